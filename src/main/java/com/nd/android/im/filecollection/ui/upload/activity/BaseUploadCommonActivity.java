/*
 * Base screen for choosing a target directory and uploading local files to it. It builds a toolbar
 * and two bottom buttons, asks its presenter for the directory named by the CURRENT_DIR_ID extra,
 * and shows that directory's name on the directory button. Subclasses provide the title, root
 * label, presenter, fragment, selection screen and list of local paths. The upload button hands
 * the stored directory and that list to the presenter, whose callbacks then update the label or
 * close the screen on success.
 */
package com.nd.android.im.filecollection.ui.upload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.im.cscollectionui.R;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.dir.CommonDir;
import com.nd.android.im.filecollection.ui.base.activity.BaseActivity;
import com.nd.android.im.filecollection.ui.upload.presenter.IBaseUploadCommonPresenter;

import java.util.List;

public abstract class BaseUploadCommonActivity extends BaseActivity implements IBaseUploadCommonPresenter.IView{

    /**
     * Intent extra holding the starting directory ID; 0 is used when it is absent.
     */
    public static final String CURRENT_DIR_ID = "CURRENT_DIR_ID";

    protected Toolbar mToolbar;
    protected FrameLayout mFragmentContainer;
    protected LinearLayout mLlContainerBottom;
    protected Button mBtnUploadDir;
    protected Button mBtnUpload;
    protected IBaseUploadCommonPresenter mPresenter;
    /**
     * Target directory, null until getDataSuccess stores the presenter's result.
     */
    protected CommonDir mUploadDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_upload_common);
        // Order matters: initData writes to the buttons found in initView, and the click listeners
        // use the presenter that initData creates.
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mFragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        mLlContainerBottom = (LinearLayout) findViewById(R.id.ll_container_bottom);
        mBtnUploadDir = (Button) findViewById(R.id.btn_upload_dir);
        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        mToolbar.setTitle(getDefaultTitle());

        setSupportActionBar(mToolbar);

        if(getSupportActionBar() != null){
            // The up arrow is shown only when this activity is not embedded in a parent activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    protected void initData() {
        setupDirText(getRootDirString());
        // Starting at zero keeps the upload button disabled until a count of selected files is
        // set.
        setupDirCount(0);
        initFragment();
        mPresenter = getPresenter();
        long curId = getIntent().getLongExtra(CURRENT_DIR_ID, 0L);
        // The result comes back through getDataSuccess or getDataFailed.
        mPresenter.getDataById(curId);
    }

    protected void initListener() {
        mBtnUploadDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSelectActivity();
            }
        });

        mBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.upload(getUploadDir(), getUploadLocalPathList());
                // Called right after the upload request is handed to the presenter, not after the
                // upload finishes; it is empty here.
                onBtnUploadClick(getIntent());
            }
        });
    }


    protected abstract String getDefaultTitle();

    protected abstract String getRootDirString();

    protected abstract IBaseUploadCommonPresenter getPresenter();

    protected void setupDirText(String text){
        mBtnUploadDir.setText(getString(R.string.cscollection_label_upload_dir, text));
    }

    protected void setupDirCount(int count){
        // Zero disables the button and shows the plain label. For example, a count of 3 enables
        // the button and formats 3 into the counted label.
        if(count == 0){
            mBtnUpload.setEnabled(false);
            mBtnUpload.setText(getString(R.string.cscollection_label_upload));
        }else{
            mBtnUpload.setEnabled(true);
            mBtnUpload.setText(getString(R.string.cscollection_label_upload_with_count, count));
        }
    }

    protected abstract void jumpToSelectActivity();

    protected abstract List<String> getUploadLocalPathList();

    protected void onBtnUploadClick(Intent intent){

    }

    protected abstract void initFragment();

    protected CommonDir getUploadDir() {
        return mUploadDir;
    }

    @Override
    public void uploadSuccess() {
        // A successful upload closes the screen.
        finish();
    }

    @Override
    public void uploadFailed() {

    }

    @Override
    public void getDataSuccess(ICSEntity result) {
        // The cast assumes the presenter returns a CommonDir; its name replaces the root label set
        // in initData.
        mUploadDir = (CommonDir)result;
        setupDirText(result.getName());
    }

    @Override
    public void getDataFailed() {

    }
}
