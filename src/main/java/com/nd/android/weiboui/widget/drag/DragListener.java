package com.nd.android.weiboui.widget.drag;

/**
 * The list that a drag reorders: where an item is, moving it, and the end of the drag.
 */
public interface DragListener {
    boolean onMoveItem(int fromPosition, int toPosition);

    /** Redraws the item at the position; beginDragItemId is the id of the item being dragged (-1: none). */
    void notifyItemChange(int position, int beginDragItemId);

    int getPosition(Object item);

    void onDragEnd(int dragPosition);

    Object getData(int position);
}
