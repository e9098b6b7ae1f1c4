package com.nd.hy.ele.common.widget.pinnedheader.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a detached copy of the nearest preceding header item over the top of the list. Pinning
 * only happens with a LinearLayoutManager and an adapter that implements PinnedHeaderAdapter.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    /**
     * Pinned Header Adapter 实现的接口
     */
    public interface PinnedHeaderAdapter{

        /**
         * 获取指定位置的 Pinned Header 数据。
         *
         * @param position pinned header 所在位置索引
         * @return pinned header 的标识数据，比如 group 下表、group 名称等，可以通过该数据唯一标识一个 header。
         */
        String getPinnedHeaderData(int position);

        /**
         * 判断 ViewType 是否是 Pinned View Type
         * @param viewType 待判断的 viewType
         * @return true-是；false-否
         */
        boolean isPinnedViewType(int viewType);
    }

    /**
     * Assigned only by checkCache, and only to an adapter implementing PinnedHeaderAdapter, else
     * null; the casts to PinnedHeaderAdapter below rely on this.
     */
    RecyclerView.Adapter mAdapter = null;

    /**
     * 当前在 Pinned Header 中显示的 View
     */
    private View mPinnedHeaderView;
    /**
     * 在 Pinned Header 中显示的 View 的 Top 值，用于实现顶部 header 的滚动出屏效果。
     */
    private int mPinnedHeaderTop;
    /**
     * 显示 pinned view header 的位置位置索引
     */
    private int mHeaderPosition = RecyclerView.NO_POSITION;
    /**
     * Pinned Header 的标识数据，用于验证 View 的缓存是否有效
     */
    private String mPinnedHeaderData;

    /**
     * View Type 与是否是 Pinned View Type 的映射
     */
    Map<Integer, Boolean> mPinnedViewTypes = new HashMap<>();

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec){
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b){
        super.onLayout(changed ,l ,t ,r ,b);
    }

    @Override
    protected void dispatchDraw(Canvas c){
        //可见 item 先画
        super.dispatchDraw(c);
        //计算Pinned Header 相关数据
        createPinnedHeader();
        //绘制 Pinned Header
        if (mPinnedHeaderView != null) {
            //获取第二个 header（除了pinned header） 的top 值，比较大小实现 header 滚动出屏的效果
            int nextHeaderTop = mPinnedHeaderView.getTop() + mPinnedHeaderView.getHeight();
            // The pinned view is laid out at top 0, so nextHeaderTop is its height; this probes
            // the child just below its bottom edge, at the horizontal centre.
            View nextHeaderView = findChildViewUnder((float) (c.getWidth() / 2), (float) (nextHeaderTop + 1));
            if (isHeaderView(nextHeaderView)) {
                // A rising next header pushes the pinned copy up with it. With height 48 and next
                // header top 30 this gives -18, so 18 px are off screen.
                mPinnedHeaderTop = nextHeaderView.getTop() - mPinnedHeaderView.getHeight();
            } else {
                mPinnedHeaderTop = 0;
            }

            // Returning here only skips drawing; mPinnedHeaderTop has already been updated.
            if(mHeaderPosition==0) {//第一个 header 为 Pinned 的时候，特殊判断。如果 header 为完全可见时，不绘制。（避免 header 白色背景闪烁）

                RecyclerView.LayoutManager layoutManager = getLayoutManager();

                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //只针对线性布局处理
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if(firstCompletelyVisibleItemPosition == 0){//第一个 header 完全显示出来时，不绘制 pinned header，以实现第一个 header 原来的滚动效果。即其他 view 滚动，第一个 item 滚出屏的效果一致。
                        return;
                    }
                }
            }

            //按 mPinnedHeaderTop 平移画布后绘制 pinned header
            c.save();
            // Negative while a following header pushes it out, 0 when fully pinned.
            c.translate(0, mPinnedHeaderTop);
            mPinnedHeaderView.draw(c);
            c.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int downX = (int) ev.getX();
        int downY = (int) ev.getY();

        // Mirrors dispatchDraw: while header 0 is fully visible no copy is drawn, so touches go to
        // the real list.
        if (mHeaderPosition == 0) {//第一个 header 为 Pinned 的时候，特殊判断。
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //只针对线性布局处理
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                if(firstCompletelyVisibleItemPosition == 0){//header 完全显示出来时，不绘制 pinned header，以实现第一个 header 原来的滚动效果。即其他 view 滚动，第一个 item 滚出屏的效果一致。
                    return super.dispatchTouchEvent(ev);
                }
            }
        }

        // Intercepts while the header is fully pinned (top 0) and y lies within its height, and
        // for the rest of a gesture that began there. Every action in that area is consumed,
        // including MOVE, so the list does not receive drags that start there.
        if (mActionDownHappened || (mPinnedHeaderView != null && (downY >= 0 && downY <= mPinnedHeaderTop + mPinnedHeaderView.getHeight()) && mPinnedHeaderTop == 0)) {
            //如果是pinned header 状态，事件直接分发给 pinned header
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                ev.setLocation(downX, downY + mPinnedHeaderTop);
                //交个子view看是否能够处理
                mPinnedHeaderView.dispatchTouchEvent(ev);
                invalidate();
                // UP is forwarded only if the DOWN landed on the pinned header; a lone UP is
                // dropped.
                mActionDownHappened = true;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (mActionDownHappened && mPinnedHeaderView != null) {
                    ev.setLocation(downX, downY + mPinnedHeaderTop);
                    mPinnedHeaderView.dispatchTouchEvent(ev);
                    invalidate();
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mActionDownHappened && mPinnedHeaderView != null) {
                    ev.setLocation(downX, downY + mPinnedHeaderTop);
                    mPinnedHeaderView.dispatchTouchEvent(ev);
                    //恢复
                    mPinnedHeaderView.setPressed(false);
                    invalidate();
                }
                mActionDownHappened = false;
            }
            return true;
        } else {
            //其他位置，系统处理
            return super.dispatchTouchEvent(ev);
        }
    }

    private boolean mActionDownHappened;

    private void createPinnedHeader() {
        // Must run first, so that an adapter change drops the cached view and type map before the
        // lookup.
        checkCache();

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            //获取第一个可见 item 的位置索引
            int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            //查找需要 Pinned Header 的位置
            int headerPosition = findPinnedHeaderPosition(firstVisibleItemPos);
            if (headerPosition == RecyclerView.NO_POSITION) {
                disableCache();
            } else if (headerPosition >= 0) {

                //判断缓存是否有效的各个条件：
                //  1.pinned header 的位置变化
                //  2.pinned header 的数据源变化
                //    ① 直接替换pinned header 位置对应的数据源数据；
                //    ② 末尾追加数据；
                if (mHeaderPosition != headerPosition || !mPinnedHeaderData.equals(((PinnedHeaderAdapter)mAdapter).getPinnedHeaderData(mHeaderPosition))) {
                    //缓存无效，重新获取 PinnedHeaderView
                    mHeaderPosition = headerPosition;
                    // The holder is created outside the recycler's pool and never attached as a
                    // child, so it is measured and laid out by hand below.
                    RecyclerView.ViewHolder holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(headerPosition));
                    mAdapter.bindViewHolder(holder, headerPosition);
                    // Stored as the key compared on the next frame; a change at the same position
                    // rebuilds the view.
                    mPinnedHeaderData = ((PinnedHeaderAdapter)mAdapter).getPinnedHeaderData(mHeaderPosition);
                    mPinnedHeaderView = holder.itemView;

                    ViewGroup.LayoutParams layoutParams = mPinnedHeaderView.getLayoutParams();
                    // Detached item views may have no params; the default is full width, wrap
                    // content.
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mPinnedHeaderView.setLayoutParams(layoutParams);
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // The detached view does not inherit direction from this list, so RTL is
                        // taken from the app configuration.
                        int layoutDirection = AppContextUtils.getContext().getResources().getConfiguration().getLayoutDirection();
                        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            mPinnedHeaderView.setLayoutDirection(layoutDirection);
                        }
                    }

                    // layoutParams.height is read as a MeasureSpec. A plain pixel height has mode
                    // UNSPECIFIED, which becomes EXACTLY below: 120 gives EXACTLY 120.
                    int heightMode = MeasureSpec.getMode(layoutParams.height);
                    int heightSize = MeasureSpec.getSize(layoutParams.height);

                    if (heightMode == MeasureSpec.UNSPECIFIED) {
                        heightMode = MeasureSpec.EXACTLY;
                    }

                    // Caps the header at the list's content height.
                    int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    if (heightSize > maxHeight) {
                        heightSize = maxHeight;
                    }
                    //根据 parent RecyclerView 的内容约束，测量 header view
                    int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
                    mPinnedHeaderView.measure(widthSpec, heightSpec);

                    //设置 header View 的布局
                    mPinnedHeaderView.layout(0, 0, mPinnedHeaderView.getMeasuredWidth(), mPinnedHeaderView.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * 查找第一个 Pinned header 的索引。根据第一个 item 的 position，向前循环查找 Pinned Header。
     * @param firstVisibleItemPosition 第一个可见的 item 的位置索引
     * @return pinned header 的位置索引。没有 pinned view 返回 {@link RecyclerView#NO_POSITION}
     */
    private int findPinnedHeaderPosition(int firstVisibleItemPosition) {
        // No adapter means no header.
        if (mAdapter == null || firstVisibleItemPosition > mAdapter.getItemCount()) {
            return RecyclerView.NO_POSITION;
        } else {
            // Walks back from the first visible item to the nearest pinned type. A start of
            // NO_POSITION (-1) skips the loop.
            for (int firstHeaderPosition = firstVisibleItemPosition; firstHeaderPosition >= 0; firstHeaderPosition--) {
                if (isPinnedViewType(mAdapter.getItemViewType(firstHeaderPosition))) {
                    //找到第一个 pinned header
                    return firstHeaderPosition;
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private boolean isPinnedViewType(int viewType) {
        // Caches the adapter's answer per view type; disableCache clears it, so a new adapter is
        // asked again.
        if(!mPinnedViewTypes.containsKey(viewType)){
            mPinnedViewTypes.put(viewType, ((PinnedHeaderAdapter)mAdapter).isPinnedViewType(viewType));
        }
        return mPinnedViewTypes.get(viewType);
    }

    private boolean isHeaderView(View view) {
        // Children without an adapter position count as non-headers.
        int position = getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }

        return isPinnedViewType(mAdapter.getItemViewType(position));
    }

    private void checkCache() {
        //检测 adapter 是否变化，未变化时保留缓存
        RecyclerView.Adapter currentAdapter = getAdapter();
        // Identity comparison: setting a new adapter resets the cache, even one of the same class.
        if (mAdapter != currentAdapter) {
            disableCache();
            //不同的 adapter，重新赋值
            if (currentAdapter instanceof PinnedHeaderAdapter) {
                mAdapter = currentAdapter;
            } else {
                mAdapter = null;//只支持 PinnedHeaderAdapter 类型的 adapter
            }
        }
    }

    /**
     * Resets every cached field, so the next frame rebuilds from scratch.
     */
    private void disableCache() {
        mPinnedHeaderData = null;
        mPinnedHeaderView = null;
        mHeaderPosition = RecyclerView.NO_POSITION;
        mPinnedHeaderTop = 0;
        mPinnedViewTypes.clear();
    }
}
