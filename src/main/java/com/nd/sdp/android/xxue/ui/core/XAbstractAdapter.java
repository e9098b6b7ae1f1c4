/*
 * Base RecyclerView adapter that holds one item click listener for subclasses to call with the
 * adapter, the clicked view and its position.
 */
package com.nd.sdp.android.xxue.ui.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class XAbstractAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Null until set, so subclasses must check it before calling.
     */
    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> adapter, View target, int position);
    }
}
