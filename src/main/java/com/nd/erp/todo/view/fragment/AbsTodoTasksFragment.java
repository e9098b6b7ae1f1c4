/*
 * Abstract base fragment that lists a user's to-do tasks in two tabs, uncompleted and completed,
 * each with its own RecyclerView, adapter with sticky headers and swipe-refresh layout.
 * mTaskStatus records the selected tab and decides which query, adapter, refresh layout and badge
 * the shared click, refresh and data methods act on. Subclasses supply the queries, filter and
 * search, and keep mLastLoader so refresh and filtering can reuse the last request. Only the
 * completed list pages: an endless-scroll listener raises mOffset and calls loadMore while hasMore
 * is true, and tab switches and refreshes reset paging to the first page.
 */
package com.nd.erp.todo.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.erp.projectpool.widget.swiperecyclerview.sticky.StickyRecyclerHeadersDecoration;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeMenuRecyclerView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.fragment.loader.TaskLoader;
import com.nd.erp.todo.view.inter.IAbsTodoTasksView;
import com.nd.erp.todo.view.widget.EndLessOnScrollListener;
import com.nd.erp.todo.view.widget.SearchPopupWindow;

import java.util.List;

public abstract class AbsTodoTasksFragment extends BaseMvpFragment<AbsTodoTasksPresenter, IAbsTodoTasksView>
        implements IAbsTodoTasksView, View.OnClickListener, TodoTasksAdapter.ItemViewHolderBinder, SearchPopupWindow.DoSearchListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * onActivityResult reloads the list only when a request with this code comes back with
     * RESULT_OK.
     */
    protected static final int REQUEST_CODE_VIEW = 1;
    /**
     * Values held in mTaskStatus; onRefresh and setListData treat any value other than
     * TASK_STATUS_UNCOMPLETED as the completed tab.
     */
    static final int TASK_STATUS_UNCOMPLETED = 1;
    static final int TASK_STATUS_COMPLETED = 2;
    private TextView mTvUncompleted;
    private TextView mTvUncompletedCount;
    private TextView mTvCompleted;
    private TextView mTvCompletedCount;
    private TextView mTvFilter;
    private ImageView mIvSearch;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * mUnFinishRefreshLayout wraps the uncompleted list and mRefreshLayout the completed one; only
     * the layout of the visible tab is left enabled.
     */
    private SwipeRefreshLayout mUnFinishRefreshLayout;
    private RecyclerView mCompTasks;
    private LinearLayout mUnFinishView;
    private LinearLayout mFinishView;
    private SwipeMenuRecyclerView mRvTasks;
    protected TextView mListEmptyView;
    /**
     * Layout manager of the completed list, also given to the endless-scroll listener so paging
     * follows that list's scroll position.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * mTodoTasksAdapter holds uncompleted tasks and mTodoEndTasksAdapter completed ones; both bind
     * rows through this fragment.
     */
    private TodoTasksAdapter mTodoTasksAdapter;
    private TodoTasksAdapter mTodoEndTasksAdapter;
    private String mTargetUserCode;
    public void setTargetUserCode(String userCode) {
        mTargetUserCode = userCode;
    }

    /**
     * Overwritten in processLogic from a component property; decides whether the count badge is
     * shown.
     */
    private boolean mIsDisplaySmallRedDot = true;
    private int mTaskStatus = TASK_STATUS_UNCOMPLETED;

    /**
     * Falls back to the current user when no target code was set or it is empty.
     */
    protected String getTargetUserCode() {
        return TextUtils.isEmpty(mTargetUserCode) ? UserWrapper.getCurrentUserId() : mTargetUserCode;
    }

    @Override
    protected AbsTodoTasksPresenter createPresenter() {
        return new AbsTodoTasksPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.erp_todo_fragment_task_list, viewGroup, false);
    }

    @Override
    protected void bindViews(View contentView) {
        // The presenter is bound to the activity before any query can run through it.
        mPresenter.bindContext(getActivity());
        mTvUncompleted = contentView.findViewById(R.id.tv_uncompleted);
        mTvUncompletedCount = contentView.findViewById(R.id.tv_uncompleted_count);
        mTvCompleted = contentView.findViewById(R.id.tv_completed);
        mTvCompletedCount = contentView.findViewById(R.id.tv_completed_count);
        mTvFilter = contentView.findViewById(R.id.tv_filter);
        mIvSearch = contentView.findViewById(R.id.iv_search);
        mUnFinishRefreshLayout = contentView.findViewById(R.id.unFinishRefreshLayout);
        mRvTasks = contentView.findViewById(R.id.rv_tasks);
        mListEmptyView = contentView.findViewById(R.id.tv_empty_tips);
        mRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        mCompTasks = contentView.findViewById(R.id.rv_comp_task);
        mUnFinishView = contentView.findViewById(R.id.unfinish);
        mFinishView = contentView.findViewById(R.id.finish);
    }

    @Override
    protected void processLogic() {
        mIsDisplaySmallRedDot = TodoContext.getComPropertyBool("isDisplaySmallRedDot", true);
        boolean isDisplayFilter = TodoContext.getComPropertyBool("isDisplayFilter", true);
        mTvFilter.setVisibility(isDisplayFilter ? View.VISIBLE : View.INVISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        // mRvTasks gets its own manager, because RecyclerView rejects a LayoutManager that is
        // already attached to another list.
        mRvTasks.setLayoutManager(new LinearLayoutManager(getContext()));
        mCompTasks.setLayoutManager(mLinearLayoutManager);
        mTodoTasksAdapter = new TodoTasksAdapter(this);
        mTodoEndTasksAdapter = new TodoTasksAdapter(this);

        mRvTasks.setAdapter(mTodoTasksAdapter);
        mCompTasks.setAdapter(mTodoEndTasksAdapter);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mTodoTasksAdapter);

        final StickyRecyclerHeadersDecoration headersCompDecor = new StickyRecyclerHeadersDecoration(mTodoEndTasksAdapter);

        mRvTasks.addItemDecoration(headersDecor);
        mCompTasks.addItemDecoration(headersCompDecor);
        // The sticky decoration caches header views; only the full onChanged callback clears them,
        // so header labels follow whole-list updates such as setItemData.
        mTodoTasksAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        mTodoEndTasksAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                headersCompDecor.invalidateHeaders();
            }
        });

        // The page argument is ignored and mOffset is raised before the call, so after a reset to
        // 1 the first trigger calls loadMore(2), the next loadMore(3). Once hasMore is false,
        // scrolling requests nothing more.
        mEndLessOnScrollListener = new EndLessOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (hasMore) {
                    mOffset++;
                    loadMore(mOffset);
                }

            }
        };
        // The fragment opens on the uncompleted tab, so only that tab's refresh layout accepts
        // pulls.
        mUnFinishRefreshLayout.setEnabled(true);
        mRefreshLayout.setEnabled(false);
        queryTodoOrders();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the current tab is reloaded; on the completed tab
        // this also resets paging to page one.
        onRefresh();
    }

    @Override
    protected void setListener() {
        mTvUncompleted.setOnClickListener(this);
        mTvCompleted.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mUnFinishRefreshLayout.setOnRefreshListener(this);
        // The endless listener sits only on the completed list, so the uncompleted list is always
        // loaded in one request.
        mCompTasks.addOnScrollListener(mEndLessOnScrollListener);
    }

    @Override
    public void onClick(View view) {
        if (view == mTvUncompleted) {
            // Filter visibility is read again because the completed tab hides the button with
            // GONE.
            mTvFilter.setVisibility(TodoContext.getComPropertyBool("isDisplayFilter", true) ? View.VISIBLE : View.INVISIBLE);
            mTvUncompleted.setTextColor(ContextCompat.getColor(view.getContext(),R.color.erp_todo_selected));
            mTvCompleted.setTextColor(ContextCompat.getColor(view.getContext(),R.color.erp_todo_normal));
            // mTaskStatus is set before the query because setListData picks the adapter and
            // refresh layout from it.
            mTaskStatus = TASK_STATUS_UNCOMPLETED;
            queryTodoOrders();
            mUnFinishView.setVisibility(View.VISIBLE);
            mFinishView.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(false);
            mUnFinishRefreshLayout.setEnabled(true);
        } else if (view == mTvCompleted) {
            // Re-enables paging when switching to the completed tab. The list reloads page one, so
            // the listener's item count is cleared and mOffset returns to 1.
            hasMore = true;
            mEndLessOnScrollListener.setVisibleItemCount(0);
            mOffset = 1;
            mTvFilter.setVisibility(View.GONE);
            mTvUncompleted.setTextColor(ContextCompat.getColor(view.getContext(),R.color.erp_todo_normal));
            mTvCompleted.setTextColor(ContextCompat.getColor(view.getContext(),R.color.erp_todo_selected));
            mTaskStatus = TASK_STATUS_COMPLETED;
            queryCompletedOrders();
            mUnFinishView.setVisibility(View.GONE);
            mFinishView.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnabled(true);
            mUnFinishRefreshLayout.setEnabled(false);
        } else if (view == mTvFilter) {
            // The filter button is passed as anchor so the subclass can place its filter UI there.
            filter(mTvFilter);
        } else if (view == mIvSearch) {
            // The popup reports the entered keyword back through doSearch on this fragment.
            new SearchPopupWindow(getActivity(), this).showAsDropDown(mIvSearch);
        }
    }

    @Override
    public void onRefresh() {
        // Both refresh layouts call this method, so the tab decides what reloads; the completed
        // branch repeats the paging reset of a tab switch.
        if (mTaskStatus == TASK_STATUS_UNCOMPLETED) {
            queryTodoOrders();
        } else {
            hasMore = true;
            mEndLessOnScrollListener.setVisibleItemCount(0);
            mOffset = 1;
            queryCompletedOrders();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The presenter still receives every result, including ones this fragment does not react
        // to.
        if (REQUEST_CODE_VIEW == requestCode && resultCode == Activity.RESULT_OK) {
            refresh();
        }
        mPresenter.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public int getTaskStatus() {
        return mTaskStatus;
    }


    protected List<EnPeopleOrder> mLastRequestOrder;
    /**
     * Setting false stops the scroll listener from requesting pages until a refresh or tab switch
     * sets it back to true.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private boolean hasMore = true;
    private EndLessOnScrollListener mEndLessOnScrollListener;

    @Override
    public void refresh() {
        // Repeats the last loader's request; before any loader exists this does nothing.
        if (mLastLoader != null) {
            mLastLoader.loadTaskOrder();
        }
    }

    protected TaskLoader mLastLoader;

    @Override
    public void onDataLoaded(List<EnPeopleOrder> orders) {
    }

    /**
     * Replaces the current tab's data, stops its refresh spinner and re-applies the last loader's
     * filter so reloaded data keeps the chosen filter. Returns whatever the adapter's setItemData
     * returns; only the uncompleted branch updates the count badge and empty tips.
     */
    protected List<EnPeopleOrder> setListData(List<EnPeopleOrder> orders) {
        List<EnPeopleOrder> ordersTmp;
        if (mTaskStatus == TASK_STATUS_UNCOMPLETED) {
            mUnFinishRefreshLayout.setRefreshing(false);
            ordersTmp = mTodoTasksAdapter.setItemData(orders);
            if (mLastLoader != null && mLastLoader.getFilter() != null) {
                mTodoTasksAdapter.filter(mLastLoader.getFilter());
            }
            displayTaskCount();
        } else {
            mRefreshLayout.setRefreshing(false);
            ordersTmp = mTodoEndTasksAdapter.setItemData(orders);
            if (mLastLoader != null && mLastLoader.getFilter() != null) {
                mTodoEndTasksAdapter.filter(mLastLoader.getFilter());
            }
        }
        return ordersTmp;
    }

    /**
     * Always appends to the completed adapter whatever tab is selected, since only that list
     * pages; the stored filter is applied again after the new rows are added.
     */
    protected List<EnPeopleOrder> addListData(List<EnPeopleOrder> orders) {
        List<EnPeopleOrder> ordersTmp;
        ordersTmp = mTodoEndTasksAdapter.addItemData(orders);
        if (mLastLoader != null && mLastLoader.getFilter() != null) {
            mTodoEndTasksAdapter.filter(mLastLoader.getFilter());
        }
        return ordersTmp;
    }

    /**
     * 如果数据为空显示加载提示
     * 获取当前待办数量
     */
    private void displayTaskCount() {
        int visible = mIsDisplaySmallRedDot ? View.VISIBLE : View.GONE;
        // The count is read after setListData has applied the filter, so the badge and empty tips
        // show what the adapter reports after filtering.
        int count = mTodoTasksAdapter.getItemCount();
        showEmptyTips(count);
        if (getTaskStatus() == TASK_STATUS_UNCOMPLETED) {
            mTvUncompletedCount.setVisibility(visible);
            mTvUncompletedCount.setText(String.valueOf(count));
        } else {
            mTvCompletedCount.setVisibility(visible);
            mTvCompletedCount.setText(String.valueOf(count));
        }
    }

    /**
     * Receives the uncompleted adapter's item count each time that list is set.
     */
    abstract protected void showEmptyTips(int orderCount) ;

    @Override
    public abstract void doSearch(String keyword);

    /**
     * Storing the filter on the last loader lets setListData re-apply it after a reload; only the
     * uncompleted adapter is filtered here.
     */
    protected void doFilter( TodoTasksAdapter.Filter filter) {
        if (mLastLoader != null) {
            mLastLoader.setFilter(filter);
        }
        mTodoTasksAdapter.filter(filter);
    }

    /**
     * Called with the filter button as anchor when it is clicked.
     */
    protected abstract void filter(View anchor);

    /**
     * 查询待办任务
     */
    abstract public void queryTodoOrders();
    /**
     * 预先查询用户查询条件设置
     */
    abstract public void preQueryTodoOrders();
    /**
     * 加载已办任务
     */
    abstract public void queryCompletedOrders();
    /**
     * Receives the next page offset, already raised, starting at 2 after a reset.
     */
    abstract public void loadMore(int offset);
    abstract public void queryCompletedMoreOrders(int offset);
    /**
     * Page counter for the completed list; 1 stands for the page loaded by queryCompletedOrders.
     */
    private int mOffset = 1;
}
