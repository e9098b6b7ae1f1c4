// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: the list adapter of
// a channel page (header views, the rows of its intermediary, footer views) that also gives each row's sticky header:
// its id (-1: none; rows with the same id share one header), its view and its binding.
package com.nd.hy.ele.stickly.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;

public class StickyRecyclerViewHeaderFooterAdapter extends RecyclerViewHeaderFooterAdapter {

    /** The rows between the header and footer views, with their sticky headers. */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder>
            extends RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<VH> {
        void setDatas(List datas);

        long getHeaderId(int position);

        RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position);

        void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
    }

    private final IRecyclerViewIntermediary mIntermediary;

    public StickyRecyclerViewHeaderFooterAdapter(LinearLayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
        mIntermediary = intermediary;
    }

    /** The row of the intermediary at an adapter position, or -1 for a header or footer view. */
    private int rowOf(int position) {
        int row = position - getHeaderCount();
        return row >= 0 && row < getIntermediaryItemCount() ? row : -1;
    }

    public long getHeaderId(int position) {
        int row = rowOf(position);
        return row < 0 ? -1 : mIntermediary.getHeaderId(row);
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int position) {
        return mIntermediary.onCreateHeaderViewHolder(parent, rowOf(position));
    }

    @SuppressWarnings("unchecked")
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        mIntermediary.onBindHeaderViewHolder(holder, rowOf(position));
    }
}
