/*
 * Shared string constants: two fixed local image paths, one for emulators and one for devices. It
 * also holds the keys of the share parameter map that components in the app pass to each other,
 * and the router URL prefix and course type.
 */
package com.nd.hy.android.share.constant;

public class EleShareConstants {
    // 模拟器图片地址
    public static final String EMULATOR_IMG_LOCAL_PATH = "/storage/emulated/0/sf.jpg";
    // 真实设备图片地址
    public static final String DEVICE_IMG_LOCAL_PATH = "/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg";

    /** 以下常量为组件外，同应用内各组件透传的参数定制*/
    public static final String SHARE_TITLE = "shareTitle";
    public static final String SHARE_CONTENT = "shareContent";
    public static final String SHARE_WEB_URL = "shareJumpWebURL";
    /**
     * The only key ShareComponent rewrites through the router when the router switch is on.
     */
    public static final String SHARE_CMP_URL = "shareJumpCmpURL";
    public static final String SHARE_IMAGE_URL = "shareImgURL";
    public static final String SHARE_BIZ_TYPE = "shareBizType";
    public static final String SHARE_EXTEND = "shareExtend";
    /**
     * Image resource id key; it is not among the keys listed in ShareComponent's receiveEvent
     * docs.
     */
    public static final String SHARE_IMAGE_RES_ID = "shareImgResId";

    /**路由跳转协议*/
    public static final String ELE_CROSS_PREFIX = "elecross://";
    /**路由跳转课程类型*/
    public static final String ELE_CROSS_COURSE = "course";
}
