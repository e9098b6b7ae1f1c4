/*
 * Derives a video display theme, "vod_mobile" or "vod_hd", from a page URI's theme and is_hd
 * parameters, and applies a theme to an Activity by requesting sensor portrait or sensor landscape
 * orientation. When the URI carries is_hd but no theme, the component config theme from
 * GlobalParamsCache decides instead. A null result means the URI does not ask for a video theme.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * 学习101视频栏目判断
 * 平板: 横屏
 * 移动端: 竖屏
 */
public class DisplayThemeUtil {

    public static final String getDisplayThemeFromPageUri(PageUri pageUri) {
        String displayTheme = null;
        if (pageUri != null && pageUri.getParam() != null && !pageUri.getParam().isEmpty()) {

            Map<String, String> param = pageUri.getParam();
            // Without either key the result stays null.
            if (param.containsKey("theme") || param.containsKey("is_hd")) {
                if (param.containsKey("theme")) {
                    String theme = param.get("theme");
                    // A theme other than vod gives null even when is_hd is present, because the
                    // else branch below only runs when theme is absent.
                    if (!TextUtils.isEmpty(theme) && "vod".equals(theme.toLowerCase())) {
                        if (!param.containsKey("is_hd")) {
                            displayTheme = "vod_mobile";
                        } else {
                            // is_hd counts only when it equals "true" ignoring case: "TRUE" gives
                            // vod_hd, while "1" or an empty value gives vod_mobile.
                            displayTheme = TextUtils.isEmpty(param.get("is_hd")) || !"true".equals(param.get("is_hd").toLowerCase()) ?
                                    "vod_mobile" : "vod_hd";
                        }
                    }
                } else if (param.containsKey("is_hd")) {
                    String configTheme = GlobalParamsCache.INSTANCE().getConfigTheme();
                    // This comparison is exact, so only a config theme of lowercase "vod" lets
                    // is_hd pick a video theme.
                    if (!TextUtils.isEmpty(configTheme) && "vod".equals(configTheme)) {
                        displayTheme = TextUtils.isEmpty(param.get("is_hd")) || !"true".equals(param.get("is_hd").toLowerCase()) ?
                                "vod_mobile" : "vod_hd";
                    }
                }
            }
        }
        return displayTheme;
    }

    /**
     * @param activity     目标Activity
     * @param displayTheme 显示风格
     */
    public static final void dispatchActivityOrientationByDisplayTheme(Activity activity, String displayTheme) {
        if (null == activity || TextUtils.isEmpty(displayTheme)) {
            return;
        }
        // Null and empty themes returned above, so the switch never sees null.
        switch (displayTheme) {
            case "vod_mobile"://视频-移动端
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case "vod_hd"://视频-平板
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            // getDisplayThemeFromPageUri never produces "xuexi_101"; it is the non-video value
            // that GlobalParamsCache.getDisplayTheme returns.
            case "xuexi_101"://学习101
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            // Unknown themes leave the Activity's requested orientation unchanged.
            default://默认
                break;
        }
    }

    private DisplayThemeUtil() {
    }
}
