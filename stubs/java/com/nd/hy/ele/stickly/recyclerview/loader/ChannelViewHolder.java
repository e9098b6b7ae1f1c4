// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: the view holder of a
// plate in a channel list, bound with its row.
package com.nd.hy.ele.stickly.recyclerview.loader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChannelViewHolder<T> extends RecyclerView.ViewHolder {

    public ChannelViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the row's data. */
    public abstract void bindViewHolder(int position, T data);
}
