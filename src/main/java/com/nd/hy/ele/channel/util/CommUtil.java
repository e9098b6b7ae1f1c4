package com.nd.hy.ele.channel.util;

import android.net.Uri;

import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The app's language and the query of the channel's page addresses. */
public class CommUtil {
    /** The app's language as the channel service takes it (zh-CN, en…). */
    public static String getLanguage() {
        String language = ClientResourceUtils.getAppMafAcceptLanguage();
        if (StringUtil.isBlank(language)) {
            return Locale.getDefault().getLanguage();
        }
        return language.replace("_", "-");
    }

    /** The query parameters of an address, as they are written there (not decoded); null for none. */
    public static Map<String, String> parseParam(String url) {
        if (StringUtil.isBlank(url) || !url.contains("?")) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return params;
    }

    /** A parameter value made safe for an address; one that is already encoded stays as it is. */
    public static String encodeCmp(String value) {
        try {
            if (!URLDecoder.decode(value.replace("+", "%2B"), "utf-8").equals(value)) {
                return value;
            }
            return URLEncoder.encode(value, "utf-8");
        } catch (Exception e) {
            return Uri.encode(value);
        }
    }
}
