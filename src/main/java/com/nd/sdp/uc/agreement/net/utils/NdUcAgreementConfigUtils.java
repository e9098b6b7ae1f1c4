/*
 * Reads build-time app configuration through reflection on generated classes and exposes the
 * agreement URL, the app id and a typed boolean lookup. Each loader instantiates a class by name
 * with its no-argument constructor and invokes createMap or createList, logging any failure and
 * returning null instead of throwing. getAgreementUrl walks the list form to find the entry whose
 * component namespace and name join to com.nd.sdp.uc_component, while getAppId reads the map form
 * directly.
 */
package com.nd.sdp.uc.agreement.net.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class NdUcAgreementConfigUtils {

    private static final String TAG = NdUcAgreementConfigUtils.class.getSimpleName();

    /**
     * 获取uc配置信息
     * @param className - className
     * @return          Map<String, Object>
     */
    private static Map<String, Object> getUcComponentProperties(String className) {
        // Returns the properties map of the first matching entry, or null when the list cannot be
        // loaded or no entry matches; e.g. namespace com.nd.sdp with name uc_component joins to
        // the wanted key.
        List<Object> o = getListFromGenerateConfig(className);
        if (o != null) {
            for (Map map : (List<Map>) (List) o) {
                Map component = (Map) map.get("component");
                Object namespace = component.get("namespace");
                Object name = component.get("name");
                String nameSpace = namespace + "." + name;
                if (TextUtils.equals("com.nd.sdp.uc_component", nameSpace)) {
                    return (Map) map.get("properties");
                }
            }
        }
        return null;
    }

    /**
     * 获取uc组件线上配置的url
     *
     * @return          urlString
     */
    public static String getAgreementUrl() {
        Map map = getUcComponentProperties("com.nd.smartcan.appfactory.generate.G_app_service");
        // Null here makes the manager's short getAgreement overload log and return null without
        // sending a request.
        if (map == null || map.get("ProtocolUpdateUrl") == null) {
            return null;
        }

        return map.get("ProtocolUpdateUrl").toString();
    }

    /**
     * 获取uc组件线上配置的appId
     *
     * @return String
     */
    public static String getAppId() {
        Map map = getMapFromGenerateConfig("com.nd.smartcan.appfactory.generate.G_app_app");
        if (map == null || map.get("appid") == null) {
            return null;
        }
        return map.get("appid").toString();
    }

    /**
     * 获取组件配置
     * @param className - className
     * @return Map<String, Object>
     */
    public static Map<String, Object> getMapFromGenerateConfig(String className) {
        Map<String, Object> configMap = null;
        if (TextUtils.isEmpty(className)) {
            Log.w(TAG, "getMapFromGenerateConfig error: className is null");
            return configMap;
        }
        // Any reflective failure, such as a missing class, no createMap method or a result that is
        // not a Map, lands in the catch and yields null.
        try {
            Class<?> classValue = Class.forName(className);
            Object object = classValue.newInstance();
            Method method = classValue.getMethod("createMap");
            Object value = method.invoke(object);
            configMap = (Map<String, Object>) value;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getMapFromGenerateConfig Exception e : " + e.getMessage());
        }
        return configMap;
    }

    /**
     * 获取组件配置
     * @param className - className 类名
     * @return List<Object>
     */
    public static List<Object> getListFromGenerateConfig(String className) {
        List<Object> configList = null;

        if (TextUtils.isEmpty(className)) {
            Log.w(TAG, "getMapFromGenerateConfig error: className is null");
            return configList;
        }
        try {
            Class<?> classValue = Class.forName(className);
            Object object = classValue.newInstance();
            Method method = classValue.getMethod("createList");
            configList = (List<Object>) method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getListFromGenerateConfig Exception e : " + e.getMessage());
        }
        return configList;
    }

    /**
     * 获取组件配置
     *
     * @param config config
     * @param key    key
     * @param defValue  defValue
     * @return boolean
     */
    public static boolean getBoolean(Map<String, Object> config, String key, boolean defValue) {
        // Only an actual Boolean counts: a missing key, a null value or a String such as "false"
        // all yield defValue, so with the manager's default {"force_net": "false"} still forces
        // the network.
        if (config != null && config.containsKey(key)) { //判断key在不在map里面
            Object object = config.get(key);
            if (object instanceof Boolean) {
                return (boolean) object;
            }
        }
        return defValue;
    }
}
