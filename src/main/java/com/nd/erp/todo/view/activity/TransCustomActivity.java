/*
 * Form for creating a custom affair under a group received in the Intent under "mAddTrans". The
 * user enters a name and description and picks a project through SelectProjectNew. Submit sends a
 * single CustomRequest through TransCustomPresenter.saveCustom. On saveSuccess the screen posts
 * the same EVENT_REFRESH_TRANS event as TransAddActivity and closes. validSubmit enables the
 * submit button only when a project is chosen and the trimmed name is non-empty, and it runs on
 * every name edit and after each project pick.
 */
package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.erp.android.view.SelectProjectNew;
import com.nd.android.brametra.helper.Helper;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.entity.AffairListData;
import com.nd.erp.todo.entity.CustomDataRequest;
import com.nd.erp.todo.entity.CustomRequest;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.expandadapter.Group;
import com.nd.erp.todo.presenter.TransCustomPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITransAddView;

import java.util.ArrayList;
import java.util.List;

public class TransCustomActivity extends BaseMvpActivity<TransCustomPresenter, ITransAddView> implements ITransAddView,
        View.OnClickListener {

    private Group mAddTrans;
    private static final int REQUEST_CODE_PROJECT = 0x11;
    private TextView mTvProject;
    private Button mBtnSubmit;
    private EditText mEtName;
    private EditText mEtDesc;
    /**
     * Set from the picker's "XmCode" extra and sent as the project of the new affair; while it is
     * null, submit stays disabled.
     */
    private String mProjectId; // 项目id

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_trans_custom);
    }

    @Override
    protected void loadIntent() {
        mAddTrans = (Group) getIntent().getSerializableExtra("mAddTrans");
    }

    @Override
    protected void bindViews() {
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtDesc = (EditText) findViewById(R.id.et_desc);
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        // Starts disabled until validSubmit finds both a project and a name.
        mBtnSubmit.setEnabled(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvProject.setOnClickListener(this);
        // Only the name field is watched, so the description never affects whether submit is
        // enabled.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_submit) {
            // Name and description are sent as the text stands, and the description may be empty.
            String name = mEtName.getText().toString();
            String desc = mEtDesc.getText().toString();
            List<CustomRequest> list = new ArrayList<>();
            // CustomRequest takes the group's type first, then its code and name, followed by
            // project, name and description.
            list.add(new CustomRequest(mAddTrans.getType(),
                    mAddTrans.getCode(),
                    mAddTrans.getName(),
                    mProjectId,
                    name,
                    desc));
            CustomDataRequest request = new CustomDataRequest();
            request.setPostAffairs(list);
            mPresenter.saveCustom(UserWrapper.getCurrentUserId(), request);
        } else if (id == R.id.tv_project) {
            Intent intent = new Intent(mContext, SelectProjectNew.class);
            startActivityForResult(intent, REQUEST_CODE_PROJECT);
        }
    }

    @Override
    protected TransCustomPresenter createPresenter() {
        return new TransCustomPresenter();
    }

    @Override
    public void getAffairSuccess(AffairListData affairListData) {

    }

    @Override
    public void saveSuccess(List<EnTransItem> list) {
        // Posts the saved items so the screen listening for EVENT_REFRESH_TRANS can update, then
        // closes.
        send(EventConstants.EVENT_REFRESH_TRANS, list);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PROJECT) {
            if (data != null) {
                data.getStringExtra("XmFCode");
                String mFXmName = data.getStringExtra("XmFName");
                String mCode = data.getStringExtra("XmCode");
                String mName = data.getStringExtra("XmName");
                mProjectId = mCode;
                // With a non-empty sub-name the label is "FName(Name)", otherwise FName alone.
                String projectName = !mName.isEmpty() ? mFXmName + "(" + mName + ")" : mFXmName;
                mTvProject.setText(projectName);
                validSubmit();
            }
        }
    }

    /**
     * Whitespace-only input trims to empty, so a name of "  " keeps submit disabled.
     */
    private void validSubmit() {
        String name = mEtName.getText().toString().trim();
        mBtnSubmit.setEnabled(Helper.isNotEmpty(mProjectId) && Helper.isNotEmpty(name));
    }
}
