/*
 * Shows the current user's recent unfinished projects in a swipe-refreshable list, fetched through
 * the presenter's listRecent call with the user id from UcUserInfoManager. The presenter answers
 * through the IProjectsView methods: bind replaces the list, append adds a page, haveMore sets the
 * flag the scroll listener checks, and setError only shows a toast. A page of exactly 20 rows gets
 * a LoadingMore footer in both bind and append. Rows have no second level, so bindSecondData does
 * nothing, and the first empty result posts an event asking the host to show its all-projects tab.
 */
package com.erp.android.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.erp.android.presenter.ProjectPresenter;
import com.erp.android.sdk.ProjectBeanNew;
import com.erp.android.view.adapter.NotDataViewBinder;
import com.erp.android.view.adapter.ProjectBinder;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.commons.bus.EventBus;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMore;
import com.nd.sdp.android.common.ui.recyclelist.more.LoadingMoreViewBinder;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.library.R;

public class ProjectFragment extends BaseMvpFragment<ProjectPresenter, IProjectsView> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,IProjectsView {

    private RecyclerView mRecyclerview;
    /**
     * Stays true until the first empty bind posts the showAllTab event.
     */
    private boolean isFirstInit=true;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiTypeAdapter mAdapter;
    private ProjectBinder mBinder;
    /**
     * Read from the "fatherProject" argument in onCreate; needed before bindViews, since
     * ProjectBinder takes it when built.
     */
    private boolean mFatherProjectEnable;
    private LoadingMore mLoadingMore;
    private EmptyData mEmptyData;
    /**
     * Set by haveMore; gates the scroll listener's next-page request.
     */
    private boolean isHaveMore=false;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.erp_library_fragment_projects_layout, null);
    }

    @Override
    protected void bindViews(View view) {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.all);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBinder = new ProjectBinder(getActivity(), new ProjectBinder.OnButtonCLickListener() {
            // Requires the host activity to be a SelectProjectNew for the cast to succeed.
            @Override
            public void onChildClick(ProjectBeanNew project) {
                ((SelectProjectNew) getActivity()).setResult(project);
            }
        }, mFatherProjectEnable);
        mLoadingMore = new LoadingMore();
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
              // Index of the last item: with 20 rows plus footer, the footer at position 20 must
              // be the last one visible.
              int itemCount = recyclerView.getAdapter().getItemCount() - 1;
              int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
              int childCount = recyclerView.getChildCount();
              // childCount > 0 rules out an empty list, where both sides give -1; each idle stop
              // at the bottom while isHaveMore is true sends a request, and the footer is placed
              // by bind and append, not here.
              if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount && childCount > 0&&isHaveMore) {
                    getProjects(false);
              }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Always asks for the signed-in user's unfinished projects; refresh is true from onRefresh and
     * false from scrolling.
     */
    private void getProjects(boolean refresh) {
        StringBuilder cb = new StringBuilder("is_finish eq false");
        mPresenter.listRecent(UcUserInfoManager.getUcUid(),refresh,cb.toString());
    }

    @Override
    protected ProjectPresenter createPresenter() {
        return new ProjectPresenter();
    }

    public static ProjectFragment newInstance(boolean fatherProjectEnable){
        ProjectFragment fragment = new ProjectFragment();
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
        getProjects(true);
    }

    @Override
    public void setError(String error) {
        // Only shows the message; the list and any footer stay as they were.
        ToastUtils.showShort(mContext,error);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Recent projects are never expanded here, so there is nothing to bind.
     */
    @Override
    public void bindSecondData(List<ProjectBeanNew> data,int position,String id) {

    }

    @Override
    public void bind(List<ProjectBeanNew> data) {
        List<Object> list = new ArrayList<>();
        if (data == null||data.isEmpty()) {
            mEmptyData.setTip(getString(R.string.erp_project_library_recent_empty));
            list.add(mEmptyData);
        } else {
            list.addAll(data);
            // A full page of exactly 20 rows adds the footer; 19 rows means no footer is shown.
            if(data.size()==20){
                list.add(mLoadingMore);
            }
        }
        mAdapter.setItems(list);
        mAdapter.notifyDataSetChanged();
        //post到主页面，显示AllTab
        if(isFirstInit&&(data==null||data.isEmpty())){
            // isFirstInit is cleared only here, so the event fires once, on the first bind that
            // returns no rows; a non-empty first result keeps the flag set.
            EventBus.postEvent("showAllTab");
            isFirstInit=false;
        }
    }

    @Override
    public void append(List<ProjectBeanNew> data) {
        if (data != null) {
            List list = mAdapter.getItems();
            list.remove(mLoadingMore);
            // With 21 items, removal leaves 20, which is the footer's old position when it was
            // last.
            mAdapter.notifyItemRemoved(list.size());
            list.addAll(data);
            // The footer comes back only after another full page of 20.
            if(data.size()==20){
                list.add(mLoadingMore);
            }
            mAdapter.setItems(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void haveMore(boolean haveMore) {
        isHaveMore=haveMore;
    }
}
