package com.nd.hy.ele.android.search.view.aggregate;

import android.content.Context;

import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.view.simple.SearchActivity;
import com.nd.hy.ele.android.search.view.simple.xsearch.XSearchRevisionActivity;

/**
 * Opens the aggregate search for a channel: over every resource group, over the groups of one search type
 * (comma-separated group codes), or in one content library.
 */
public class AggregationSearchHelper {

    public static void launchAggregateSearch(Context context, String channel) {
        EleSearchAppHelper.getInstance().setEvChannelName(channel);
        EleSearchAppHelper.getInstance().setSearchType(null);
        XSearchRevisionActivity.startActivity(context, (String[]) null);
    }

    public static void launchAggregateSingleResSearch(Context context, String channel, String searchType) {
        EleSearchAppHelper.getInstance().setEvChannelName(channel);
        EleSearchAppHelper.getInstance().setSearchType(searchType);
        XSearchRevisionActivity.startActivity(context, searchType.split("\\s*,\\s*"));
    }

    public static void launchAggregateLibrarySearch(Context context, String libraryId, String catalog) {
        SearchActivity.startLibrarySearch(context, libraryId, catalog);
    }
}
