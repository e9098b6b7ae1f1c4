package com.nd.sdp.channel.views.plate.assemble;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.channel.views.plate.adapter.PlateListAdapter;

import java.util.List;

/**
 * Makes and binds the rows of one view type of the plate list; the binder config picks one for
 * each type and hands it the adapter.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {
    PlateListAdapter adapter;

    public abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /** A bind with payloads binds the whole row unless a binder handles them. */
    public void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    public PlateListAdapter getAdapter() {
        return adapter;
    }

    /** The row's position in the list, as the adapter now holds it. */
    protected final int getPosition(@NonNull RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public void onViewRecycled(@NonNull VH holder) {
    }

    public boolean onFailedToRecycleView(@NonNull VH holder) {
        return false;
    }

    public void onViewAttachedToWindow(@NonNull VH holder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH holder) {
    }
}
