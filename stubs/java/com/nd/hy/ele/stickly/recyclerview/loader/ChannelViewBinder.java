// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: what makes the views
// of one kind of plate in a channel list.
package com.nd.hy.ele.stickly.recyclerview.loader;

import android.view.ViewGroup;

public interface ChannelViewBinder<VH extends ChannelViewHolder> {

    VH onCreateViewHolder(ViewGroup parent, int viewType);
}
