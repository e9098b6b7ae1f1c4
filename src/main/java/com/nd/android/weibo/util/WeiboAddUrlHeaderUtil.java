package com.nd.android.weibo.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The request options that carry a caller's business context (its id, given as the header parameter of the DAO
 * calls) to the REST client, which sends that context's headers with the request.
 */
public class WeiboAddUrlHeaderUtil {
    private static final String BIZ_CONTEXT = "_maf_biz_context";

    /** The options for a business context id, or null when there is none. */
    public static Map<String, Object> getHeaderMap(String bizContextId) {
        if (TextUtils.isEmpty(bizContextId)) {
            return null;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        options.put(BIZ_CONTEXT, bizContextId);
        return options;
    }
}
