package com.nd.module_emotionmall.ui.widget.helper;

/**
 * What a list adapter does when the touch helper moves or swipes away one of its rows.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
