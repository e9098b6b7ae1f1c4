/*
 * Second step of the selection dialog. Once a department is handed in, it asks the presenter for
 * that department's duties and shows them in a list with an empty view. It filters them locally as
 * the user types and reports the picked duty, together with the remembered department, to the
 * operation listener. The full list from the last load is kept apart from whatever filtered list
 * the adapter shows, so clearing the search restores it without another request.
 */
package com.nd.erp.projectpool.ui.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.erp.projectpool.ui.adapter.TodoDutyAdapter;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolChoosePresenter;
import com.nd.erp.projectpool.widget.EmptyRecyclerView;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TodoChooseDutyFragment extends TodoBaseChooseFragment implements TodoDutyAdapter.OnDutyChoosedListener {

    private TodoDutyAdapter mAdapter;
    private EmptyRecyclerView mRvOrgs;
    /**
     * Last full duty list received. Only setDutysBeans replaces it; doSearch filters from it and
     * resetOrgin puts it back in the adapter.
     */
    private List<TransDutyEntity.ItemsBean> currentDutyEntityItems;
    /**
     * Department passed to setCurrentOrg, kept so onDutyChoosed can report it together with the
     * chosen duty.
     */
    private DeparmentEntity.DeparmentBean mCurrentDeparmentBean;

    public static TodoChooseDutyFragment newInstance() {
        Bundle args = new Bundle();
        TodoChooseDutyFragment fragment = new TodoChooseDutyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View parentView) {
        super.bindViews(parentView);
        mRvOrgs = (EmptyRecyclerView) parentView.findViewById(R.id.rv_orgs);
        mRvOrgs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvOrgs.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        mAdapter = new TodoDutyAdapter(mContext);
        mRvOrgs.setAdapter(mAdapter);
        mRvOrgs.setEmptyView(llEmpty);
        mAdapter.setOnDutyChoosedListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected TodoProjectPoolChoosePresenter createPresenter() {
        return new TodoProjectPoolChoosePresenter();
    }

    @Override
    public int onProvideLayoutResId() {
        return R.layout.erp_todo_project_pool_fragment_choose_org;
    }

    @Override
    public void setCurrentOrg(DeparmentEntity.DeparmentBean bean) {
        this.mCurrentDeparmentBean = bean;
        showProgressDialog();
        // The duty request is keyed by the department id, so bean must be non-null here.
        mPresenter.getDutys(bean.getDepartmentId());
    }

    @Override
    public void setDutysBeans(List<TransDutyEntity.ItemsBean> dutyEntityItems) {
        // Empties the search box before storing the new list, so a query typed for the previous
        // department does not sit over the new, unfiltered duties.
        edtSearch.setText("");
        this.currentDutyEntityItems = dutyEntityItems;
        mAdapter.setDutyEntityItems(dutyEntityItems);
    }

    @Override
    public void doSearch(String typeName) {
        List<TransDutyEntity.ItemsBean> datas = new ArrayList<>();
        // A null list gives a zero bound, so the adapter receives an empty list. Matching is a
        // case-insensitive substring test on trimmed text: query " dev " becomes "DEV" and matches
        // "Developer". An empty query matches every item.
        for (int i = 0; i < (currentDutyEntityItems == null ? 0 : currentDutyEntityItems.size()); i++) {
            TransDutyEntity.ItemsBean item = currentDutyEntityItems.get(i);
            if (item.getDutyName().toUpperCase().trim().contains(typeName.toUpperCase().trim())) {
                datas.add(item);
            }
        }
        mAdapter.setDutyEntityItems(datas);
    }

    @Override
    public void resetOrgin() {
        mAdapter.setDutyEntityItems(currentDutyEntityItems);
    }

    @Override
    public void onDutyChoosed(TransDutyEntity.ItemsBean bean) {
        operationListener.onDutyChoosed(mCurrentDeparmentBean, bean);
    }
}
