package com.nd.smartcan.appfactory.utils;

import android.content.pm.ActivityInfo;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

public final class ApfUtils {
    private ApfUtils() {
    }

    /** Puts the given config files (path to the map or list that each holds) in place of the generated ones. */
    public static void setJsonFactoryFromJson(Map<String, Object> config) {
        if (config == null) {
            return;
        }
        for (Map.Entry<String, Object> file : config.entrySet()) {
            AppFactory.instance().getJsonFactory().put(file.getKey(), file.getValue());
        }
    }

    /** The screen orientation of the app's config (its app setting "screen_orientation"), or null. */
    public static String getScreenOrientation() {
        return AppFactory.instance().getEnvironment("screen_orientation");
    }

    /** The activity orientation of a configured one ("portrait", "landscape", "sensor"), or null for another. */
    public static Integer getScreenOrientationIntValue(String orientation) {
        if ("portrait".equals(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ("landscape".equals(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if ("sensor".equals(orientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        }
        return null;
    }
}
