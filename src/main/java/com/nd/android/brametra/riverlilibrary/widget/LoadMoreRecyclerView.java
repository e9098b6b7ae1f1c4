/*
 * Extends RecyclerView with a "load more" footer row. setAdapter wraps the caller's adapter in
 * AutoLoadAdapter, which adds one footer row after the real items while isFooterEnabled is true. A
 * scroll listener watches for a finger drag that reaches the last adapter position. It then marks
 * a load as running, reveals the footer and, once scrolling goes idle, calls OnLoadMoreListener.
 * The caller reports the outcome through one of the notify methods, which clear isLoadingMore,
 * switch the footer flag and send the matching adapter notifications.
 */
package com.nd.android.brametra.riverlilibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.erp.common.R;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * 底部条目显示样式
     */
    public static final int TYPE_FOOTER = 3;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 加载更多实现接口方法
     */
    private OnLoadMoreListener mListener;
    /**
     * 是否显示底部条目
     */
    private boolean isFooterEnabled;
    /**
     * 是否正在加载更多
     */
    private boolean isLoadingMore;
    /**
     * RecyclerView的手势是否已经滚动到底部
     */
    private boolean isScrollToBottom;
    /**
     * 是否手指导致的滚动
     */
    private boolean isTouchDrag;
    /**
     * 包装外部Adapter并附加底部条目的AutoLoadAdapter
     */
    private AutoLoadAdapter mAutoLoadAdapter;
    /**
     * 加载更多内容提示
     */
    private String mLoadMoreText;
    /**
     * 加载更多内容提示文字颜色
     */
    private int mLoadMoreTextColor;
    /**
     * 加载更多内容提示文字大小
     */
    private float mLoadMoreTextSize;
    /**
     * 进度条颜色
     */
    private int mLoadMoreBarColor;
    /**
     * 进度条宽度
     */
    private int mLoadMoreBarWidth;
    /**
     * 进度条高度
     */
    private int mLoadMoreBarHeight;

    /**
     * Built from code, getAttrs is skipped, so isFooterEnabled starts false (no footer until
     * setFooterEnabled(true)) and the colors, text size and bar size keep Java's zero defaults.
     */
    public LoadMoreRecyclerView(Context context) {
        super(context);
        initParams();
        initEvents();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initParams, so its fallback text applies only when the XML
        // gave none.
        getAttrs(context, attrs);
        initParams();
        initEvents();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
        initParams();
        initEvents();

    }

    /**
     * get custom attrs from XML
     */
    private void getAttrs(Context context, AttributeSet attrs) {

        // Each default applies when the attribute is absent; the footer is enabled unless the XML
        // turns it off.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreRecyclerView);
        isFooterEnabled = typedArray.getBoolean(R.styleable.LoadMoreRecyclerView_cgy_isFooterEnable, true);
        mLoadMoreText = typedArray.getString(R.styleable.LoadMoreRecyclerView_cgy_loadMoreText);
        // The text size is stored in whole pixels, which is why the footer later applies it with
        // COMPLEX_UNIT_PX.
        mLoadMoreTextSize = typedArray.getDimensionPixelSize(R.styleable.LoadMoreRecyclerView_cgy_loadMoreTextSize, getResources().getDimensionPixelSize(R.dimen.sixteen_text_size));
        mLoadMoreTextColor = typedArray.getColor(R.styleable.LoadMoreRecyclerView_cgy_loadMoreTextColor, ContextCompat.getColor(context, R.color.dimGray));
        mLoadMoreBarColor = typedArray.getColor(R.styleable.LoadMoreRecyclerView_cgy_loadMoreBarColor, ContextCompat.getColor(context, R.color.dimGray));
        // Bar width and height are truncated from float pixels to int, e.g. 30.7px becomes 30.
        mLoadMoreBarWidth = (int) typedArray.getDimension(R.styleable.LoadMoreRecyclerView_cgy_loadMoreBarWidth, getResources().getDimension(R.dimen.pb_load_more_size));
        mLoadMoreBarHeight = (int) typedArray.getDimension(R.styleable.LoadMoreRecyclerView_cgy_loadMoreBarHeight, getResources().getDimension(R.dimen.pb_load_more_size));
        typedArray.recycle();
    }

    private void initParams() {

        mContext = getContext();

        //Loading more event
        isScrollToBottom = false;
        isLoadingMore = false;
        isTouchDrag = false;

        if (mLoadMoreText == null || mLoadMoreText.equals("")) {
            mLoadMoreText = getResources().getString(R.string.cloud_library_erp_com_load_more_label);
        }
    }

    private void initEvents() {
        // This listener is the only place a load is started: onScrolled arms it during a drag and
        // onScrollStateChanged calls the listener once scrolling stops.
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // isScrollToBottom is only set by onScrolled after it has checked that
                        // mListener is non-null, so the callback below has a listener.
                        if (isScrollToBottom) {
                            isScrollToBottom = false;
                            mListener.onRecyclerLoadMore();

                            // If the last visible row is the footer, scroll until it is fully in
                            // view while the load runs.
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(getLastVisiblePosition());

                            if(viewHolder instanceof AutoLoadAdapter.FooterViewHolder) {
                                smoothScrollToPosition(viewHolder.getAdapterPosition());
                            }
                        } else {
                            // isTouchDrag is cleared only on this branch, so after a load is
                            // started it stays true until a later idle with no pending load.
                            isTouchDrag = false;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Marks that a finger, not a fling or a programmatic scroll, is moving the
                        // list; the footer is revealed and a load armed only while this is true.
                        isTouchDrag = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first completely visible position is combined with the last visible one to
                // count the rows on screen; with any other layout manager it stays 0.
                LayoutManager layoutManager = getLayoutManager();
                int firstVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                    // For a staggered grid, only the first span's entry is used.
                    int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
                    if (positions != null && positions.length > 0) {
                        firstVisibleItemPosition = positions[0];
                    }
                }

                int lastVisiblePosition = getLastVisiblePosition();
                // Counts the wrapper's rows, footer included, so setAdapter must have received a
                // non-null adapter before the list scrolls.
                int itemCount = mAutoLoadAdapter.getItemCount();

                RecyclerView.ViewHolder viewHolder;

                /*
                 * 当前显示的条目个数等于条目总数时，关闭底部加载条目
                 */
                int currentVisiblieItemCount = lastVisiblePosition - firstVisibleItemPosition + 1;
                // When every row is on screen, e.g. first fully visible 0 and last visible 9 with
                // 10 rows, the footer is turned off and the list is rebuilt. The notify is posted
                // so it runs after this scroll callback instead of inside it.
                if (currentVisiblieItemCount == itemCount) {
                    isFooterEnabled = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getAdapter().notifyDataSetChanged();
                        }
                    });
                }

                // Resolves the holder of the last visible row to see whether it is the footer.
                View lastView = layoutManager.findViewByPosition(lastVisiblePosition);
                if (lastView != null) {
                    viewHolder = getChildViewHolder(lastView);
                } else {
                    viewHolder = null;
                }

                // A footer that came into view through a fling or a programmatic scroll is hidden
                // again; only a drag may reveal it.
                if (viewHolder != null && (viewHolder instanceof AutoLoadAdapter.FooterViewHolder) && !isTouchDrag && lastView.getVisibility() == View.VISIBLE) {
                    lastView.setVisibility(View.GONE);
                }

                // Arms a load only on a downward scroll (dy > 0), with a listener set, the footer
                // enabled and no load already running.
                if (mListener != null && isFooterEnabled && !isLoadingMore && dy > 0) {

                    // The last visible position must be the final row, which is the footer while
                    // it is enabled: 20 items plus the footer give itemCount 21, so position 20
                    // matches.
                    if ((lastVisiblePosition + 1 == itemCount) && isTouchDrag) {
                        // Blocks re-arming until a notify method clears the flag; the listener
                        // itself is called later, when scrolling goes idle.
                        setLoadingMore(true);
                        isScrollToBottom = true;
                        if (viewHolder != null && viewHolder instanceof AutoLoadAdapter.FooterViewHolder) {
                            // Reveals the footer, which was inflated as GONE.
                            lastView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        });
    }


    /**
     * Listener Interface
     */
    public interface OnLoadMoreListener {
        void onRecyclerLoadMore();
    }

    /**
     * LoadMore event
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * Only sets the flag. While it is true onScrolled arms no further load, and the four result
     * methods below each set it back to false.
     */
    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter keeps the previous wrapper, so passing null re-installs the last wrapped
        // adapter, or none if none was ever set.
        if (adapter != null) {
            mAutoLoadAdapter = new AutoLoadAdapter(adapter);
        }
        // swapAdapter with true removes and recycles the current views; from then on getAdapter()
        // returns the wrapper, so the notify methods below talk to it rather than to the caller's
        // adapter.
        super.swapAdapter(mAutoLoadAdapter, true);
    }

    /**
     * Returns the adapter position of the last row that is at least partly visible. For a
     * staggered grid this is the highest across spans; with any other layout manager it assumes
     * the last item is visible.
     */
    private int getLastVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            // One slot per span for findLastVisibleItemPositions to fill.
            int lastPositions[] = new int[layoutManager.getSpanCount()];
            layoutManager.findLastVisibleItemPositions(lastPositions);
            position = getMaxPosition(lastPositions);
        } else {
            position = getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    @SuppressWarnings("unused")
    private int getFirstVisiblePosition() {
        int position;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) getLayoutManager();
            int firstPositions[] = new int[layoutManager.getSpanCount()];
            layoutManager.findFirstVisibleItemPositions(firstPositions);
            position = getMinPositions(firstPositions);
        } else {
            position = 0;
        }
        return position;
    }

    private int getMinPositions(int[] positions) {
        int min = Integer.MAX_VALUE;
        for (int value : positions) {
            min = Math.min(min, value);
        }
        return min;
    }

    /**
     * Returns the largest entry, e.g. spans reporting [7, 9, 8] give 9.
     */
    private int getMaxPosition(int[] positions) {
        int max = Integer.MIN_VALUE;
        for (int value : positions) {
            max = Math.max(max, value);
        }
        return max;
    }

    /**
     * Assist class for wrapping AutoLoadAdapter
     */
    public class AutoLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The caller's adapter; positions are not shifted because the footer always sits after
         * every real item.
         */
        private Adapter mInternalAdapter;
        /**
         * Set only when the wrapper is attached to a RecyclerView that uses a GridLayoutManager;
         * while it is null, footer layout goes to the staggered-grid branch.
         */
        private GridLayoutManager mGridLayoutManager;

        public AutoLoadAdapter(Adapter internalAdapter) {
            this.mInternalAdapter = internalAdapter;
        }


        @Override
        public int getItemViewType(int position) {
            int viewType;
            // The final row is the footer only while the flag is on. For example, 5 real items
            // give a count of 6 and position 5 is the footer; all other positions go to the inner
            // adapter unchanged.
            if ((getItemCount() - 1 == position) && isFooterEnabled) {
                viewType = TYPE_FOOTER;
            } else {
                viewType = mInternalAdapter.getItemViewType(position);
            }
            return viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_FOOTER) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.erp_com_item_loading_more,
                        parent, false);
                // The footer starts GONE; onScrolled makes it VISIBLE only during a drag that
                // reaches the end.
                view.setVisibility(View.GONE);
                viewHolder = new FooterViewHolder(view);
            } else {
                viewHolder = mInternalAdapter.onCreateViewHolder(parent, viewType);
            }
            return viewHolder;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mInternalAdapter.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // Captured only here, when the wrapper is attached, so the grid handling below
                // depends on the layout manager already being set by then.
                mGridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            mInternalAdapter.onViewAttachedToWindow(holder);
            int viewType = getItemViewType(holder.getLayoutPosition());
            if (viewType == TYPE_FOOTER) {
                //处理GridLayoutManager
                if (mGridLayoutManager != null) {
                    // Makes the footer take a whole row (the span count) and every other row one
                    // span; this replaces any lookup set before.
                    mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return getItemViewType(position) == TYPE_FOOTER ? mGridLayoutManager.getSpanCount() : 1;
                        }
                    });
                } else {
                    //处理StaggeredGridLayoutManager
                    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                    if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) params;
                        // In a staggered grid the footer's layout params are marked full span, so
                        // it stretches across all columns.
                        layoutParams.setFullSpan(true);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType != TYPE_FOOTER) {
                // Positions pass straight through because the footer is always last.
                mInternalAdapter.onBindViewHolder(holder, position);
            } else {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // Shows the inner loading layout; whether the whole footer row is visible is
                // decided by onScrolled.
                footerViewHolder.loadingMoreLayout.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public int getItemCount() {
            int itemCount = mInternalAdapter.getItemCount();
            // The footer is counted only when there are real items, e.g. 20 items give 21, while 0
            // items give 0 even with the footer enabled.
            return itemCount > 0 && isFooterEnabled ? itemCount + 1 : itemCount;
        }

        /**
         * Footer
         */
        public class FooterViewHolder extends RecyclerView.ViewHolder {

            LinearLayout loadingMoreLayout;
            ProgressBar loadingMoreBar;
            TextView loadingMoreText;

            public FooterViewHolder(View itemView) {
                super(itemView);
                loadingMoreLayout = itemView.findViewById(R.id.ll_loading_more);
                loadingMoreBar = itemView.findViewById(R.id.pb_loading_more);
                loadingMoreText = itemView.findViewById(R.id.tv_get_data);

                // The bar's parent must be a LinearLayout, because its params are cast to
                // LinearLayout.LayoutParams before the size from getAttrs is applied.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadingMoreBar.getLayoutParams();
                layoutParams.width = mLoadMoreBarWidth;
                layoutParams.height = mLoadMoreBarHeight;

                //设置进度条颜色
                loadingMoreBar.setIndeterminate(true);
                // A throwaway ProgressBar supplies the default indeterminate drawable. mutate()
                // gives it its own state, so the color filter applied next does not carry over to
                // other users of that drawable.
                ProgressBar progressBar = new ProgressBar(mContext);
                Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable().mutate();
                indeterminateDrawable.setColorFilter(mLoadMoreBarColor, PorterDuff.Mode.SRC_IN);
                loadingMoreBar.setIndeterminateDrawable(indeterminateDrawable);

                //设置加载更多文字描述、颜色和大小
                loadingMoreText.setText(mLoadMoreText);
                loadingMoreText.setTextColor(mLoadMoreTextColor);
                // The size is in pixels because it was read with getDimensionPixelSize.
                loadingMoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLoadMoreTextSize);

            }
        }
    }

    /**
     * 是否允许显示Footer部分
     */
    public void setFooterEnabled(boolean isFooterEnabled) {
        // Only changes the flag, yet the wrapper's count and last-row type change at once, so
        // callers must follow it with an adapter notification, as the methods below do.
        this.isFooterEnabled = isFooterEnabled;
    }

    /**
     * 通知刷新所有数据到此完成
     */
    public void notifyRefreshAllDataFinish() {
        // Drops the footer and rebuilds the list from the inner data, then re-adds the footer on
        // the next message-loop pass as an insertion at the new last position. If there is no
        // adapter it returns with the footer left off.
        setFooterEnabled(false);
        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) return;
        adapter.notifyDataSetChanged();

        isLoadingMore = false;
        post(new Runnable() {
            @Override
            public void run() {
                setFooterEnabled(true);
                // With the footer back on, getItemCount()-1 is the footer's position, e.g. 15
                // items give a count of 16 and an insertion at 15.
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * 每次加载到此完成
     */
    public void notifyLoadMoreFinish(int newCount) {
        // Re-enables the footer first so that preCount below is the footer's position. The inner
        // adapter must already hold the new items.
        setFooterEnabled(true);

        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) return;


        // Example: 20 items plus 10 new with the footer on give a count of 31, so preCount is 30;
        // items 20 to 29 are reported inserted and the footer at 30 is rebound.
        int preCount = adapter.getItemCount() - 1;

        int realCount = newCount;
        adapter.notifyItemRangeInserted(preCount - realCount, newCount);
        adapter.notifyItemChanged(preCount);

        isLoadingMore = false;
    }

    /**
     * 通知当前已经请求完毕所有数据
     */
    public void notifyNoMoreInfo() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) return;
        // The footer is removed while it is still counted, so count-1 is its position (21 rows
        // remove position 20); clearing the flag afterwards brings the count to 20 to match.
        adapter.notifyItemRemoved(adapter.getItemCount() - 1);
        setFooterEnabled(false);
        isLoadingMore = false;
    }

    /**
     * 加载更多失败
     */
    public void notifyLoadMoreFailed() {

        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) return;

        adapter.notifyItemRemoved(adapter.getItemCount() - 1);
        setFooterEnabled(false);
        isLoadingMore = false;
        // Re-adds the footer on the next pass, so after a failure the list still ends with a
        // footer, and with isLoadingMore cleared another drag can start a new load.
        post(new Runnable() {
            @Override
            public void run() {
                setFooterEnabled(true);
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Positions index the wrapper and match the caller's adapter positions, since the footer is
     * last; with no adapter the call is ignored.
     */
    public void notifyItemChanged(int position) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) return;
        adapter.notifyItemChanged(position);
    }

    /**
     * Forwards the range to the wrapper, with the same position mapping as notifyItemChanged.
     */
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null) return;
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }
}
