package com.nd.erp.todo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.service.userapi.UcUserEvent;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.brametra.common.sdk.tabRefresh.TabObserver;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.tabEvent.RxTab;
import com.nd.erp.projectpool.widget.swiperecyclerview.sticky.StickyRecyclerHeadersDecoration;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeMenuRecyclerView;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.TodoItemHolderBinder;
import com.nd.erp.todo.adapter.TodoItemsAdapter;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.entity.EnTodoAndTask;
import com.nd.erp.todo.presenter.TodoListPresenter;
import com.nd.erp.todo.view.inter.IMainTodoView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MainTodoFragment extends BaseMvpFragment<TodoListPresenter, IMainTodoView>
                                implements  TodoItemHolderBinder.OnItemRemoveListener, IMainTodoView,
                                                TodoItemHolderBinder.ICallStartActivityForResult, TabObserver {

    private SwipeMenuRecyclerView mRvTodoList;
    private TodoItemsAdapter mTodoItemsAdapter;
    private TextView mTvEmpty;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Pages start at 1, and each scroll load adds one before its request, so the first scroll load
     * asks for page 2.
     */
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * This and mMaxTaskCode hold 0 until the first reload fills them; after that every next-page
     * request sends them back unchanged.
     */
    private int mMaxTodoCode;
    private int mMaxTaskCode;
    private boolean mIsLoading;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected TodoListPresenter createPresenter() {
        return new TodoListPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
        // Because a new FrameLayout is passed as root, the layout is attached to it, and that
        // FrameLayout wrapping the layout is what gets returned.
        return inflater.inflate(R.layout.erp_todo_fragment_mainlist,
                                            new FrameLayout(inflater.getContext()));
    }

    @Override
    protected void bindViews(View view) {
        // The presenter gets its context here, before processLogic or any scroll or refresh can
        // send a request.
        mPresenter.bindContext(mContext);
        mRvTodoList = (SwipeMenuRecyclerView) rootView.findViewById(R.id.rv_todo_list);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }


    @Override
    protected void processLogic() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvTodoList.setLayoutManager(mLinearLayoutManager);
        // The binder gets this fragment both for starting screens for a result and as the remove
        // listener, so item actions lead back to onActivityResult or onItemRemove.
        mTodoItemsAdapter = new TodoItemsAdapter(new TodoItemHolderBinder(getActivity(), this).setOnItemRemoveListener(this));
        mRvTodoList.setAdapter(mTodoItemsAdapter);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mTodoItemsAdapter);
        mRvTodoList.addItemDecoration(headersDecor);

        // Sticky headers are cached by the decoration, so a whole-data change must invalidate
        // them; range notifications do not reach onChanged.
        mTodoItemsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

    @Override
    protected void setListener() {
        mRvTodoList.addOnScrollListener(mScrollListener);
    }

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = mLinearLayoutManager.getItemCount();
            // Example: 10 items in the adapter, 4 attached children and a first visible position
            // of 6 gives 10 - 4 = 6 <= 6, so the next page is requested.
            int firstVisibleItemPosition =
                    mLinearLayoutManager.findFirstVisibleItemPosition();
            // Load the next page once the end of the list is in view
            if (totalItemCount - visibleItemCount <=
                    firstVisibleItemPosition) {
                // mIsLoading stops repeated scroll callbacks from sending duplicate page requests.
                // It is cleared when dealTodoList receives items or a failed page, or when a refresh starts.
                if (!mIsLoading) {
                    mIsLoading = true;
                    // The page number goes up before the response arrives; dealTodoList takes it
                    // back down if that page fails.
                    mPageIndex+= 1;
                    mPresenter.getToDoList_TaskV2(UserWrapper.getCurrentUserId(),
                                                    mPageSize, mPageIndex, null,
                                                    mMaxTodoCode, mMaxTaskCode);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    };

    public void getTodoListFromServer() {
        // Each call makes a new subscription; only an emitted true reloads, while false, errors
        // and completion do nothing.
        UcUserEvent.getInstance().register().subscribe(new Observer<Boolean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if(aBoolean){
                    // Clearing the flag lets scroll loads resume even if a page request was still
                    // pending when the reload began.
                    mIsLoading = false;
                    mPageIndex = 1;
                    mPresenter.getToDoList_TaskV2(UserWrapper.getCurrentUserId(),
                            mPageSize, mPageIndex, null, 0, 0);
                }
            }
        });

    }

    @Override
    public void onSelectedChange() {
        Log.i("ErpMainWorkBench", "---------任务refreshData----------"+toString());
        // Selecting this tab always reloads from page 1.
        getTodoListFromServer();
    }

    @Override
    public void onItemRemove(EnToDoListItem item) {
        // RxTab is signalled before the list reloads, so the item that was removed drops out on
        // the next first page.
        RxTab.getInstance().update();
        getTodoListFromServer();
    }

    @Override
    public void dealTodoList(EnTodoAndTask enTodoAndTasks,boolean isRefresh) {
        // A null response means the request failed, so the current list stays, a toast is shown
        // and a failed next page can be requested again.
        if (enTodoAndTasks == null) {
            if (!isRefresh) {
                mPageIndex -= 1;
                mIsLoading = false;
            }
            GlobalToast.showToast(getActivity(), R.string.erp_todo_immain_hint_getdata_from_network_fail, Toast.LENGTH_SHORT);
            return;
        }
        List<EnToDoListItem> toDoList = enTodoAndTasks.getToDoListItems();
        // An empty or missing list is only treated specially on a reload; on a next page it falls
        // through to addItemData below.
        if (toDoList == null || toDoList.isEmpty()) {
            if(isRefresh){
                // An empty reload clears old rows and shows the empty text instead of leaving
                // stale items.
                mTodoItemsAdapter.setItemData(new ArrayList<>());
                mTvEmpty.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached by any non-null response other than an empty reload, so the scroll listener may
        // ask for another page.
        mIsLoading = false;
        if(!isRefresh){
            mTodoItemsAdapter.addItemData(toDoList);
        }else{
            // The max codes change only on a reload, so every later page uses the values from the
            // most recent full load.
            mMaxTodoCode = enTodoAndTasks.getMaxToDoCode();
            mMaxTaskCode = enTodoAndTasks.getMaxTaskCode();
            mTodoItemsAdapter.setItemData(toDoList);
            mTvEmpty.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the started screen reports success
        if (resultCode == Activity.RESULT_OK) {
            RxTab.getInstance().update();
            getTodoListFromServer();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

}
