package com.nd.android.sdp.im.boxparser.library;

import java.util.Map;

/**
 * Adds a click variant that also receives a meta key and a map.
 */
public interface OnSpanClick2Ext extends OnSpanClick2 {

    /**
     * click callback. called when box tag's data-href is clicked.
     */
    void onClick(String href, String metaKey, Map map);
}
