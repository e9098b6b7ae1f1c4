/*
 * Member picker built from two fragments. GroupFragment shows the group tree and
 * SelectMemberFragment holds the current selection, and a shared MemberOperatorWrapper links them
 * in both directions. The presenter loads the tree for a search key. When a group node asks for
 * members, the presenter loads them with the current selection passed along. Leaving, by either
 * the back key or the back icon, ends with RESULT_CANCELED and the selected uids in
 * "selectedUids".
 */
package com.nd.erp.receiver.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.GroupPresenter;
import com.nd.erp.receiver.view.fragment.GroupFragment;
import com.nd.erp.receiver.view.fragment.MemberOperatorWrapper;
import com.nd.erp.receiver.view.fragment.SelectMemberFragment;
import com.nd.erp.receiver.view.interfaces.IGroupView;
import com.nd.erp.receiver.view.widget.SearchView;
import com.nd.erp.receiver.view.widget.treeview.TreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiverGroupActivity extends BaseMvpActivity<GroupPresenter, IGroupView> implements IGroupView, View.OnClickListener, SearchView.OnSearchListener, GroupFragment.OnGroupMemberRequest {

    private ImageView mIvBack;
    private SearchView mSvSearch;

    private SelectMemberFragment mSelectMemberFragment;
    private GroupFragment mGroupFragment;

    @Override
    public void onGroupMemberRequest(TreeNode treeNode) {
        // Called by GroupFragment when a node needs its members; the result comes back in
        // onGroupMemberLoaded for that same node.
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
        setContentView(R.layout.receiver_activity_group);
        mSelectMemberFragment = new SelectMemberFragment();
        // The fragments are created here. loadIntent and backClick dereference
        // mSelectMemberFragment, so this method has to run before them.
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
        // Preselected uids arrive as a String array. A missing extra becomes an empty list;
        // otherwise the array is copied into a mutable ArrayList.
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
        mSvSearch = (SearchView) findViewById(R.id.sv_search);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mGroupFragment.setOnGroupMemberRequest(this);
        // The first load uses the trimmed text already in the search box, and later searches
        // reload through onSearch.
        mPresenter.loadData(mSvSearch.getText().toString().trim());
        mSvSearch.setOnSearchListener(this);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected GroupPresenter createPresenter() {
        return new GroupPresenter();
    }

    @Override
    public void onClick(View v) {

        if (v == mIvBack) {
            backClick();
        }
    }

    public void onBackPressed(){
        backClick();
    }
    void backClick(){
        // The result code is RESULT_CANCELED, yet the selection is still attached, so a caller
        // reads "selectedUids" whatever the code. Reusing the launching Intent also sends back its
        // "selUids" extra.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("selectedUids", mSelectMemberFragment.getSelectMember());
        setResult(RESULT_CANCELED , intent);
        finish();
    }
    @Override
    public void onSearch(String key) {
        mPresenter.loadData(key);
    }
}
