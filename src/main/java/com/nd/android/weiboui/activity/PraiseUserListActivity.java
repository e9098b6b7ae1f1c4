/*
 * Shows the users who liked an object in a dimmed, dialog-like window with a four-column grid that
 * supports pull refresh and paging. The object ids come from the intent, and start() sends them
 * only when they are non-empty. A PraiseUserListPresenter, attached with this activity as its
 * IPraiseUserList view, fetches the pages. onPraiseUserListGet replaces or appends rows and
 * updates the footer, while onCompleted and onError stop the refresh spinner and clear
 * isRefreshing. The initial load, the pull refresh and the load-more listener all check
 * isRefreshing, so none of them starts while a refresh is running.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.PraiseUserListPresenter;
import com.nd.android.weiboui.activity.viewInterface.IPraiseUserList;
import com.nd.android.weiboui.adapter.PraiseUserListAdapter;
import com.nd.android.weiboui.widget.RecyclerSpace;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 点赞用户列表
 */
public class PraiseUserListActivity extends WeiboBaseActivity implements
        IPraiseUserList {

    private SwipeRefreshLayout mSwipeRefresh;
    private PraiseUserListPresenter mPresenter;
    private RecyclerViewExt mRecyclerViewExt;
    private PraiseUserListAdapter mAdapter;
    /**
     * True while a refresh request is running. initData and the pull listener set it; onCompleted
     * and onError clear it.
     */
    private boolean isRefreshing = false;
    private String mObjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window closes the activity, as with a dialog.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.weibo_activity_praise_users_list_show);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mPresenter = new PraiseUserListPresenter();
        mPresenter.attach(this);
        mAdapter = new PraiseUserListAdapter(this);
        mObjectId = getIntent().getStringExtra("object_ids");
        // Wrap-content sizing keeps the window at the size of its content instead of filling the
        // screen.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setWindowManagerParam();
        initComponent();
        initData(savedInstanceState);
    }

    private void setWindowManagerParam() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // FLAG_DIM_BEHIND is what makes the 0.4 dim amount apply to the content behind this
        // window.
        lp.dimAmount = 0.4f;
        lp.flags =  WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.weibo_dialog_transparent);
    }

    private void initComponent() {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srlRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);

        mRecyclerViewExt = (RecyclerViewExt) findViewById(R.id.rveList);
        //布局管理器
        GridLayoutManager manager = new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false);
        // Positions from getRealItemCount onward, which hold the footer, fill a whole row of four;
        // each user item takes one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if(i >= mAdapter.getRealItemCount()) {
                    return manager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mRecyclerViewExt.setLayoutManager(manager);
        mRecyclerViewExt.setAdapter(mAdapter);
        RecyclerSpace recyclerSpace = new RecyclerSpace(
                getResources().getDimensionPixelOffset(R.dimen.weibo_msg_user_list_divide_width),
                getResources().getColor(R.color.color10));
        mRecyclerViewExt.addItemDecoration(recyclerSpace);
        initLoadMoreListener();
        initPullRefresh();
    }


    private void initData(Bundle savedInstanceState) {
        // The first load counts as a refresh, so the flag blocks a second pull refresh and any
        // load-more until onCompleted or onError.
        isRefreshing = true;
        mPresenter.getPraiseUserList(mObjectId, true);
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    /**
     * 点赞列表回调
     *
     * @param infoList
     * @param isRefresh true：刷新 false：加载更多
     */
    @Override
    public void onPraiseUserListGet(List<CmtIrtUserPraiseInfo> infoList,
                                    boolean isRefresh) {
        if (infoList != null && !infoList.isEmpty()) {
            // A full page of 20 advances the presenter's page, so the next load-more asks for the
            // following page; a shorter page leaves the page where it is.
            if (infoList.size() == 20) {
                mPresenter.nextPage();
            }
            if (mAdapter != null) {
                if (isRefresh) {
                    mAdapter.setmUserListPraiseInfo(infoList);
                } else {
                    mAdapter.addUserListInfo(infoList);
                }
            }
        }
        // Runs even for a null or empty list, which switches the footer to its finished state.
        addOrRemoveFooterView(infoList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载完成
     */
    @Override
    public void onCompleted() {
        isRefreshing = false;
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 刷新失败
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        isRefreshing = false;
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }

    }

    private void initLoadMoreListener() {
        // Loads more only when no refresh is running and the adapter's item count differs from the
        // presenter's total; once the two are equal, paging stops.
        mRecyclerViewExt
                .setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // 未全部加载时才加载下一页
                        if (!isRefreshing && mPresenter.getmSumCount() != mAdapter.getRealItemCount()) {
                            mPresenter.getPraiseUserList(mObjectId, false);
                        }
                    }
                });
    }

    private void initPullRefresh() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores a pull while the initial load or another refresh is still running.
                if (isRefreshing) {
                    return;
                }
                isRefreshing = true;
                mPresenter.getPraiseUserList(mObjectId, true);
            }
        });
    }

    public static void start(Context context, String objectIds) {
        // Empty or null ids start nothing.
        if (TextUtils.isEmpty(objectIds)) {
            return;
        }
        Intent intent = new Intent(context, PraiseUserListActivity.class);
        intent.putExtra("object_ids", objectIds);
        context.startActivity(intent);
    }

    public void addOrRemoveFooterView(List<CmtIrtUserPraiseInfo> infoList) {
        // A page of 20 or more may have more behind it, so the loading footer stays; otherwise the
        // finished footer replaces it.
        if (infoList != null && infoList.size() >= 20) {
            mAdapter.addDefaultFooterView();
        } else {
            mAdapter.setFinishFooterView();
            mAdapter.removeDefaultFooterView();
        }
    }
}
