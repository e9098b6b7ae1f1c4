package com.velsavan.android.monet.glide.util;

import java.util.Map;
import java.util.TreeMap;

/** The signature that sets a url loaded with headers apart in Glide's caches. */
public final class SignUtil {
    private SignUtil() {
    }

    /** "" without headers; else the url with its headers in name order, so the same headers give the same sign. */
    public static String genUrlSign(String url, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return "";
        }
        return url + new TreeMap<>(headers);
    }
}
