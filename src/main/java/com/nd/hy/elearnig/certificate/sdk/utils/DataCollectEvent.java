/*
 * Collects the key names and action codes used for analytics events, together with the event
 * version and a shared timestamp format.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import java.text.SimpleDateFormat;

public class DataCollectEvent {
    /**
     * Plain parameter keys, unlike the certificate_app action codes that follow.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_ID = "id";
    public static final String KEY_LOOK_CERTIFICATE_DETAIL = "certificate_app001";//查看证书详情
    public static final String KEY_CERTIFICATE_TIME = "certificate_time";//获取证书时间
    public static final String KEY_CERTIFICATE_STATUS = "certificate_status";//证书状态
    public static final String KEY_COURSE_LINK = "certificate_app005001";//课程链接跳转
    public static final String KEY_CERTIFICATE_PREVIEW = "certificate_app002001";//预览证书
    public static final String KEY_CERTIFICATE_SHARE = "certificate_app001004001";//分享
    public static final String KEY_CERTIFICATE_GET = "certificate_app001003002";//获取证书
    public static final String KEY_CERTIFICATE_RECEAVE_RIGHT_NOW = "certificate_app001003001001";//立即领取
    public static final String KEY_CERTIFICATE_RECEAVE_AFTER = "certificate_app001003001002";//稍后领取
    public static final String KEY_CERTIFICATE_ENSURE_RECEIVE = "certificate_app001003002002001";//签收证书
    public static final String KEY_CERTIFICATE_NO_ENTITY_RECEIVE = "certificate_app001003002002002";//不要纸质证书
    public static final String KEY_CERTIFICATE_REAPPLY = "certificate_app001003002003001";//重新申请
    public static final String KEY_MY_CERTIFICATE = "certificate_app003";//我的证书
    public static final String KEY_CERTIFICATE_CLICK = "certificate_app003001";//点击证书
    public static final String KEY_CERTIFICATE_OPEN_APPLY = "certificate_app002";//开证申请
    /**
     * Plain parameter keys rather than action codes; the photo, receiver, phone and address keys
     * below follow the same pattern.
     */
    public static final String KEY_CERTIFICATE_ID = "certificate_id";
    public static final String KEY_CERTIFICATE_ENSURE = "certificate_app002002";
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_RECEIVER = "receiver";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_ADDRESS_DETAIL = "addressDetail";
    /**
     * Kept as a string, the type DataCollectUtil.dataCollect takes for its version argument.
     */
    public static final String EVENT_VERSION = "1";
    /**
     * Built with the default locale and time zone, so formatted times follow the device settings;
     * one static instance is shared by every caller.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
