package com.nd.sdp.qa.discuss.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Puts values into `cmp://` addresses: each is URL-encoded (UTF-8), so that the page reads it back with
 * PageUri.getParamHaveURLDecoder; a missing value is empty.
 */
public final class CmpUtils {

    private CmpUtils() {
    }

    public static String encodeParam(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
