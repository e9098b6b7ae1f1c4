// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: the view holder of a
// plate in the channel's sticky list, bound with its row's data and told when its view comes and goes.
package com.nd.hy.ele.stickly.recyclerview.loader.sticky;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChannelStickyViewHolder<T> extends RecyclerView.ViewHolder {

    public ChannelStickyViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the row's data. */
    public abstract void bindViewHolder(int position, T data);

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }
}
