// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: creates and
// binds the rows of one item class of a MultiTypeAdapter.
package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {
    MultiTypeAdapter adapter;

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T item);

    protected void onBindViewHolder(VH holder, T item, List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    /** The row's position in the adapter. */
    protected final int getPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    /** The adapter this binder is registered with. */
    public MultiTypeAdapter getAdapter() {
        return adapter;
    }
}
