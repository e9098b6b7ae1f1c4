package com.nd.sdp.android.common.search_widget.util;

/**
 * The search widget's own names.
 */
public final class SearchWidgetUtil {
    private SearchWidgetUtil() {
    }

    /** The uri under which the widget keeps its portals and histories: its component's. */
    public static String getSearchWidgetUri() {
        return "com.nd.sdp.component.aggregationsearchcomponent";
    }
}
