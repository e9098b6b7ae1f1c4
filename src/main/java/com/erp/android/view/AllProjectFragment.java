/*
 * Shows the unfinished first-grade projects in a swipe-refreshable list, pages in more rows as the
 * user scrolls, and expands a row by fetching its unfinished second-grade children. Every request
 * goes through the presenter, which answers through the IProjectsView methods: bind replaces the
 * list after a refresh, append adds a page, haveMore sets the flag the scroll listener checks,
 * bindSecondData fills in children, and setError reports failures. All of them share one adapter
 * item list, with a single LoadingMore instance as the paging footer and a single EmptyData
 * placeholder. Picking a row hands the project to the host SelectProjectNew activity.
 */
package com.erp.android.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.erp.android.presenter.ProjectPresenter;
import com.erp.android.sdk.ProjectBeanNew;
import com.erp.android.view.adapter.AllProjectBinder;
import com.erp.android.view.adapter.NotDataViewBinder;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMore;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMoreViewBinder;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.library.R;

public class AllProjectFragment extends BaseMvpFragment<ProjectPresenter, IProjectsView> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,IProjectsView {

    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiTypeAdapter mAdapter;
    private AllProjectBinder mBinder;
    /**
     * Read from the "fatherProject" argument in onCreate; it must be set before bindViews, because
     * the binder takes its value only when it is built.
     */
    private boolean mFatherProjectEnable;
    private LoadingMore mLoadingMore;
    private EmptyData mEmptyData;
    /**
     * Set by haveMore; the scroll listener loads another page only while it is true.
     */
    private boolean isHaveMore = false;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.erp_library_fragment_projects_layout_all, null);
    }

    @Override
    protected void bindViews(View view) {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.all);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinder = new AllProjectBinder(getActivity(), new AllProjectBinder.OnItemCLickListener() {
            // The host activity must be a SelectProjectNew, or the cast in click throws
            // ClassCastException.
            @Override
            public void click(ProjectBeanNew pbn) {
                ((SelectProjectNew)getActivity()).setResult(pbn);
            }

            @Override
            public void tellOutGetSecondList(ProjectBeanNew pbn, int position) {
                // The filter selects unfinished grade-2 projects whose parent is this row;
                // position and the parent id come back in bindSecondData so that one row can be
                // redrawn.
                String belong = pbn.getProject_id();
                mPresenter.listSecond("project_grade eq 2 and is_finish eq false and belong_project_id eq " + belong,position,pbn.getProject_id());
            }

            @Override
            public void tellOutRemove(ProjectBeanNew pbn, int position) {
                // Collapsing drops the id from the binder's expanded set and redraws only that
                // row.
                mBinder.ExpandListRemove(pbn.getProject_id());
                mAdapter.notifyItemChanged(position);
            }
        },mFatherProjectEnable);
        // One footer instance is reused for the whole lifetime, so contains and remove find the
        // same object that was added.
        mLoadingMore= new LoadingMore();
        mEmptyData= new EmptyData();
        ArrayList<Object> list = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(list);
        mAdapter.register(ProjectBeanNew.class, this.mBinder);
        mAdapter.register(LoadingMore.class, new LoadingMoreViewBinder());
        mAdapter.register(EmptyData.class, new NotDataViewBinder());
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic() {
        onRefresh();
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Index of the last adapter item: with 20 rows itemCount is 19, so a load starts
                // only when row 19 is the last one visible.
                int itemCount = recyclerView.getAdapter().getItemCount() - 1;
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // childCount > 0 stops a trigger on an empty list, where itemCount and
                // findLastVisibleItemPosition would both be -1; the footer check stops a second
                // request while a page is still pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount && childCount > 0 && isHaveMore
                        && !mAdapter.getItems().contains(mLoadingMore)) {
                    List list= mAdapter.getItems();
                    list.add(mLoadingMore);
                    // The footer is added before the request, so its position is the new size
                    // minus one.
                    mAdapter.notifyItemInserted(list.size() - 1);
                    getProjects(false, "");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }
    /**
     * Builds the query filter for top-level unfinished projects, adding a name match only for a
     * non-empty projectName; both callers in this class pass an empty name.
     */
    private void getProjects(boolean refresh, String projectName) {
        StringBuilder cb = new StringBuilder("project_grade eq 1 and is_finish eq false");
        if (projectName != null&& !TextUtils.isEmpty(projectName)) {
            cb.append(" and project_name like ").append(projectName);
        }
        // The refresh flag passes straight through: onRefresh sends true and the scroll listener
        // sends false.
        mPresenter.list(refresh, cb.toString(), "");
    }

    @Override
    protected ProjectPresenter createPresenter() {
        return new ProjectPresenter();
    }

    public static AllProjectFragment newInstance(boolean fatherProjectEnable){
        AllProjectFragment fragment = new AllProjectFragment();
        Bundle args = new Bundle();
        args.putBoolean("fatherProject", fatherProjectEnable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFatherProjectEnable = getArguments().getBoolean("fatherProject");
        }
    }

    @Override
    public void onRefresh() {
        // Runs for pull-to-refresh and, through processLogic, for the first load.
        getProjects(true, "");
    }

    @Override
    public void setError(String error) {
        ToastUtils.showShort(mContext,error);
        // A failed page takes its loading footer away, so the next scroll to the bottom asks again.
        if (mAdapter.getItems().remove(mLoadingMore)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void bindSecondData(List<ProjectBeanNew> data, int position, String id) {
        // An empty or null result shows a toast, but the list is still stored and the row still
        // marked expanded.
        if(data==null||data.isEmpty()){
            ToastUtils.showShort(mContext,mContext.getResources().getString(R.string.erp_library_query_second_project_empty));
        }
        mBinder.addSecondList(id,data);
        mBinder.ExpandListAdd(id);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void bind(List<ProjectBeanNew> data) {
        // A fresh list replaces the adapter items, so a footer left from paging is dropped too; no
        // rows give a single EmptyData placeholder carrying its tip.
        List<Object> list = new ArrayList<>();
        if (data == null||data.isEmpty()) {
            mEmptyData.setTip(getString(R.string.erp_project_library_all_empty));
            list.add(mEmptyData);
        } else {
            list.addAll(data);
        }
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void append(List<ProjectBeanNew> data) {
        // A null page leaves the list and its footer as they are.
        if (data != null) {
            List list = mAdapter.getItems();
            list.remove(mLoadingMore);
            // After the remove, the size equals the footer's old index when it was last: 20 rows
            // plus footer make 21 items, 20 remain, and position 20 is notified.
            mAdapter.notifyItemRemoved(list.size());
            list.addAll(data);
            mAdapter.setItems(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void haveMore(boolean haveMore) {
        isHaveMore=haveMore;
    }
}
