/*
 * Callbacks reporting that a row holder is starting a drag or a removal.
 */
package com.nd.module_emotionmall.ui.widget.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragRemoveListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
    void onStartRemove(RecyclerView.ViewHolder viewHolder);
}
