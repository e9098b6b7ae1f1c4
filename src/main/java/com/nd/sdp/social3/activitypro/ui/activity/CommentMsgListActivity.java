/*
 * Shows the user's comment messages as a paged list with pull-to-refresh, a load-more footer and
 * an empty view. CommentMsgListViewModel loads the pages, and three LiveData observers drive the
 * screen: the message list appends a page, the name LiveData redraws the row whose comment id
 * matches, and the response LiveData handles failures. mRecycleViewStatus gates paging: refresh
 * resets it, a full page of 20 allows more and a shorter page stops it. On leaving, msg_count is
 * returned with RESULT_OK.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.GotoDetailClickListener;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.model.ActMsgCmtIrtComment;
import com.nd.sdp.social3.activitypro.ui.adapter.CommentMsgItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.CommentMsgListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论消息列表
 */
public class CommentMsgListActivity extends BasicActivity implements GotoDetailClickListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultiTypeAdapter mListAdapter;
    /**
     * One footer item shared by all pages; it is removed before each page is appended and added
     * back at the end, so the list holds it at most once and always last.
     */
    private ListLoadingMore mLoadingMore;
    private CommentMsgListViewModel mViewModel;
    // 1：加载中，2：已全部加载，3：可加载更多
    private int mRecycleViewStatus;
    private LinearLayout mEmptyView;
    //新消息数量
    private int mMsgCount;

    public static void startForResult(Activity activity, String bizContextId, int newMsgCount, int requestCode) {
        Intent intent = new Intent(activity, CommentMsgListActivity.class);
        intent.putExtra("msg_count", newMsgCount);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModel(CommentMsgListViewModel.class);
        mViewModel.cmtMsgListLD.observe(this, this::bindCmtMsgList); //返回的新消息列表
        mViewModel.nameLD.observe(this, this::bindName);
        mViewModel.mListResponseLiveData.observe(this, this::bindResponse);

        setContentView(R.layout.act_activity_comment_msg_list);
        //ToolView头部布局设置
        new ActToolBar(this)
                .setTitle(R.string.act_msg_comment_msg)
                .setNavigationOnClickListener(v -> finishThisActivity());

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_my_list);//加载的布局
        mSwipeRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(this, R.color.color3));
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);  //刷新回调
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_my_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mListAdapter = new MultiTypeAdapter();
        CommentMsgItemViewBinder commentMsgItemViewBinder = new CommentMsgItemViewBinder();
        commentMsgItemViewBinder.setGotDetailClickListener(this);
        mListAdapter.register(ActMsgCmtIrtComment.class, commentMsgItemViewBinder);
        mListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder()); //加载更多
        mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
        mRecyclerView.setAdapter(mListAdapter);

        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nsv_my_list);
        // The listener's loadMore hook drives paging; loadMoreActList ignores it unless the status
        // is 3.
        nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
            @Override
            public void loadMore() {
                loadMoreActList();
            }
        });

        mEmptyView = (LinearLayout) findViewById(R.id.empty_view);

        // setRefreshing(true) does not fire the OnRefreshListener, so the spinner is shown by hand
        // and refreshData is called directly.
        mSwipeRefreshLayout.setRefreshing(true);
        // Kept from the intent until a list result arrives, so leaving before the first page
        // returns the original count.
        mMsgCount = getIntent().getIntExtra("msg_count", 0);
        refreshData();
    }

    //消息列表点击跳转至活动详情页面
    @Override
    public void gotoDetail(String tagId, String rawResId) {
        ActivityDetailActivity.startActivityDetailForTab(this, mBizContextId, tagId, rawResId);
    }

    /**
     * 下拉刷新数据
     */
    private void refreshData() {
        // Clears the view model's list in place and redraws, so stale rows vanish before the new
        // first page is appended.
        if (mViewModel.recyclerDataListLD.getValue() != null) {
            mViewModel.recyclerDataListLD.getValue().clear();  //清空数据
            mListAdapter.notifyDataSetChanged();
        }
        mRecycleViewStatus = 0;
        mViewModel.loadCommentMsgList(mBizContextId, true); //重新请求数据
    }

    /**
     * 加载更多的评论消息列表
     */
    private void loadMoreActList() {
        if (mRecycleViewStatus != 3) {
            return;
        }
        List<Object> items = mViewModel.recyclerDataListLD.getValue();
        if (items != null) {
            // Setting 1 before the request stops further scroll events from starting a second
            // request; the footer at the last index is relabelled with the loading text.
            mRecycleViewStatus = 1;
            mLoadingMore.setTitle(getString(R.string.act_loading));
            mListAdapter.notifyItemChanged(items.size() - 1);
            mViewModel.loadCommentMsgList(mBizContextId, false);
        }
    }

    private void bindResponse(BasicViewModel.Response response) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only failures are handled here; data arrives through cmtMsgListLD. The empty view
        // appears only when the adapter has no rows.
        if (!response.isSuccess()) {
            if (mListAdapter == null || mListAdapter.getItemCount() == 0) {
                showEmpty();
            }
            // A failed load-more returns the status to 3 and blanks the footer, so the next scroll
            // can retry.
            if (mRecycleViewStatus == 1) {
                mRecycleViewStatus = 3;
                mLoadingMore.setTitle("");
                mListAdapter.notifyItemChanged(mListAdapter.getItemCount() - 1);
            }
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * 返回动态评论或回复人的真实名字
     */
    private void bindName(ActMsgCmtIrtComment actMsgCmtIrtComment) {
        //actMsgCmtIrtComment中包含了一条评论或回评的信息
        if (mListAdapter == null) {
            return;
        }
        List<Object> items = null;
        if (mViewModel.recyclerDataListLD != null) {
            items = mViewModel.recyclerDataListLD.getValue();   //动态消息列表的数据
        }
        if (items == null) {
            return;
        }
        // Only the first row whose comment id matches is redrawn.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof ActMsgCmtIrtComment) {
                //该条目对应的评论
                CmtIrtComment cmtIrtComment = ((ActMsgCmtIrtComment) object).getCmtIrtComment();
                //同一条评论时刷新该Item
                if (cmtIrtComment.getCmtId() == actMsgCmtIrtComment.getCmtIrtComment().getCmtId()) {
                    mListAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void bindCmtMsgList(List<ActMsgCmtIrtComment> actMsg) {
        //加载过后停止加载动画
        mSwipeRefreshLayout.setRefreshing(false);
        // A null list shows the empty view and still resets the count.
        if (actMsg == null) {
            mMsgCount = 0;
            //显示空界面
            showEmpty();
            return;
        }
        //mMsgCount赋值为0
        mMsgCount = 0;
        //用于存放已有的数据
        List<Object> items = null;
        if (mViewModel.recyclerDataListLD != null) {
            items = mViewModel.recyclerDataListLD.getValue();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // An empty result only counts as empty when the adapter also has no rows; an empty later
        // page takes the else branch and ends paging.
        if (actMsg.isEmpty() && mListAdapter.getItemCount() == 0) {
            showEmpty();
            mViewModel.recyclerDataListLD.setValue(items);
        } else {
            showContent();

            if (items.contains(mLoadingMore)) {
                //移除加载更多
                items.remove(mLoadingMore);
                // After removal the size equals the footer's old index, e.g. 21 items with the
                // footer at 20 become 20, so position 20 is removed.
                mListAdapter.notifyItemRemoved(items.size());
            }
            items.addAll(actMsg);//将新获取到消息的列表添加进去
            mLoadingMore.setTitle("");
            items.add(mLoadingMore);

            //适配器还没有数据的时候
            if (mListAdapter.getItemCount() == 0) {
                // The adapter and the view model now hold the same list, so later pages mutate
                // that shared list directly.
                mListAdapter.setItems(items);
                mViewModel.recyclerDataListLD.setValue(items);
                mListAdapter.notifyDataSetChanged();
            } else {
                // While there are at most 20 data rows the whole list is redrawn; beyond that only
                // the new range is inserted, e.g. a second page of 20 gives 41 items, start
                // 41-20-1 = 20 and count 21 for the rows plus the re-added footer.
                if (items.size() - 1 <= 20) {
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mListAdapter.notifyItemRangeInserted(items.size() - actMsg.size() - 1, actMsg.size() + 1);
                }
            }
            // A page shorter than 20 is taken as the last one (status 2); a full page sets 3, so
            // if exactly 20 remained, the next request returns empty and that sets 2.
            if (actMsg.size() < 20) {
                mRecycleViewStatus = 2;
                mLoadingMore.setTitle("");
                mListAdapter.notifyItemChanged(items.size() - 1);
            } else {
                mRecycleViewStatus = 3;
            }
        }
    }

    /**
     * 显示空界面
     */
    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 显示内容
     */
    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * 结束页面并回传消息数量
     */
    private void finishThisActivity() {
        //上个Activity以获得设置的mMsgCount值
        Intent intent = new Intent();
        // 0 once any page has arrived, otherwise the count passed in by startForResult.
        intent.putExtra("msg_count", mMsgCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishThisActivity();
    }
}
