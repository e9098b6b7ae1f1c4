package com.nd.ele.android.exp.core.common.utils;

import android.net.Uri;

import java.util.Map;

/**
 * Builds cmp:// page addresses.
 */
public final class CmpUtils {
    private CmpUtils() {
    }

    /** The address with the parameters added to its query, each value encoded. */
    public static String montageCmpParam(String uri, Map<String, String> param) {
        if (uri == null || param == null || param.isEmpty()) {
            return uri;
        }
        StringBuilder address = new StringBuilder(uri);
        char separator = uri.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : param.entrySet()) {
            address.append(separator).append(entry.getKey()).append('=').append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
            separator = '&';
        }
        return address.toString();
    }
}
