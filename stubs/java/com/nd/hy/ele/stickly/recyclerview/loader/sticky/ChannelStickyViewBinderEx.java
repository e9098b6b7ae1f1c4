// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: a plate binder that
// may ask for a view type of its own for each plate (its views are not shared between plates).
package com.nd.hy.ele.stickly.recyclerview.loader.sticky;

public abstract class ChannelStickyViewBinderEx implements ChannelStickyViewBinder<ChannelStickyViewHolder> {

    public boolean isUniqueProviderType() {
        return false;
    }
}
