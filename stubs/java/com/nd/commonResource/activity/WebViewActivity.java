// Stand-in for the maker's common-resource library (not served by any registry): its web page activity. Only the
// members that the built code calls: the checks of an address before it is opened.
package com.nd.commonResource.activity;

import android.net.Uri;
import android.text.TextUtils;

public class WebViewActivity extends BaseActivity {

    /** An http or https address with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** A component page address (cmp://component/page). */
    public static boolean isValidCmpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.trim().toLowerCase().startsWith("cmp://") && url.trim().length() > 6;
    }
}
