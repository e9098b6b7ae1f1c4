/*
 * An abstract RecyclerView adapter that can put one header view at adapter position 0 ahead of the
 * content rows that a subclass supplies. Subclasses report the content count and create and bind
 * content holders, and they always see content indexes that start at 0, because the base class
 * subtracts the header slot first. View type 1 is the header and view type 2 is content, so
 * createContentViewHolder always receives 2. When the list uses a GridLayoutManager, the header
 * spans the whole row. setHeaderView does not notify the adapter, so the header should be in place
 * before items are laid out.
 */
package com.nd.module_emotionmall.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 使用HeaderView的Adapter
 */
public abstract class BaseHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CountProvider {

    /**
     * Public so that subclasses can inflate layouts and resolve resources with it.
     */
    public Context context;
    /**
     * A null value means there is no header; hasHeader, the item count, the view types and the
     * span lookup all derive from this one field.
     */
    private View headerView;
    private OnItemClickListener2 clickListener;
    private BaseHeaderAdapter.OnItemLongClickListener longClickListener;
    private OnItemTouchListener touchListener;




    public BaseHeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reports content items only, so the header slot is never counted here.
        return getContentCount();
    }

    /**
     * 创建显示内容的ViewHolder
     * @return ViewHolder
     */
    public abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    /**
     * 设置Header的View
     * @param headerView Header的View
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * 根据Position设置显示内容的ViewHolder
     * @param holder ViewHolder
     * @param position 指定位置
     */
    public abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 为点击事件设置监听器
     * @param clickListener 监听器
     */
    public void setClickListener(OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    /**
     * 显示内容的数量
     * @return 显示内容的数量
     */
    public abstract int getContentCount();

    @Override
    public int getItemCount() {
        if (hasHeader()) {
            // One extra slot for the header, e.g. 12 content items give 13 adapter items.
            return getContentCount() + 1;
        } else {
            return getContentCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while one is set; every other position is content.
        if (hasHeader() && position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Replaces any span lookup already set on the manager. It is evaluated at layout time,
            // so it reflects the current header: with a span count of 4 the header takes all 4
            // spans and each content item takes 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (hasHeader() && position == 0) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // The header holder wraps a fixed view, so there is nothing to bind.
        if (itemViewType == 1) {
            return;
        } else if (itemViewType == 2) {
            if (hasHeader()) {
                // Converts an adapter position to a content index, e.g. adapter position 3 becomes
                // content item 2 when a header is shown.
                position--;
            }
            // A final copy for the listeners below. They are created again on each bind, so they
            // report the index of the item currently bound to this recycled holder.
            final int itemPosition = position;
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, itemPosition);
                    }
                });
            }
            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(v, itemPosition);
                        // Consuming the long press stops a click from being delivered after it.
                        return true;
                    }
                });
            }
            if (touchListener != null) {
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        touchListener.onItemTouch(v, itemPosition, event);
                        // Returning false leaves the event to the view's own handling, so clicks
                        // and long clicks still fire.
                        return false;
                    }
                });
            }
            bindContentViewHolder(holder, itemPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Reuses the single header view instance instead of inflating a new one.
            return new HeaderViewHolder(headerView);
        } else {
            return createContentViewHolder(parent, viewType);
        }
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener2 {
        void onItemClick(View v, int position);
    }


    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }
    public interface OnItemTouchListener {
        void onItemTouch(View v, int position, MotionEvent event);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
