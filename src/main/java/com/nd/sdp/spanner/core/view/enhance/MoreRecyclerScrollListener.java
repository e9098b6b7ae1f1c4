/*
 * Loads the next page when a RecyclerView stops scrolling with its last item on screen. onScrolled
 * saves the latest scroll delta along the layout's orientation and the last visible position.
 * onScrollStateChanged reads both values once the list goes idle. If the delta is above the slop
 * and the last adapter item was showing, it posts onScrollMore to the view's queue. A negative
 * slop also lets some backward scrolls qualify, but then a SwipeRefreshLayout ancestor that is
 * refreshing blocks the load.
 */
package com.nd.sdp.spanner.core.view.enhance;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.sdp.spanner.core.utils.VisualUtils;

/**
 * {@link RecyclerView}事件放大 <br/>
 * <b>在{@link RecyclerView}到达底部时，尝试自动加载分页数据<b/> <br/>
 */
public abstract class MoreRecyclerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The last scroll delta must be strictly greater than this value. With 0, only a forward
     * scroll (positive dx or dy) qualifies. With -5, a backward delta of -3 also passes.
     */
    private final int mScrollSlop;
    private int mLastItemPosition;
    /**
     * The last dx or dy seen. It is only updated for LinearLayoutManager, so with any other layout
     * manager it stays at its initial 0.
     */
    private int mLastScrollOffset;

    /** 内部构造参数，屏幕触底且最后一次滚动位移大于零时，激活加载更多 */
    public MoreRecyclerScrollListener() {
        this(0);
    }

    /**
     * 内部构造参数，设置滚动同步基础值 <br/>
     * 屏幕触底且最后一次滚动位移大于基础值时，才可加载更多 <br/>
     * 当基础值小于零，下拉刷新处于刷新中时，不加载更多 <br/>
     * @param scrollSlop 滚动同步基础值
     */
    public MoreRecyclerScrollListener(int scrollSlop) {
        mScrollSlop = scrollSlop;
    }

    /** 滚动需要加载更多时，触发的事件处理函数 */
    public abstract void onScrollMore();

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView v, int newState) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState
                && mLastScrollOffset > mScrollSlop) {

            if (mScrollSlop < 0) {
                SwipeRefreshLayout swiper = VisualUtils.findParent(
                        v.getParent(), SwipeRefreshLayout.class);
                // 逆向滚动加载时，下拉刷新若处于刷新中，禁止逆向滚动加载
                if (swiper != null && swiper.isRefreshing()) {
                    return;
                }
            }

            RecyclerView.Adapter<?> apter = v.getAdapter();
            if (apter != null) {
                int apterNum = apter.getItemCount();
                // Example: with 20 items, a last visible position of 19 gives 19 + 1 == 20, so the
                // load fires. A last visible position of 18 means the bottom item is not fully
                // reached. The item-count check also rejects an empty adapter.
                if (apterNum > 0 && apterNum == mLastItemPosition + 1) {
                    // The callback is posted, so it runs after the current scroll-state dispatch
                    // returns. Any exception thrown by the subclass is printed and not propagated.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onScrollMore();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView v, int dx, int dy) {
        RecyclerView.LayoutManager layout = v.getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            LinearLayoutManager mgr = (LinearLayoutManager) layout;
            int direction = mgr.getOrientation();

            if (LinearLayoutManager.VERTICAL == direction) {
                mLastScrollOffset = dy;
            } else if (LinearLayoutManager.HORIZONTAL == direction) {
                mLastScrollOffset = dx;
            }

            // This is compared with the item count when scrolling stops. It can be
            // RecyclerView.NO_POSITION (-1) when nothing is visible, which gives 0 and never
            // matches a non-empty adapter.
            mLastItemPosition = mgr.findLastVisibleItemPosition();
        }
    }

}
