/*
 * Builds a header map that carries the business context id under "_maf_biz_context", or returns
 * null when the id is null or empty.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class ApplistAddUrlHeaderUtil {

    public static Map getHeaderMap(String bizId) {
        Logger.d("WeiboAddUrlHeaderUtil", "bizid:" + bizId);
        if (!TextUtils.isEmpty(bizId)) {
            Map _header = new HashMap();
            _header.put("_maf_biz_context", bizId);
            return _header;
        }
        return null;
    }
}
