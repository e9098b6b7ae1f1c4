package com.nd.sdp.android.common.search_widget.view;

/**
 * A search page that reports a person's actions.
 */
public interface ISearchActionCallbackHandler {
    ISearchActionCallback getISearchActionCallback();
}
