/*
 * A ListView that turns touch gestures and scroll stops into paging callbacks on a LoadCallback.
 * dispatchTouchEvent follows the finger's Y position, records the swipe direction in loadState,
 * and calls checkLoadMore and checkRefresh. The scroll listener records the last visible position
 * and, once scrolling stops, asks for the next or previous page when the list is near the matching
 * end. lastTriggerTime is shared by both checks, so gesture triggers fire at most once per 1500
 * ms. A hidden header and a footer showing its refresh state are added at construction.
 */
package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CommonLoadingListView extends ListView {
    private Context context;
    private CommonLoadingView headerView;
    private CommonLoadingView footerView;
    private LoadCallback callBack;
    private int loadState = 0; //  0normal, 1pull_up, 2pull_down
    private float lastY = 0; //上次触摸的Y坐标
    /**
     * The index one past the last visible row, counting header rows. For example, a first visible
     * row of 10 with 6 visible rows gives 16.
     */
    private int lastScrollPos;
    private int toGetMoreRange = 5; // 开始加载更多数据距离列表底部的item位置
    /**
     * Zero lets the first qualifying gesture fire straight away.
     */
    private long lastTriggerTime = 0;

    public CommonLoadingListView(Context context) {
        super(context);
        init(context);
    }

    public CommonLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonLoadingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setToGetMoreRange(int range) {
        toGetMoreRange = range;
    }

    private void init(Context context) {
        this.context = context;
        setOnScrollListener(scrollListener);

        headerView = new CommonLoadingView(this.context);
        headerView.setVisibility(GONE);
        // The header row is this wrapper, so the loading view's visibility can change inside it
        // without removing the header from the list.
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.addView(headerView);
        addHeaderView(linearLayout);

        footerView = new CommonLoadingView(this.context);
        footerView.setVisibility(GONE);
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.addView(footerView);
        addFooterView(linearLayout2);
        // The footer is visible from the start and shows its refresh layout.
        showFooterLoading();
    }

    public void setCallBack(LoadCallback callBack) {
        this.callBack = callBack;
    }

    private void showFooterLoading() {
        footerView.setVisibility(VISIBLE);
        footerView.showRefreshState();
    }

    public int getCurrScrollLastItem() {
        return lastScrollPos;
    }

    /**
     * Once header or footer views are added, the list's adapter count includes those rows, so they
     * are subtracted. For example, 22 rows with one header and one footer gives 20 data items. A
     * null adapter gives 0.
     */
    private int getCurrentItemSize() {
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            return adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
        }
        return 0;
    }

    /**
     * Fires only while the list has no data and 1500 ms have passed. Because lastY is updated on
     * every move, the 30 px check applies to a single move event, so only fast swipes count. The
     * throttle time is stamped even when the callback is absent or busy.
     */
    private void checkLoadMore(float currY) {
        if ((getCurrentItemSize() == 0)&& (lastTriggerTime+1500) <= System.currentTimeMillis()) {
            if (Math.abs((currY - lastY)) < 30)
                return;
            lastTriggerTime = System.currentTimeMillis();
            if (callBack != null && !callBack.isLoading()) {
                callBack.loadMore(false);
            }
        }
    }

    /**
     * Needs the top row visible, a non-empty list, no previous page and an expired throttle. It
     * also needs a 55 px step within one move event before refresh is requested.
     */
    private void checkRefresh(float currY) {
        if (getFirstVisiblePosition() == 0 && getCurrentItemSize() != 0 && ((callBack == null || !callBack.hasPrevious()) && (lastTriggerTime+1500) <= System.currentTimeMillis())) {
            if (Math.abs((currY - lastY)) < 55)
                return;
            lastTriggerTime = System.currentTimeMillis();
            if (callBack != null && !callBack.isLoading()) {
                callBack.refresh();
            }
        }
    }

    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (callBack == null) {
                return;
            }
            // The branch runs only when scrolling has come to rest (SCROLL_STATE_IDLE), and never
            // while a load is in progress.
            boolean isFling = scrollState == SCROLL_STATE_IDLE;
            if (isFling && !callBack.isLoading()) {
                if (getCurrentItemSize() == 0) {
                    return;
                }
                if (callBack.hasMore() && 1 == loadState) {
                    // For example, with 40 items, lastScrollPos 37 and a range of 5, the gap of 3
                    // is under 5, so the next page is requested.
                    if ((getCurrentItemSize() - lastScrollPos) < toGetMoreRange) {
                        callBack.loadMore(false);
                    }
                }
                if (callBack.hasPrevious() && 2 == loadState) {
                    // After a downward swipe, the previous page is requested once the first
                    // visible position comes within toGetMoreRange of the top.
                    if (getFirstVisiblePosition() < toGetMoreRange) {
                        callBack.loadMore(true);
                    }
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastScrollPos = firstVisibleItem + visibleItemCount;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            // Each new touch resets the baseline, so deltas never span two gestures.
            lastY = ev.getY();
        } else if (MotionEvent.ACTION_MOVE == action) {
            float currY = ev.getY();
            // Moves of 3 px or less leave loadState unchanged and trigger nothing.
            if ((lastY-currY) > 3) { //上滑
                loadState = 1;
                checkLoadMore(currY);
            }else  if ((currY-lastY)>3){ // 下滑
                loadState = 2;
                // A downward swipe on an empty list can also trigger loading, in addition to the
                // refresh check.
                checkLoadMore(currY);
                checkRefresh(currY);
            }
            lastY = currY;
        }

        // Events are always passed on, so normal scrolling is unaffected.
        return super.dispatchTouchEvent(ev);
    }
}
