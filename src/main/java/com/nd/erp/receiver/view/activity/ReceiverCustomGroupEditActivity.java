/*
 * Edits one custom group: its name, its memo and its member list, which is shown in a grid whose
 * adapter also supplies add and delete cells. The incoming Model decides between create and edit
 * mode. The presenter loads existing members into onDataLoaded, hands added members to
 * onMemberAdd, and performs save and delete. Name and memo are edited in ReceiverEditTextActivity
 * and people are chosen on another page; both reply through onActivityResult, keyed by the
 * REQ_CODE constants. The member count label is reformatted after each change to the adapter's
 * items.
 */
package com.nd.erp.receiver.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.CustomGroupEditPresenter;
import com.nd.erp.receiver.view.adapter.CustomGroupMembersAdapter;
import com.nd.erp.receiver.view.interfaces.ICustomGroupEditView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReceiverCustomGroupEditActivity extends BaseMvpActivity<CustomGroupEditPresenter, ICustomGroupEditView> implements ICustomGroupEditView, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra holding the Serializable Model of the group to edit. When it is absent, a new
     * group is being created.
     */
    public static final String KEY_MODEL = "model";
    private static final int REQ_CODE_NAME = 1;
    private static final int REQ_CODE_MEMO = 2;
    private static final int REQ_CODE_PEOPLE = 3;

    private ImageView mIbLeftBtn;
    private Button mBtnRight;
    private TextView mTvGroupName;
    private TextView mTvGroupMemo;
    private TextView mTvGroupNumber;
    private GridView mGvGroupMembers;
    private Button mBtnDeleteGroup;

    /**
     * Set when no Model arrived. This hides the delete button and skips the presenter's member
     * load.
     */
    private boolean mNew = false;

    private Model mModel;

    private CustomGroupMembersAdapter mCustomGroupMembersAdapter;

    /**
     * Every adapter instance gets this listener, including the ones rebuilt in onDataLoaded. Each
     * delete view carries its member's Model as the view tag, so the removal targets that object.
     * The count label is then refreshed, for example from 5 members to 4.
     */
    private View.OnClickListener mDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Model m = (Model) v.getTag();

            mCustomGroupMembersAdapter.removeItem(m);
            mTvGroupNumber.setText(String.format(Locale.getDefault(), getResources().getString(R.string.receiver_group_custom_add_member_fmt), mCustomGroupMembersAdapter.getItems().size()));
        }
    };

    @Override
    protected void loadIntent() {
        // processLogic reads mModel and mNew without null checks, so this must have filled them
        // first.
        mModel = (Model) getIntent().getSerializableExtra(KEY_MODEL);
        if (mModel == null) {
            mNew = true;
            mModel = new Model();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_group_custom_edit);
        mPresenter.init(this);
    }

    @Override
    protected void bindViews() {
        mIbLeftBtn = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mTvGroupName = (TextView) findViewById(R.id.tv_name);
        mTvGroupMemo = (TextView) findViewById(R.id.tv_memo);
        mTvGroupNumber = (TextView) findViewById(R.id.tv_number);
        mGvGroupMembers = (GridView) findViewById(R.id.gv_members);
        mBtnDeleteGroup = (Button) findViewById(R.id.btn_delete);
    }

    @Override
    protected CustomGroupEditPresenter createPresenter() {
        return new CustomGroupEditPresenter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Only existing groups ask the presenter for members. Those arrive in onDataLoaded, which
        // installs a fresh adapter in place of the empty one created below.
        mBtnDeleteGroup.setVisibility(mNew ? View.GONE : View.VISIBLE);
        if (!mNew) {
            mPresenter.loadData(mModel);
        }
        mTvGroupName.setText(mModel.getDepName());
        mTvGroupMemo.setText(mModel.getTeamDemo());
        mCustomGroupMembersAdapter = new CustomGroupMembersAdapter(this, new ArrayList<Model>());
        mCustomGroupMembersAdapter.setDeleteClickListener(mDeleteClickListener);
        mGvGroupMembers.setAdapter(mCustomGroupMembersAdapter);
    }

    @Override
    protected void setListener() {
        mIbLeftBtn.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mTvGroupName.setOnClickListener(this);
        mTvGroupMemo.setOnClickListener(this);
        mTvGroupNumber.setOnClickListener(this);
        mBtnDeleteGroup.setOnClickListener(this);
        mGvGroupMembers.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIbLeftBtn) {
            finish();
        } else if (v == mBtnRight) {
            // Sends the edited Model together with the member list currently held by the adapter.
            mPresenter.saveGroup(mModel, mCustomGroupMembersAdapter.getItems());
        } else if (v == mTvGroupName) {
            // Opens the text editor with the current name and a 48-character cap; the memo below
            // uses a cap of 100. Results come back under REQ_CODE_NAME and REQ_CODE_MEMO.
            ReceiverEditTextActivity.startForResult(this, null, mTvGroupName.getText().toString(), 48, REQ_CODE_NAME);
        } else if (v == mTvGroupMemo) {
            ReceiverEditTextActivity.startForResult(this, null, mTvGroupMemo.getText().toString(), 100, REQ_CODE_MEMO);
        } else if (v == mTvGroupNumber) {
            mCustomGroupMembersAdapter.limit(-1);
        } else if (v == mBtnDeleteGroup) {
            mPresenter.deleteGroup(mModel);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid cells keep their Model under the R.id.data tag. The adapter decides whether that
        // Model is its add cell or its delete cell, and taps on ordinary member cells do nothing
        // here.
        Model m = (Model) view.getTag(R.id.data);
        if (mCustomGroupMembersAdapter.isAddItem(m)) {
            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
            ICallBackListener callBack = new ICallBackListener() {
                @Override
                public Activity getActivityContext() {
                    return ReceiverCustomGroupEditActivity.this;
                }

                @Override
                public int getRequestCode() {
                    return ReceiverCustomGroupEditActivity.REQ_CODE_PEOPLE;
                }
            };
            // The opened page replies to this activity with REQ_CODE_PEOPLE. onActivityResult then
            // passes its "uids" list to the presenter.
            AppFactory.instance().goPageForResult(pageUri, callBack);

        } else if (mCustomGroupMembersAdapter.isDeleteItem(m)) {
            mCustomGroupMembersAdapter.toggleDelete();
        }
    }

    @Override
    public void onDataLoaded(List<Model> items) {
        // Replaces the adapter rather than filling it, so the delete listener has to be attached
        // again.
        mCustomGroupMembersAdapter = new CustomGroupMembersAdapter(this, items);
        mCustomGroupMembersAdapter.setDeleteClickListener(mDeleteClickListener);
        mGvGroupMembers.setAdapter(mCustomGroupMembersAdapter);
        mTvGroupNumber.setText(String.format(Locale.getDefault(), getResources().getString(R.string.receiver_group_custom_add_member_fmt), mCustomGroupMembersAdapter.getItems().size()));
    }

    @Override
    public void onMemberAdd(List<Model> groupMembers) {
        // Appends the Models handed back by the presenter and refreshes the count label from the
        // adapter's full item list.
        mCustomGroupMembersAdapter.addItems(groupMembers);
        mTvGroupNumber.setText(String.format(Locale.getDefault(), getResources().getString(R.string.receiver_group_custom_add_member_fmt), mCustomGroupMembersAdapter.getItems().size()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, leaving both the labels and the
        // Model unchanged. Name and memo are written to the label and to the Model, so a later
        // save sends them.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQ_CODE_NAME) {
                String str = data.getStringExtra("result");
                mTvGroupName.setText(str);
                mModel.setDepName(str);
            } else if (requestCode == REQ_CODE_MEMO) {
                String str = data.getStringExtra("result");
                mTvGroupMemo.setText(str);
                mModel.setIndent(str);
            } else if (requestCode == REQ_CODE_PEOPLE) {
                ArrayList<String> uids = data.getStringArrayListExtra("uids");
                mPresenter.addGroupMembers(uids);
            }
        }
    }
}
