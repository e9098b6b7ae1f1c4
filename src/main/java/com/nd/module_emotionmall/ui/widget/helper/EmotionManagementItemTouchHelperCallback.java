/*
 * Drives drag-to-reorder and swipe-to-remove for a RecyclerView through ItemTouchHelper, passing
 * each accepted move and each finished swipe to the given adapter by adapter position. Long press
 * and touch swipe are both turned off, so a gesture has to be started explicitly on the
 * ItemTouchHelper. An active item's holder is told it was selected, and when the gesture ends its
 * alpha is reset and it is told to clear.
 */
package com.nd.module_emotionmall.ui.widget.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.adapter.PackageManageAdapter;

public class EmotionManagementItemTouchHelperCallback
        extends ItemTouchHelper.Callback {
    public static final float ALPHA_FULL = 1.0f;

    /**
     * Receives the onItemMove and onItemDismiss calls; set once in the constructor.
     */
    private final ItemTouchHelperAdapter mAdapter;

    public EmotionManagementItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        // A grid lets items move in all four directions but never be swiped; any other layout
        // manager allows only vertical drags, plus swipes toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never trade places, so a drag over a row of another type is
        // refused and the adapter is not told.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 拖拽时
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof PackageManageAdapter.ItemViewHolder) {
                PackageManageAdapter.ItemViewHolder itemViewHolder = (PackageManageAdapter.ItemViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // A swipe fades the row in onChildDraw, so the alpha is restored here or the view would
        // keep its partial fade.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof PackageManageAdapter.ItemViewHolder) {
            PackageManageAdapter.ItemViewHolder itemViewHolder = (PackageManageAdapter.ItemViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with swipe distance: for a 400 px wide row and a dX of -100,
            // alpha is 1 - 100/400 = 0.75, and it reaches 0 once the row has moved its full width.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
