package com.nd.social.lbs.region;

import com.amap.api.maps2d.model.LatLng;

/**
 * Des: app公用的全局变量信息
 */


public class LocationCache {


    // 缓存最近一次LBS定位的信息
    public static LatLng lastLatLng = null;// 经纬度

    /**
     * Unsynchronized static fields; they stay null or false until assigned.
     */
    public static String cityName = null;// 当前城市

    public static boolean hasLocation = false;// 是否获取到GPS定位

}
