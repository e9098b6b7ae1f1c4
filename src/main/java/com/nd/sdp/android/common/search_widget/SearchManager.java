package com.nd.sdp.android.common.search_widget;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The entry of the search widget: a search page of a portal (a named set of providers) is the widget component's
 * (com.nd.sdp.component.aggregationsearchcomponent) page, opened through AppFactory.
 */
public enum SearchManager {
    INSTANCE;

    private static final String SEARCH_PAGE = "cmp://com.nd.sdp.component.aggregationsearchcomponent/search?portal=";

    private final Map<String, Class<? extends ISearchProvider>> providers = new LinkedHashMap<>();
    private final Map<String, List<String>> portals = new LinkedHashMap<>();

    /** Registers a provider of search results under its name. */
    public void registerSearchProvider(String name, Class<? extends ISearchProvider> providerClass) {
        providers.put(name, providerClass);
    }

    /** Registers a portal: the providers (by name, in order) whose results a search of the portal shows. */
    public void registerSearchPortal(String portalName, List<String> providerNames) {
        portals.put(portalName, new ArrayList<>(providerNames));
    }

    public Class<? extends ISearchProvider> getSearchProvider(String name) {
        return providers.get(name);
    }

    /** The providers by name (raw classes: the search page takes them as its sections' providers). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Class> getSearchProviderMap() {
        return (Map) providers;
    }

    public List<String> getSearchPortal(String portalName) {
        return portals.get(portalName);
    }

    public void startSearchActivity(Context context, String portalName) {
        AppFactory.instance().goPage(context, SEARCH_PAGE + Uri.encode(portalName));
    }

    /** Opens the portal's search page with arguments for its providers (the search's extra parameters). */
    public void startSearchActivity(Context context, String portalName, Bundle args) {
        SearchActivityCallback.start(context, portalName, null, null, args);
    }
}
