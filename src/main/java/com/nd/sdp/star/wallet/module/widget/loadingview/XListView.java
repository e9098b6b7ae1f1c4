package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when it is pulled down past its header and loads more from its footer: by a tap on the
 * footer, or on its own at the end of the list when auto-load is on. The screen tells it when a refresh or a load
 * is over (stopRefresh, stopLoadMore), or that there is nothing more to load (setNoMoreData).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADED_ALL = 3;
    private static final float PULL_RATE = 1.8f;

    /** Told when the list is pulled to refresh or asks for more rows. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final XHeaderView mHeader;
    private final XFooterView mFooter;
    private final int mRefreshHeight;
    private IXListViewListener mListener;
    private boolean mPullRefresh = true;
    private boolean mPullLoad = true;
    private boolean mAutoLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private float mLastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new XHeaderView(context);
        addHeaderView(mHeader, null, false);
        mFooter = new XFooterView(context);
        addFooterView(mFooter, null, false);
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        mNoMoreData = false;
        if (enable) {
            mFooter.show();
            mFooter.setState(STATE_NORMAL);
        } else {
            mFooter.hide();
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        mAutoLoad = enable;
    }

    /** The time of the last refresh, as the screen words it; this list's header shows no time. */
    public void setRefreshTime(String time) {
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeader.setState(STATE_NORMAL);
        mHeader.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        if (!mNoMoreData) {
            mFooter.setState(STATE_NORMAL);
        }
    }

    public void setNoMoreData() {
        mNoMoreData = true;
        mLoading = false;
        mFooter.setState(STATE_LOADED_ALL);
    }

    private void startLoadMore() {
        if (!mPullLoad || mLoading || mRefreshing || mNoMoreData) {
            return;
        }
        mLoading = true;
        mFooter.setState(STATE_REFRESHING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float delta = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mPullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || delta > 0)) {
                    int height = Math.max(0, (int) (mHeader.getVisibleHeight() + delta / PULL_RATE));
                    mHeader.setVisibleHeight(height);
                    mHeader.setState(height > mRefreshHeight ? STATE_READY : STATE_NORMAL);
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mPullRefresh && !mRefreshing && mHeader.getVisibleHeight() > mRefreshHeight) {
                    mRefreshing = true;
                    mHeader.setState(STATE_REFRESHING);
                    mHeader.setVisibleHeight(mRefreshHeight);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    mHeader.setVisibleHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAutoLoad && totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
