/*
 * Forwards tracking events to analytics. The one-argument and two-argument onEvent go through
 * AnalyticsUtil and log the event name, while the three-argument form calls CloudAtlas directly
 * without logging.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.ele.android.note.util.analytics.AnalyticsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CloudAltasUtils {
    private static String LOG_TAG = "CloudAltasUtils";

    private static void itemEventStatics(Context context, long starttime, String item_code) {

        Log.d(LOG_TAG, "item-code:" + item_code);

        Map<String, String> param = getEventIfo(context, starttime);

        // Item events are named with an hkc_ prefix; the map from getEventIfo is always empty, so
        // no parameters are attached.
        onEvent("hkc_" + item_code, param);

    }

    public static void onEvent(String eventName) {
        AnalyticsUtil.analyticsEvent(eventName);
        Log.i(LOG_TAG, "onEvent :: eventId-->" + eventName);
    }


    public static void onEvent(String eventName, Map<String, String> kvs) {
        AnalyticsUtil.analyticsEvent(eventName, kvs);
        // Logs only the map size, or null, not the map's contents.
        Log.i(LOG_TAG, "onEvent :: eventId-->" + eventName + " , map-->" + (kvs == null ? "null" : kvs.size()));
    }

    /**
     * The blocking argument is not read, and the event goes straight to CloudAtlas.
     */
    public static void onEvent(String eventName, Map<String, String> kvs, int blocking) {
        CloudAtlas.onEvent(eventName, kvs);

    }

    private static String getSystemAndModelString() {
        String info = "Device:" + Build.MODEL + "&Android-Version:" + Build.VERSION.RELEASE;
        Log.d(LOG_TAG, info);
        return info;
    }

    /**
     * 获取当前时间 字符串 精确到分钟
     *
     * @return
     */
    private static String getTimeStrInMin(long time) {

        // Minute precision, formatted in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
        Date date = new Date(time);
        String timeString = dateFormat.format(date);
        return timeString;

    }

    private static Map<String, String> getEventIfo(Context context, long elapsed_millis) {
        Map<String, String> event_param = new HashMap<>();
        return event_param;
    }
}
