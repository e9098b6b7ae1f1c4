package com.nd.android.weibo.common;

import android.net.Uri;

import java.util.Map;

/**
 * Query strings of the microblog DAOs: the parameters that they name (with their own "$" where the server wants one)
 * joined as key=value with "&", the values encoded.
 */
public class ToolUtils {

    public static String getParamString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(e.getKey()).append("=").append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }
}
