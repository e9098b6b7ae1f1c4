/*
 * Reads per-plate provider settings from the static injection map on ELChannelPlateProvider,
 * looked up by the plate index written as a decimal string. It also pulls the provider name,
 * object key and extra parameter out of such a settings map.
 */
package com.nd.sdp.channel.utils;

import com.nd.sdp.channel.support.provider.ELChannelPlateProvider;

import java.util.Map;

/**
 * 可注入自定义Provider工具类
 *
 */

public class PlateProviderUtil{

    /**
     * 检查是否有注入自定义的Provider
     */
    public static boolean checkPlateInjection(int plateIndex) {
        if (ELChannelPlateProvider.injectionMap == null){
            return false;
        }
        // Only a non-null entry counts. Index 3 is looked up as key "3", so an entry stored under
        // another form of the number is not found.
        return ELChannelPlateProvider.injectionMap.get(String.valueOf(plateIndex)) != null;
    }

    /**
     * 获取自定义Provider参数
     */
    public static Map<String, String> getPlateProviderParam(int plateIndex){
        if (ELChannelPlateProvider.injectionMap == null){
            return null;
        }
        Object param = ELChannelPlateProvider.injectionMap.get(String.valueOf(plateIndex));
        if (param == null){
            return null;
        }
        // The map value comes back as Object and is cast unchecked; a value that is not a Map
        // throws ClassCastException here.
        return (Map<String, String>) param;
    }

    /**
     * 获取MAP中ProviderName
     */
    public static String getProviderName(Map<String, String> providerMap){
        // Each getter returns null for a null map, so the result of getPlateProviderParam can be
        // passed straight in.
        if (providerMap==null){
            return null;
        }
        return providerMap.get("provider_name");
    }

    /**
     * 获取MAP中ProviderObjectKey
     */
    public static String getProviderObjectKey(Map<String, String> providerMap){
        if (providerMap==null){
            return null;
        }
        return providerMap.get("provider_object_key");
    }

    /**
     * 获取MAP中ProviderExtParam
     */
    public static String getProviderExtParam(Map<String, String> providerMap){
        if (providerMap==null){
            return null;
        }
        return providerMap.get("ext_param");
    }

}
