/*
 * First step of the selection dialog. On start it asks the presenter for the department tree,
 * shows it in a tree adapter and filters it by name when the user searches. The last loaded list
 * is kept in mDeparmentBeans. Searching switches the adapter to a filtered list in search state,
 * and resetting restores the full data. A tapped node is mapped back to its full bean by id and
 * reported to the operation listener.
 */
package com.nd.erp.projectpool.ui.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.ui.adapter.TodoTreeDepartmentAdapter;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolChoosePresenter;
import com.nd.erp.projectpool.widget.EmptyRecyclerView;
import com.nd.erp.projectpool.widget.treehelper.model.Node;
import com.nd.sdp.android.common.ui.recyclelist.decoration.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TodoChooseOrgFragment extends TodoBaseChooseFragment implements TodoTreeDepartmentAdapter.OnOrgChoosedListener {

    private EmptyRecyclerView mRvOrgs;
    private TodoTreeDepartmentAdapter mAdapter;
    /**
     * Full list from the last setDepatmentBeans. Both searching and tap lookup read from it, never
     * from the adapter's current data.
     */
    private List<DeparmentEntity.DeparmentBean> mDeparmentBeans = new ArrayList<>();

    public static TodoChooseOrgFragment newInstance() {

        Bundle args = new Bundle();
        TodoChooseOrgFragment fragment = new TodoChooseOrgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View parentView) {
        super.bindViews(parentView);
        mRvOrgs = (EmptyRecyclerView) parentView.findViewById(R.id.rv_orgs);
        mRvOrgs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvOrgs.addItemDecoration(new SimpleDividerItemDecoration(mContext));
        mAdapter = new TodoTreeDepartmentAdapter(getActivity());
        mAdapter.setOnOrgChoosedListener(this);
        mAdapter.setSingleBranch(false);
        mAdapter.setChangeGroup(true);
        mRvOrgs.setAdapter(mAdapter);
        mRvOrgs.setEmptyView(llEmpty);
    }

    @Override
    protected void processLogic() {
        mPresenter.getDepartmentsTree();
    }

    @Override
    public void setDepatmentBeans(List<DeparmentEntity.DeparmentBean> deparmentBeans) {
        super.setDepatmentBeans(deparmentBeans);
        // Stores the reference, not a copy, so later searches and tap lookups see exactly this
        // list.
        mDeparmentBeans = deparmentBeans;

        mAdapter.setSearchState(false);
        mAdapter.setData(deparmentBeans,0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void doSearch(String typeName) {
        List<DeparmentEntity.DeparmentBean> datas = new ArrayList<>();
        // Same matching as the duty search: a trimmed, upper-cased substring test, where an empty
        // query keeps every department and a null list yields an empty result.
        for (int i = 0; i < (mDeparmentBeans == null ? 0 : mDeparmentBeans.size()); i++) {
            DeparmentEntity.DeparmentBean item = mDeparmentBeans.get(i);
            if (item.getDepartmentName().toUpperCase().trim().contains(typeName.toUpperCase().trim())) {
                datas.add(item);
            }
        }
        mAdapter.setSearchState(true);
        // The search flag and the 999 argument are set together. resetOrgin reverses both by
        // passing false and 0 with the full list.
        mAdapter.setData(datas, 999);//搜索状态
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetOrgin() {
        mAdapter.setSearchState(false);
        mAdapter.setData(mDeparmentBeans,0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {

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
    public void onOrgChoosed(Node node, int position) {
        // Only proceeds when the stored list is longer than the tapped position. The bean is then
        // found with indexOf, which uses the bean's equals against a new bean carrying only the
        // node id. That stored entry, not the node, is what the listener receives.
        if (mDeparmentBeans != null && mDeparmentBeans.size() > position) {
            DeparmentEntity.DeparmentBean bean = new DeparmentEntity.DeparmentBean();
            bean.setDepartmentId(node.getId());
            int index = mDeparmentBeans.indexOf(bean);
            DeparmentEntity.DeparmentBean selectedBean = mDeparmentBeans.get(index);
            operationListener.onOrgChoosed(selectedBean);
        }
    }
}
