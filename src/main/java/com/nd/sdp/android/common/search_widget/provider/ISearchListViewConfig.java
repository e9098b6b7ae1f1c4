package com.nd.sdp.android.common.search_widget.provider;

/**
 * What a search provider sets for its section's list: whether it has a header and a footer.
 */
public interface ISearchListViewConfig {
    boolean isHeaderItemEnabled();

    boolean isFooterItemEnabled();
}
