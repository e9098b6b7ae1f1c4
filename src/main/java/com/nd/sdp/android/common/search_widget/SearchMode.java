package com.nd.sdp.android.common.search_widget;

/**
 * Where a search provider looks: on the device or on a server.
 */
public enum SearchMode {
    LOCAL,
    NET
}
