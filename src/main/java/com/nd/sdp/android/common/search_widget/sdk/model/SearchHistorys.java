package com.nd.sdp.android.common.search_widget.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history of a portal, the latest keyword first.
 */
public class SearchHistorys {
    public List<SearchHistory> searchHistories = new ArrayList<>();
}
