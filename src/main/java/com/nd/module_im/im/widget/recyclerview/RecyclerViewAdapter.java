package com.nd.module_im.im.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a list adapter's rows between header and footer rows that the subclass makes; the list adapter's changes
 * reach the view at their places after the headers.
 */
public abstract class RecyclerViewAdapter extends BaseAdapter {
    private static final int KIND = 1000;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mAdapter;
    private final int mHeaderCount;
    private final int mFooterCount;

    @SuppressWarnings("rawtypes")
    public RecyclerViewAdapter(RecyclerView.Adapter adapter, int headerCount, int footerCount) {
        mAdapter = adapter;
        mHeaderCount = headerCount;
        mFooterCount = footerCount;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderCount, itemCount, payload);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderCount, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderCount, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderCount, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + mHeaderCount + i, toPosition + mHeaderCount + i);
                }
            }
        });
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerViewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerViewType);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mHeaderCount + mAdapter.getItemCount() + mFooterCount;
    }

    @Override
    public int getItemViewType(int position) {
        int items = mAdapter.getItemCount();
        if (position < mHeaderCount) {
            return ItemViewType.HEADER.getValue() * KIND + position;
        } else if (position < mHeaderCount + items) {
            return ItemViewType.ITEM.getValue() * KIND + mAdapter.getItemViewType(position - mHeaderCount);
        }
        return ItemViewType.FOOTER.getValue() * KIND + position - mHeaderCount - items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int kind = viewType / KIND;
        if (kind == ItemViewType.HEADER.getValue()) {
            return onCreateHeaderViewHolder(inflater, parent, viewType % KIND);
        } else if (kind == ItemViewType.FOOTER.getValue()) {
            return onCreateFooterViewHolder(inflater, parent, viewType % KIND);
        }
        return mAdapter.onCreateViewHolder(parent, viewType % KIND);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int items = mAdapter.getItemCount();
        if (position < mHeaderCount) {
            onBindHeaderViewHolder(holder, position);
        } else if (position < mHeaderCount + items) {
            mAdapter.onBindViewHolder(holder, position - mHeaderCount);
        } else {
            onBindFooterViewHolder(holder, position - mHeaderCount - items);
        }
    }
}
