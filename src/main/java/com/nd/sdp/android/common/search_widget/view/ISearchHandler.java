package com.nd.sdp.android.common.search_widget.view;

/**
 * The search page, as its sections see it.
 */
public interface ISearchHandler {
}
