/*
 * Strips prefixes from request ids by keeping only the text after the last separator; custom and
 * target ids are split on a colon.
 */
package com.nd.ele.android.note.http;

import android.text.TextUtils;

/**
 * 预处理参数
 *
 */
public class RequestParamUtil {

    public static final String getRealCustomId(String customId) {
        return getSplitParamByMark(customId, ":");

    }

    public static final String getRealTargetId(String targetId) {
        return getSplitParamByMark(targetId, ":");
    }


    public static final String getSplitParamByMark(String origin, String regex) {
        String realParam = origin;
        if ((!TextUtils.isEmpty(origin)) && (!TextUtils.isEmpty(regex))) {
            if (origin.contains(regex)) {
                // Plain substring search, not a regex: "a:b:c" with ":" yields "c"; an id without
                // the mark, or an empty id or mark, comes back unchanged.
                realParam = origin.substring(origin.lastIndexOf(regex) + regex.length());
            }
        }
        return realParam;
    }

    private RequestParamUtil() {
    }
}
