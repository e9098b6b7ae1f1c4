/*
 * Theme names plus checks for them, each of which returns false for null or empty input. isVOD
 * lowercases its input first, so "VOD_HD" matches, while isVOD_HD and isVOD_Mobile compare
 * exactly. isVOD is true only for vod_hd and vod_mobile, so the plain VOD value "vod" itself
 * returns false.
 */
package com.nd.hy.android.sdp.qa.constant;

import android.text.TextUtils;

public class DisplayTheme {


    public static final String VOD = "vod";

    public static final String VOD_HD = "vod_hd";

    public static final String VOD_MOBILE = "vod_mobile";

    public static final String XUEXI_101 = "xuexi_101";


    private DisplayTheme() {
    }

    public static boolean isVOD(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return false;
        }
        return VOD_HD.equals(theme.toLowerCase()) || VOD_MOBILE.equals(theme.toLowerCase()) ? true : false;
    }

    public static boolean isVOD_HD(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return false;
        }
        return VOD_HD.equals(theme);
    }

    public static boolean isVOD_Mobile(String theme) {
        if (TextUtils.isEmpty(theme)) {
            return false;
        }
        return VOD_MOBILE.equals(theme);
    }

}
