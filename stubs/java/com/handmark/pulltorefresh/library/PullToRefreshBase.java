// Stand-in for the PullToRefresh library (not served by any registry): a view that refreshes when
// pulled down (a SwipeRefreshLayout) and loads more when its end is reached.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final SwipeRefreshLayout swipeLayout;
    private final T refreshableView;
    private final TextView endLabel;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean loadingEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        endLabel = new TextView(context);
        endLabel.setVisibility(GONE);
        addView(endLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullToRefreshBase.this);
                } else if (onRefreshListener2 != null) {
                    onRefreshListener2.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Whether a pull from the start refreshes. */
    public void setPullToRefreshEnabled(boolean enabled) {
        swipeLayout.setEnabled(enabled);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        swipeLayout.setEnabled(mode.showsStart());
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /**
     * The end label is shown while more is loaded from the end.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                endLabel.setText(pullLabel);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                // the stand-in's pull from the start (a swipe-refresh circle) shows no text
            }
        };
    }

    /** True while a pull from the start or the end is loading. */
    public boolean isRefreshing() {
        return swipeLayout.isRefreshing() || loadingEnd;
    }

    /** Shows the refreshing circle. */
    public void showRefreshView() {
        swipeLayout.setRefreshing(true);
    }

    /** Refreshes from the start, as a pull does (the circle shows either way). */
    public void setRefreshing(boolean doScroll) {
        swipeLayout.setRefreshing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    public void onRefreshComplete() {
        swipeLayout.setRefreshing(false);
        loadingEnd = false;
        endLabel.setVisibility(GONE);
    }

    /**
     * Called when the last item comes into view: a pull from the end loads more.
     */
    protected void onEndReached() {
        if (mode.showsEnd() && onRefreshListener2 != null && !loadingEnd) {
            loadingEnd = true;
            endLabel.setVisibility(VISIBLE);
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }
}
