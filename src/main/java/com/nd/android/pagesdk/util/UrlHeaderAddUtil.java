package com.nd.android.pagesdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求的业务上下文
 */
public final class UrlHeaderAddUtil {
    private UrlHeaderAddUtil() {
    }

    /** The request options that send the business context bizContextId; null without one. */
    public static Map<String, Object> getHeaderMap(String bizContextId) {
        if (TextUtils.isEmpty(bizContextId)) {
            return null;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("_maf_biz_context", bizContextId);
        return options;
    }
}
