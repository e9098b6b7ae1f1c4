package com.nd.sdp.android.safetycompliance.sdk.contentlib.util;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The content library's settings: the channel's product configuration (time gap and unit of the CDN
 * versions, the languages that the CDN holds), the app's id and language.
 */
public class ContentLibPropertyUtils {
    private static final String CONFIG_TYPE = "com.nd.sdp.component:ele-channel";

    private static JSONObject properties(AbsExternalCapabilityInjection injection) {
        try {
            return new JSONObject(injection.getConfigsByBizType(CONFIG_TYPE, "", false, false, false))
                    .optJSONObject("properties");
        } catch (Exception e) {
            return null;
        }
    }

    public static int getCDNVersionTimeGap(AbsExternalCapabilityInjection injection, int defaultValue) {
        JSONObject properties = properties(injection);
        return properties == null ? defaultValue : properties.optInt("timeGap", defaultValue);
    }

    public static String getCDNVersionUnit(AbsExternalCapabilityInjection injection, String defaultValue) {
        JSONObject properties = properties(injection);
        return properties == null ? defaultValue : properties.optString("timeGapUnit", defaultValue);
    }

    /** Null when the configuration names no languages. */
    public static List<String> getStaticLanguageList(AbsExternalCapabilityInjection injection) {
        JSONObject properties = properties(injection);
        JSONArray languages = properties == null ? null : properties.optJSONArray("static_language");
        if (languages == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < languages.length(); i++) {
            list.add(languages.optString(i));
        }
        return list;
    }

    public static String getSdpAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    /** The app's language in the CDN's form (zh-CN). */
    public static String getAppLanguage() {
        String language = ClientResourceUtils.getAppMafAcceptLanguage();
        return language == null ? null : language.replace("_", "-");
    }
}
