// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: its helpers.
package com.nd.smartcan.content.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class Utils {
    private Utils() {
    }

    /** The text as a URL query value (UTF-8); null stays empty. */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
