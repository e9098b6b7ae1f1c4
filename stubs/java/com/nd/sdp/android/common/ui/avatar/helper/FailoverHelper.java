// Stand-in for the maker's avatar library (com.nd.sdp.android.common.ui.avatar), which no registry serves: which
// avatar addresses failed. With no avatar service, an address that is empty is a failed one.
package com.nd.sdp.android.common.ui.avatar.helper;

public final class FailoverHelper {
    private FailoverHelper() {
    }

    public static boolean isFail(String url) {
        return url == null || url.isEmpty();
    }
}
