/*
 * Lists the affairs of a chosen department and duty, filters them by name as the user searches,
 * and reports the tapped affair to the listener. setAffairsBeans holds the full list, doSearch
 * shows a filtered copy, and resetOrgin restores the full list.
 */
package com.nd.erp.projectpool.ui.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.erp.projectpool.ui.adapter.TodoDeparmentAffairsAdapter;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolChoosePresenter;
import com.nd.erp.projectpool.widget.EmptyRecyclerView;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TodoChooseAffairFragment extends TodoBaseChooseFragment implements TodoDeparmentAffairsAdapter.OnAffairsChoosedListener {

    private EmptyRecyclerView rvOrgs;
    private TodoDeparmentAffairsAdapter mAdapter;

    private List<TransDepartmentBean> mTransAffairEntityItems;

    public static TodoChooseAffairFragment newInstance() {
        Bundle args = new Bundle();
        TodoChooseAffairFragment fragment = new TodoChooseAffairFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Calls super first so llEmpty exists before it becomes the list's empty view.
     */
    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        rvOrgs = (EmptyRecyclerView) view.findViewById(R.id.rv_orgs);
        rvOrgs.setLayoutManager(new LinearLayoutManager(mContext));
        rvOrgs.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        mAdapter = new TodoDeparmentAffairsAdapter(mContext.getApplicationContext());
        mAdapter.setChoosedListener(this);
        rvOrgs.setAdapter(mAdapter);
        rvOrgs.setEmptyView(llEmpty);
    }

    @Override
    protected TodoProjectPoolChoosePresenter createPresenter() {
        return new TodoProjectPoolChoosePresenter();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }


    @Override
    public void setCurrentDuty(DeparmentEntity.DeparmentBean currentOrg, TransDutyEntity.ItemsBean currentDuty) {
        // Shows progress and asks the presenter for the affairs of this department and duty; both
        // arguments must be non-null.
        showProgressDialog();
        mPresenter.getDutysAffairs(currentOrg.getDepartmentId(),currentDuty.getDutyId());
    }

    @Override
    public void setAffairsBeans(List<TransDepartmentBean> mTransAffairEntityItems) {
        // Clears the search box before swapping in the new list, so the list shown and the empty
        // filter agree.
        edtSearch.setText("");
        this.mTransAffairEntityItems = mTransAffairEntityItems;
        mAdapter.setItems(mTransAffairEntityItems);
    }


    /**
     * Matches case-insensitively on trimmed names. For example, the filter " ab " becomes "AB" and
     * matches "Lab Work", which is uppercased to "LAB WORK". An empty filter matches every item,
     * and before any list is set the result is empty.
     */
    @Override
    public void doSearch(String filter) {
        List<TransDepartmentBean> items = new ArrayList<>();
        for (int i = 0; mTransAffairEntityItems != null && i < mTransAffairEntityItems.size(); i++) {
            TransDepartmentBean affairs = mTransAffairEntityItems.get(i);
            String name = affairs.getAffairName().toUpperCase().trim();
            String select = filter.toUpperCase().trim();
            if (name.contains(select)) {
                items.add(affairs);
            }
        }
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetOrgin() {
        // Restores the full list kept by setAffairsBeans, undoing any filter.
        mAdapter.setItems(mTransAffairEntityItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_todo_project_pool_fragment_choose_org;
    }


    @Override
    public void onAffairsChoosed(TransDepartmentBean currentAffairs,int position) {
        // Forwards the choice unchanged; operationListener must already have been set through
        // setChooseListener.
        operationListener.onAffairsChoosed(currentAffairs,position);
    }
}
