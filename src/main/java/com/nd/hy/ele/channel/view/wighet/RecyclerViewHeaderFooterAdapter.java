package com.nd.hy.ele.channel.view.wighet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The channel's list adapter (the collection part's header/footer adapter), whose rows take their data as a whole
 * (setDatas).
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter {

    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder, T>
            extends com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<VH> {
        void setDatas(T datas);
    }

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
