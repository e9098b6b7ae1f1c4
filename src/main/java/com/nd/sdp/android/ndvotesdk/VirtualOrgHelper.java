package com.nd.sdp.android.ndvotesdk;

import android.net.Uri;

/**
 * Names the virtual organisation (and its node) that a request is made in, when there is one.
 */
public final class VirtualOrgHelper {
    private VirtualOrgHelper() {
    }

    /** The url with vorg_id and node_id added for the ids that are given (0: none). */
    public static String addVirtualOrg(String url, long virtualOrgId, long nodeId) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (virtualOrgId > 0) {
            builder.appendQueryParameter("vorg_id", String.valueOf(virtualOrgId));
        }
        if (nodeId > 0) {
            builder.appendQueryParameter("node_id", String.valueOf(nodeId));
        }
        return virtualOrgId > 0 || nodeId > 0 ? builder.build().toString() : url;
    }
}
