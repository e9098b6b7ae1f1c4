package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.activity.base.NetdiskBaseActivity;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapterBuilder;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter_ListChoice;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.presenter.ChooseFilePresenter;
import com.nd.android.sdp.netdisk.ui.presenter.impl.ChooseFilePresenterImpl;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.widget.PendingDialog;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Chooses files of the user's disk for another page (goPageForResult of netdisk_main): folders open, files are
 * checked (up to nine), Send hands back the list "send_list" (each file's md5, dentry id, name, size, local path and,
 * when asked, its download address).
 */
public class ChooseNetDiskFileActivity extends NetdiskBaseActivity implements ChooseFilePresenter.View, FileListContent.CallBack {
    private static final String KEY_NEED_URL = "need_url";
    private static final String PENDING_DIALOG_TAG = "pending_dialog_tag";

    @Inject
    LocalFileUtil mLocalFileUtil;

    private FileListContent mFlcContent;
    private FileListAdapter_ListChoice mChoiceAdapter;
    private ChooseFilePresenter mPresenter;
    private PendingDialog mPendingDialog;
    private Toolbar mToolbar;

    public static void launch(Activity activity, boolean needUrl, int requestCode) {
        Intent intent = new Intent(activity, ChooseNetDiskFileActivity.class);
        intent.putExtra(KEY_NEED_URL, needUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setupActivityComponent() {
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_choose_file);
        mToolbar = $(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mPresenter = new ChooseFilePresenterImpl(this);
        mFlcContent = $(R.id.flc_Content);
        mChoiceAdapter = new FileListAdapter_ListChoice(1);
        FileListAdapter adapter = new FileListAdapterBuilder()
                .setViewAdapter(mChoiceAdapter)
                .setFileDentryClickAndLongClick(new IFileAdapter.DentryClickAndLongClick() {
                    @Override
                    public void onHolderClick(View v, IFileAdapter.DentryViewHolder holder) {
                    }

                    @Override
                    public boolean onHolderLongClick(View v, IFileAdapter.DentryViewHolder holder) {
                        return false;
                    }
                })
                .setDirDentryClickAndLongClick(new IFileAdapter.DentryClickAndLongClick() {
                    @Override
                    public void onHolderClick(View v, IFileAdapter.DentryViewHolder holder) {
                        mFlcContent.enterDirDentry(holder.getNetDiskDentry());
                    }

                    @Override
                    public boolean onHolderLongClick(View v, IFileAdapter.DentryViewHolder holder) {
                        return false;
                    }
                })
                .createFileListAdapter(1);
        mFlcContent.onActivityCreate(this, this, SortType.ByNameOrder, adapter, 1);
        mFlcContent.setNetDiskDentries(new ArrayList<NetDiskDentry>());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.netdisk_menu_send, Menu.NONE, R.string.netdisk_send)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.netdisk_menu_send) {
            mPresenter.handleSelect(mLocalFileUtil, getIntent().getBooleanExtra(KEY_NEED_URL, false));
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!mFlcContent.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        mFlcContent.onActivityDestory();
        super.onDestroy();
    }

    @Override
    public ArrayList<NetDiskDentry> getCheckedDentry() {
        return mChoiceAdapter.getCheckedDentry();
    }

    @Override
    public void onResultHandled(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void toastMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pending() {
        mPendingDialog = PendingDialog.newInstance(getString(R.string.netdisk_loading));
        mPendingDialog.show(getFragmentManager(), PENDING_DIALOG_TAG);
    }

    @Override
    public void clearPending() {
        if (mPendingDialog != null) {
            mPendingDialog.dismiss();
            mPendingDialog = null;
        }
    }

    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void onSetLoadingStatus(int status) {
    }
}
