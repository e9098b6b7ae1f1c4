package com.nd.sdp.android.ndvote.util;

import com.nd.smartcan.content.CsManager;

/**
 * The pictures of votes, which the content service keeps by their dentry ids.
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** The address that downloads the picture of the dentry id. */
    public static String getImageUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }
}
