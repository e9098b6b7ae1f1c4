// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: what makes the views
// of one kind of plate in the channel's sticky list, and its sticky header (a header id of -1: none).
package com.nd.hy.ele.stickly.recyclerview.loader.sticky;

import android.view.ViewGroup;

public interface ChannelStickyViewBinder<VH extends ChannelStickyViewHolder> {

    VH onCreateViewHolder(ViewGroup parent, int viewType);

    long getHeaderId();

    VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);
}
