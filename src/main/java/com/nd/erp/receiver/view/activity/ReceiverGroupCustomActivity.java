/*
 * Same member picker as ReceiverGroupActivity, built on the custom-group presenter and layout,
 * with an extra header button that opens ReceiverCustomGroupListActivity. GroupFragment and
 * SelectMemberFragment share one MemberOperatorWrapper to keep their selections in step. The
 * presenter supplies the tree and each group's members. The group list returns RESULT_OK only
 * after one of its edits did; the tree then reloads with the current search text. Leaving always
 * ends with RESULT_CANCELED carrying "selectedUids".
 */
package com.nd.erp.receiver.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.CustomGroupPresenter;
import com.nd.erp.receiver.view.fragment.GroupFragment;
import com.nd.erp.receiver.view.fragment.MemberOperatorWrapper;
import com.nd.erp.receiver.view.fragment.SelectMemberFragment;
import com.nd.erp.receiver.view.interfaces.ICustomGroupView;
import com.nd.erp.receiver.view.widget.SearchView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiverGroupCustomActivity extends BaseMvpActivity<CustomGroupPresenter, ICustomGroupView> implements ICustomGroupView, View.OnClickListener, SearchView.OnSearchListener, GroupFragment.OnGroupMemberRequest {

    private TextView mBtnSetting;
    private ImageView mIvBack;
    private SearchView mSvSearch;

    private SelectMemberFragment mSelectMemberFragment;
    private GroupFragment mGroupFragment;

    @Override
    public void onGroupMemberRequest(TreeNode treeNode) {
        // Passes the current selection along with the node; the members arrive in
        // onGroupMemberLoaded.
        mPresenter.loadGroupMember(treeNode, mSelectMemberFragment.getSelectMember());
    }

    @Override
    public void onDataLoaded(List<TreeNode> treeNodes) {
        mGroupFragment.setGroups(treeNodes);
    }

    @Override
    public void onGroupMemberLoaded(TreeNode<Model> treeNode, List<TreeNode> treeNodes) {
        mGroupFragment.addGroupMembers(treeNode, treeNodes);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_group_custom);

        mSelectMemberFragment = new SelectMemberFragment();
        // The fragments are built here. loadIntent and backClick read mSelectMemberFragment, so
        // this must run before them.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_select_members, mSelectMemberFragment).commitAllowingStateLoss();
        mGroupFragment = new GroupFragment();

        MemberOperatorWrapper memberOperatorWrapper = new MemberOperatorWrapper(mSelectMemberFragment);
        //mGroupFragment 和 mSelectMemberFragment 需要进行选中的联动
        mSelectMemberFragment.setMemberUnCheckListener(memberOperatorWrapper);
        mGroupFragment.setMemberOperator(memberOperatorWrapper);

        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mGroupFragment).commitAllowingStateLoss();
        mPresenter.init(this);
    }

    @Override
    protected void loadIntent() {
        // A missing extra becomes an empty list; otherwise the array is copied into a mutable
        // ArrayList for SelectMemberFragment.
        String[] selUids = getIntent().getStringArrayExtra("selUids");
        ArrayList<String> selUidList;
        if (selUids == null) {
            selUidList = new ArrayList<>();
        } else {
            selUidList = new ArrayList<>(Arrays.asList(selUids));
        }
        mSelectMemberFragment.setInitialSelect(selUidList);
    }

    @Override
    protected void bindViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBtnSetting = (TextView) findViewById(R.id.tv_right_btn);
        mSvSearch = (SearchView) findViewById(R.id.sv_search);
    }

    @Override
    protected CustomGroupPresenter createPresenter() {
        return new CustomGroupPresenter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The settings button is made visible here; clicking it opens the custom group list with
        // request code 1.
        mBtnSetting.setVisibility(View.VISIBLE);
        mGroupFragment.setOnGroupMemberRequest(this);
        mPresenter.loadData(mSvSearch.getText().toString().trim());
        mSvSearch.setOnSearchListener(this);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            backClick();
        } else if (mBtnSetting == v) {
            startActivityForResult(new Intent(this, ReceiverCustomGroupListActivity.class), 1);
        }
    }

    public void onBackPressed() {
        backClick();
    }

    void backClick() {
        Intent intent = getIntent();
        // The selection is attached even though the code is RESULT_CANCELED. The reused launching
        // Intent also returns its original "selUids" extra.
        intent.putStringArrayListExtra("selectedUids", mSelectMemberFragment.getSelectMember());
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, since the group list is the only activity started for a
        // result here. The reload keeps the current search text.
        if (resultCode == RESULT_OK) {
            mPresenter.loadData(mSvSearch.getText().toString().trim());
        }
    }

    @Override
    public void onSearch(String key) {
        // The key argument is ignored; the trimmed search box text is read again, matching the
        // loads in processLogic and onActivityResult.
        mPresenter.loadData(mSvSearch.getText().toString().trim());
    }
}
