package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Opens the addresses that the star components' servers hand out.
 */
public final class URLPaseHelper {

    private URLPaseHelper() {
    }

    /** Opens the address through AppFactory when it is one; an empty address opens nothing. */
    public static void goPageWithCheck(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            Logger.w("URLPaseHelper", "nothing to open: " + url);
            return;
        }
        AppFactory.instance().goPage(context, url.trim());
    }
}
