/*
 * Theme name strings, with a check that groups the two vod variants together.
 */
package com.nd.ele.android.note.customize.theme;

import android.text.TextUtils;

public class DisplayTheme {

    private DisplayTheme() {
    }

    public static final String VOD_MOBILE = "vod_mobile";
    public static final String VOD_HD = "vod_hd";
    /** vod类的主题 可能有多种
     */
    public static boolean isVOD(String theme) {
        // Null or empty themes return false. The plain VOD value defined below is not one of the
        // variants matched here.
        if (TextUtils.isEmpty(theme)) {
            return false;
        }
        return VOD_MOBILE.equals(theme)
                || VOD_HD.equals(theme);
    }

    public static final String VOD = "vod";
    public static final String XUEXI_101 = "xuexi_101_mobile";
}
