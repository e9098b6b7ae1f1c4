/*
 * Reads configuration from three sources and answers typed lookups on it. getConfig reads the app
 * factory's per-package service beans. getConfigFromRaw loads a JSON map bundled as a raw resource
 * into sCmpConfig, which getRawConfig then reads. requestProductConfig fetches a merged property
 * map by business type into sProperties. Every sProperties reader returns null or false until
 * requestProductConfig has stored a response, so it must run first, and a failed request leaves
 * the previous map in place.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.model.ConfigMergeResponse;
import com.nd.sdp.android.xcloud_assemble.sdk.R;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.AppConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取配置.
 */
public class ConfigManagerUtils {

    /**
     * Merged properties from the last successful requestProductConfig, null until then; readers
     * check for String, List or Map values before using one.
     */
    private static Map<String, Object> sProperties;

    /**
     * Falls back to defaultValue when there is no config manager, no bean for package_name, or the
     * bean yields null or an empty string; e.g. a stored value of "" returns defaultValue, not "".
     */
    public static String getConfig(String package_name, String id, String defaultValue) {
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        String result = "";
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(package_name);
            if (configBean != null) {
                result = configBean.getProperty(id, defaultValue);
            }
        }
        if (result == null || result.length() == 0) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Appends a slash only when one is missing: "api/v1" becomes "api/v1/" and "api/v1/" is
     * returned unchanged; a null host throws NullPointerException.
     */
    public static String checkHostEnd(String host) {
        if (!host.endsWith("/")) {
            host += "/";
        }
        return host;
    }

    // 预处理好的配置
    private static Map<String, String> sCmpConfig;

    /**
     * Returns defaultValue until getConfigFromRaw has loaded the bundled map, and for any key
     * absent from it.
     */
    public static String getRawConfig(String key, String defaultValue) {
        if (sCmpConfig != null && sCmpConfig.containsKey(key)) {
            return sCmpConfig.get(key);
        }
        return defaultValue;
    }

    /**
     * Loads only once, and later calls do nothing while sCmpConfig is set. Any read or parse
     * exception is printed and swallowed, which leaves sCmpConfig null so a later call tries
     * again.
     */
    public static void getConfigFromRaw(Context context) {
        if (sCmpConfig == null) {
            try (InputStream is = context.getResources().openRawResource(R.raw.urlconfig);
                 InputStreamReader isReader = new InputStreamReader(is)) {
                sCmpConfig = new GsonBuilder().excludeFieldsWithModifiers().create().fromJson(isReader, new
                        TypeToken<Map<String, String>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void requestProductConfig(String configType, boolean isForce) {
        ConfigMergeResponse configMergeResponse = null;
        try {
            configMergeResponse = ConfigCentralManager.instance().getConfigMergeRequest()
                    .getConfigsByBizType(configType, "", false, false, isForce);
        } catch (DaoException e) {
            e.printStackTrace();
            Logger.e("ConfigCentralHelper", "getBooleanProperty error:" + e.getMessage());
        } catch (IllegalArgumentException e) {
            // 删除缓存的配置请求
            String url = "https://config-cdn-one.example/v2.0/configs/merge/config_type/service_component" +
                    "/mobile_biz_component/com.nd.sdp.component%3Ax-cloud-assemble/open_way/YOUR_OPEN_WAY_ID" +
                    "%7C%7C%7C%7C/public_configs/for_mobile";
            // On IllegalArgumentException the cached HTTP responses for two fixed request URLs are
            // removed, and sProperties keeps its earlier value.
            NetWorkCacheUtil.Companion.removeHttpCache(url);
            String urlYkt = "https://config-cdn-two.example/v2.0/configs/merge/config_type/service_component" +
                    "/mobile_biz_component/com.nd.sdp.component%3Ax-cloud-assemble/open_way/YOUR_OPEN_WAY_ID" +
                    "%7C%7C%7C%7C/public_configs/for_mobile";
            NetWorkCacheUtil.Companion.removeHttpCache(urlYkt);
        }

        if (configMergeResponse != null) {
            sProperties = configMergeResponse.getProperties();
        }
    }

    /**
     * True only when key maps to a List containing value. Elements are compared with equals, so a
     * non-String element never matches; a missing key or a non-list value gives false.
     */
    public static boolean containsValue(String key, String value) {
        if (sProperties != null && !sProperties.isEmpty() && sProperties.containsKey(key)) {
            Object object = sProperties.get(key);
            if (object instanceof List) {
                return ((List) object).contains(value);
            }
        }
        return false;
    }

    public static Object getPropertyValue(String key) {
        if (sProperties != null && !sProperties.isEmpty() && sProperties.containsKey(key)) {
            return sProperties.get(key);
        }
        return null;
    }

    public static List<String> getMultipleProperty(String key) {
        if (sProperties != null && !sProperties.isEmpty() && sProperties.containsKey(key)) {
            Object object = sProperties.get(key);
            if (object instanceof List) {
                return (List<String>) object;
            }
        }
        return null;
    }

    /**
     * Reads dev_lab_whitelist either as a JSON string whose configKey holds an array, or as a Map
     * whose configKey holds a List; e.g. uid 1001 with {"featureA":["1001"]} and configKey
     * featureA returns true.
     */
    public static boolean whitelistEnabled(String configKey, Long uid) {
        if (configKey == null || configKey.length() == 0 || uid == null || uid == 0) {
            return false;
        }
        List<String> listValue = new ArrayList<>();
        Object object = getPropertyValue("dev_lab_whitelist");
        if (object instanceof String) {
            // 字符串形式的 json 配置
            try {
                JSONObject jsonObject = new JSONObject(object.toString());
                // getJSONArray throws JSONException when configKey is missing or not an array; it
                // is caught, the list stays empty and the result is false.
                JSONArray jsonArray = jsonObject.getJSONArray(configKey);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // toString makes numbers and strings comparable: a JSON number 1001 and
                        // the string "1001" both become "1001".
                        listValue.add(jsonArray.get(i).toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object != null && object instanceof Map) {
            Object objectValue = ((Map) object).get(configKey);
            if (objectValue instanceof List) {
                listValue = (List<String>) objectValue;
            }
        }
        if (listValue != null && listValue.size() != 0) {
            for (Object value : listValue) {
                if (uid.toString().equals(value.toString())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getTagViewCode() {
        Object object = getPropertyValue("sync_course_tag_view_code");
        return object != null ? object.toString() : null;
    }

    private static AppConfig sAppConfig;

    /**
     * Parses the app_helpers JSON string into AppConfig on the first success, then keeps returning
     * that object even after requestProductConfig replaces the properties. While the property is
     * missing, is not a String or fails to parse, the result is null and the next call tries
     * again.
     */
    public static AppConfig getAppConfig() {
        if (sAppConfig == null) {
            Object object = getPropertyValue("app_helpers");
            if (object instanceof String) {
                try {
                    sAppConfig = JsonUtils.json2pojo(object.toString(), AppConfig.class);
                } catch (Exception e) {
                    Log.e("Xue", "Get app config error. ", e);
                }
            }
        }
        return sAppConfig;
    }
}
