package com.nd.sdp.android.common.search_widget.service;

import java.util.List;

/**
 * A portal of the search widget that a business gives: its code and the codes of the providers whose results a search
 * of it shows, in order (the business registers them with SearchManager).
 */
public interface ISearchPortalService {
    List<String> getProvidersCodeList();

    String getPortalCode();
}
