package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.MessageNotifyItemViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.MessageNotifyListViewModel;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageNotifyListActivity extends BasicActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mListAdapter;

    private MessageNotifyListViewModel mViewModel;
    /**
     * Values 1 to 3 are set only in the methods below. The initial 0 blocks paging until the first
     * page has been bound.
     */
    private int mRecycleViewStatus;        //行为状态：1 加载中，2 没有更多，3 可加载更多
    private LinearLayout mEmptyView;

    private ListLoadingMore mLoadingMore;
    private int mMsgCount;   //未读数

    /**
     * 进入页面
     *
     * @param activity       上下文对象
     * @param bizContextId   业务上下文ID
     * @param msgCount       当前未读消息数
     * @param requestCode    请求码
     */
    public static void startForResult(Activity activity, String bizContextId, int msgCount, int requestCode) {
        Intent intent = new Intent(activity, MessageNotifyListActivity.class);
        // Both the caller's launch and this screen's result use the key "msg_count". onCreate
        // reads it back with a default of 0.
        intent.putExtra("msg_count", msgCount);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observers can be registered before setContentView. LiveData delivers values only
        // once the activity is started, and by then the views below exist.
        mViewModel = getViewModel(MessageNotifyListViewModel.class);
        //数据返回监听
        mViewModel.msgNotifyListLD.observe(this, msgNotifyListObserver);
        //响应状态RequestResponse监听
        mViewModel.mListResponseLiveData.observe(this, listResponseObserver);

        setContentView(R.layout.act_activity_remind_list);
        new ActToolBar(this)
                .setTitle(R.string.act_msg_sys_notify)
                .setNavigationOnClickListener(view -> finishThisActivity());
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_my_list);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this, R.color.color3));
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_my_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        mListAdapter = new MultiTypeAdapter();
        MessageNotifyItemViewBinder binder = new MessageNotifyItemViewBinder();
        binder.setGotDetailClickListener((activityId, tab) ->
                ActivityDetailActivity.startActivityDetailForTab(MessageNotifyListActivity.this, mBizContextId, activityId, tab));
        mListAdapter.register(ActMessageNotify.class, binder);
        //添加加载更多到列表中去
        mListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());

        mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
        mRecyclerView.setAdapter(mListAdapter);
        //NestedScrollView滚动监听
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nsv_my_list);
        nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
            @Override
            public void loadMore() {
                loadMoreActList();
            }
        });
        mEmptyView = (LinearLayout) findViewById(R.id.empty_view);

        // The spinner is shown by hand, because setOnRefreshListener fires only on a user swipe
        // and not on this first load.
        mSwipeRefreshLayout.setRefreshing(true);
        mMsgCount = getIntent().getIntExtra("msg_count", 0);
        refreshData();
    }

    private void refreshData() {
        // The shared list is cleared in place, not replaced. The adapter then counts 0 items, and
        // the next bind treats the page as a first page. Offset 0 asks for the first page.
        if (mViewModel.recyclerDataListLD.getValue() != null) {
            mViewModel.recyclerDataListLD.getValue().clear();
            mListAdapter.notifyDataSetChanged();
        }
        mRecycleViewStatus = 0;
        mViewModel.loadMsgNotifyList(mBizContextId, 0);
    }

    private void loadMoreActList() {
        // Only status 3 may request more. This drops scroll events while a request is pending (1),
        // after the last page (2) and before the first bind (0).
        if (mRecycleViewStatus != 3) {
            return;
        }
        List<Object> dataList = mViewModel.recyclerDataListLD.getValue();
        if (dataList != null) {
            mRecycleViewStatus = 1;
            mLoadingMore.setTitle(getString(R.string.act_loading));
            // The loading footer is always the last item, so size - 1 is both its index and the
            // number of loaded messages. With 20 messages plus the footer, size is 21, the footer
            // is redrawn at 20 and the next offset is 20.
            mListAdapter.notifyItemChanged(dataList.size() - 1);
            // 请求下一页数据
            mViewModel.loadMsgNotifyList(mBizContextId, dataList.size() - 1);
        }
    }

    // 响应错误时的提示
    private void bindResponse(BasicViewModel.Response response) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            // On failure the empty view is shown only when nothing is listed. Items already shown
            // stay.
            if (mListAdapter == null || mListAdapter.getItemCount() == 0) {
                showEmpty();
            } else if (mRecycleViewStatus == 1) {
                mRecycleViewStatus = 3;
                mLoadingMore.setTitle("");
                mListAdapter.notifyItemChanged(mListAdapter.getItemCount() - 1);
            }
            ToastUtil.show(this, response.getMessage());
        }
    }

    // 显示活动消息通知列表
    private void bindMsgNotifyList(List<ActMessageNotify> msgNotifyList) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Any list response counts as having read the messages, so 0 is returned as the result.
        // Leaving before a response returns the count passed in.
        mMsgCount = 0;
        if (msgNotifyList == null) {
            // 没有数据的场景
            showEmpty();
            return;
        }
        List<Object> dataList = null;
        if (mViewModel.recyclerDataListLD != null) {
            dataList = mViewModel.recyclerDataListLD.getValue();
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // 没有数据的场景
        if (msgNotifyList.isEmpty() && mListAdapter.getItemCount() == 0) {
            showEmpty();
            mViewModel.recyclerDataListLD.setValue(dataList);
            return;
        }
        showContent();
        if (dataList.contains(mLoadingMore)) {
            dataList.remove(mLoadingMore);
            // The size after removal equals the footer's old index. With 21 items, the footer at
            // 20 is removed, size becomes 20 and item 20 is notified.
            int position = dataList.size();
            mListAdapter.notifyItemRemoved(position);
        }
        dataList.addAll(msgNotifyList);

        mLoadingMore.setTitle("");
        // The footer is appended again so it stays last, which loadMoreActList relies on.
        dataList.add(mLoadingMore);
        // The first non-empty page gives the list to the adapter and to the ViewModel. Later pages
        // append to that list.
        if (mListAdapter.getItemCount() == 0) {
            mListAdapter.setItems(dataList);
            mViewModel.recyclerDataListLD.setValue(dataList);
            mListAdapter.notifyDataSetChanged();
        } else {
            mListAdapter.notifyDataSetChanged();
        }
        //核心思路：如果没有获取到 20 条数据，则说明没有更多数据了
        if (msgNotifyList.size() < 20) {
            // A page of exactly 20 keeps status 3. The next request may then return an empty page,
            // which lands here and ends paging.
            mRecycleViewStatus = 2;
            mLoadingMore.setTitle("");
            mListAdapter.notifyItemChanged(dataList.size() - 1);
        } else {
            // 否则说明可能还有数据
            mRecycleViewStatus = 3;
        }
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finishThisActivity();
    }

    //列表活动消息链表发生变化监听
    private final Observer<List<ActMessageNotify>> msgNotifyListObserver = this::bindMsgNotifyList;

    //回调错误提示监听
    private final Observer<BasicViewModel.Response> listResponseObserver = this::bindResponse;

    private void finishThisActivity() {
        // Both the back key and the toolbar arrow end here, so the unread count is always
        // returned.
        Intent intent = new Intent();
        //更新未读消息数量
        intent.putExtra("msg_count", mMsgCount);
        setResult(RESULT_OK, intent);
        finish();
    }
}
