/*
 * Shows a paged list of activity reminders for one business context and hands a message count back
 * to the caller when it closes. onCreate subscribes to two LiveData streams on the view model and
 * sets up a swipe refresh and a nested-scroll load-more trigger. refreshData and loadMoreActList
 * request pages, and bindRemindList or bindResponse receive the outcome. The rows live in the view
 * model's recyclerDataListLD, which ends with the single loading-more row after each bind that
 * shows content. mRecycleViewStatus gates paging: 0 after a refresh, 1 while a further page loads,
 * 2 when no pages remain, and 3 when the next page may be requested.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.adapter.ActRemindItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ActRemindListViewModel;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;

import java.util.ArrayList;
import java.util.List;

public class ActRemindListActivity extends BasicActivity implements GotoDetailClickListener{
    /**
     * The same key carries the incoming unread count and the count handed back in the result
     * intent.
     */
    private static final String MSG_COUNT = "msg_count";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mListAdapter;
    private ActRemindListViewModel mViewModel;
    private ListLoadingMore mLoadingMore;
    private LinearLayout mEmptyView;
    private int mRecycleViewStatus;
    private int mMsgCount;

    /**
     * The caller gets mMsgCount back in onActivityResult under MSG_COUNT, and bizContextId travels
     * as a plain extra.
     */
    public static void startForResult(Activity activity,String bizContextId, int msgCount, int requestCode) {
        Intent intent = new Intent(activity, ActRemindListActivity.class);
        intent.putExtra(MSG_COUNT,msgCount);
        intent.putExtra("bizContextId",bizContextId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModel(ActRemindListViewModel.class);
        // Results arrive on two streams: the list on success, and a Response that is only acted on
        // when it reports failure.
        mViewModel.actRemindListLD.observe(this, this::bindRemindList);
        mViewModel.mListResponseLiveData.observe(this, this::bindResponse);

        setContentView(R.layout.act_activity_remind_list);

        new ActToolBar(this)
                .setTitle(R.string.act_msg_activity_remind)
                .setNavigationOnClickListener(view -> finishThisActivity());

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_my_list);
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this, R.color.color3));
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_my_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mListAdapter = new MultiTypeAdapter();
        ActRemindItemViewBinder binder = new ActRemindItemViewBinder();
        binder.setClickListener(this);
        mListAdapter.register(ActMessageRemind.class, binder);
        mListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
        mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
        mRecyclerView.setAdapter(mListAdapter);
        NestedScrollView nestedScrollView = findViewById(R.id.nsv_my_list);
        nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
            @Override
            public void loadMore() {
                loadMoreActList();
            }
        });
        mEmptyView = findViewById(R.id.empty_view);
        // The spinner is switched on by hand for the first load, because setRefreshing(true) in
        // code does not fire the refresh listener.
        mSwipeRefreshLayout.setRefreshing(true);
        // The count defaults to 0 when the extra is missing, and it is reset to 0 as soon as any
        // list arrives.
        mMsgCount = getIntent().getIntExtra(MSG_COUNT,0);
        refreshData();
    }


    @Override
    public void gotoDetail(String itemId, String itemType) {
        // itemType is ignored, so every reminder opens the activity detail page.
        ActivityDetailActivity.startActivityDetail(this,mBizContextId,itemId);
    }

    /**
     * Clearing the cached rows and setting status 0 makes the next bindRemindList rebuild the list
     * from offset 0. While the status is 0, loadMoreActList does nothing.
     */
    private void refreshData() {
        List cacheList = mViewModel.recyclerDataListLD.getValue();
        if (cacheList != null) {
            cacheList.clear();
            mListAdapter.notifyDataSetChanged();
        }
        mRecycleViewStatus = 0;
        mViewModel.loadRemindList(mBizContextId, 0);
    }

    private void loadMoreActList() {
        // 仅在上一页加载完成且还有更多数据时加载下一页
        if (mRecycleViewStatus != 3) {
            return;
        }
        // The last row is the loading-more item, so size minus one is both its position and the
        // number of reminders loaded. For example, after one 20-item page the list holds 21
        // entries and the next request starts at offset 20.
        List cacheList = mViewModel.recyclerDataListLD.getValue();
        if (cacheList == null) {
            return;
        }
        // 标记为正在加载
        mRecycleViewStatus = 1;
        mLoadingMore.setTitle(getString(R.string.act_loading));
        mListAdapter.notifyItemChanged(cacheList.size() -1);

        mViewModel.loadRemindList(mBizContextId, cacheList.size() -1);
    }

    private void bindResponse(BasicViewModel.Response response){
        // Any response stops the spinner, but success is otherwise ignored here because the data
        // comes through bindRemindList.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            if (mListAdapter == null || mListAdapter.getItemCount() == 0) {
                showEmpty();
            }
            // A failed next-page load puts the status back to 3 and blanks the loading row, so
            // scrolling again retries the same offset.
            if (mRecycleViewStatus == 1) {
                mRecycleViewStatus = 3;
                mLoadingMore.setTitle("");
                mListAdapter.notifyItemChanged(mListAdapter.getItemCount() - 1);
            }
            ToastUtil.show(ActRemindListActivity.this, response.getMessage());
        }
    }

    private void bindRemindList(List<ActMessageRemind> actRemindList) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Receiving any list counts the reminders as seen, so the result reports 0.
        mMsgCount = 0;
        if (actRemindList == null) {
            showEmpty();
            return;
        }
        List cacheList = null;
        if (mViewModel.recyclerDataListLD != null) {
            cacheList = mViewModel.recyclerDataListLD.getValue();
        }

        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }

        // The empty view appears only when the very first request returns nothing. An empty later
        // page takes the else branch, appends nothing, and ends paging with status 2 because 0 is
        // less than 20.
        if (actRemindList.isEmpty() && mListAdapter.getItemCount() == 0) {
            // 没有数据的状况
            showEmpty();
            mViewModel.recyclerDataListLD.setValue(cacheList);
        } else {
            showContent();

            if (cacheList.contains(mLoadingMore)) {
                // The size after removal equals the index the loading row held, so that index is
                // the one reported as removed.
                cacheList.remove(mLoadingMore);
                mListAdapter.notifyItemRemoved(cacheList.size());
            }

            //添加分页加载的列表项
            cacheList.addAll(actRemindList);
            // The loading row is re-added at the end so it always follows the newest page.
            mLoadingMore.setTitle("");
            cacheList.add(mLoadingMore);

            // On the first page the adapter takes this list and the view model stores it. Later
            // pages append to the stored list, so only a redraw is needed.
            if (mListAdapter.getItemCount() == 0) {
                mListAdapter.setItems(cacheList);
                mViewModel.recyclerDataListLD.setValue(cacheList);
                mListAdapter.notifyDataSetChanged();
            } else {
                mListAdapter.notifyDataSetChanged();
            }
            // A page shorter than 20 is treated as the last one. For example, a 15-item page sets
            // status 2, and loadMoreActList then makes no further requests.
            if (actRemindList.size() < 20) {
                // 不需要再分页加载了
                mRecycleViewStatus = 2;
                mLoadingMore.setTitle("");
                mListAdapter.notifyItemChanged(cacheList.size() - 1);
            } else {
                // 当前加载完成可以进行下一波加载的条件
                mRecycleViewStatus = 3;
            }
        }
    }

    private void showEmpty(){
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }
    private void showContent(){
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Both the toolbar arrow and the back key end here, so the count is returned with RESULT_OK on
     * either path.
     */
    private void finishThisActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(MSG_COUNT, mMsgCount);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishThisActivity();
    }
}
