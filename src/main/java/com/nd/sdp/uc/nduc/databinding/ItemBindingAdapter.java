package com.nd.sdp.uc.nduc.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.BR;

import java.util.Collections;
import java.util.List;

/**
 * The adapter of the module's bound lists: one row per item, inflated from the item's own layout
 * with that layout's binding, the item bound to it as "binding".
 */
final class ItemBindingAdapter extends RecyclerView.Adapter<ItemBindingAdapter.Holder> {

    private final List<? extends IDataBindingAdapterItem> mItems;

    ItemBindingAdapter(List<? extends IDataBindingAdapterItem> items) {
        mItems = items == null ? Collections.<IDataBindingAdapterItem>emptyList() : items;
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemLayoutId();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.<ViewDataBinding>inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.setVariable(BR.binding, mItems.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
