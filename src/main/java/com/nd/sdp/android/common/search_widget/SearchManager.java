package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The entry of the search widget: a search page of a portal (a named set of providers) is the widget component's
 * (com.nd.sdp.component.aggregationsearchcomponent) page, opened through AppFactory.
 */
public enum SearchManager {
    INSTANCE;

    private static final String SEARCH_PAGE = "cmp://com.nd.sdp.component.aggregationsearchcomponent/search?portal=";

    public void startSearchActivity(Context context, String portalName) {
        AppFactory.instance().goPage(context, SEARCH_PAGE + Uri.encode(portalName));
    }
}
