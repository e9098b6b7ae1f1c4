package com.nd.android.weiboui.widget.drag;

/**
 * What is being dragged: the item and the position it started at.
 */
public class DragState {
    public final Object item;
    public final int startPosition;

    public DragState(Object item, int startPosition) {
        this.item = item;
        this.startPosition = startPosition;
    }
}
