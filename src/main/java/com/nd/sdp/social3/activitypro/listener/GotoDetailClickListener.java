package com.nd.sdp.social3.activitypro.listener;

/**
 * A list item asks its page to open the detail of the activity (or of the item of the given type) it shows.
 */
public interface GotoDetailClickListener {
    void gotoDetail(String itemId, String itemType);
}
