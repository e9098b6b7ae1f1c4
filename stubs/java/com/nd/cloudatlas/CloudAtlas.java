// Stand-in for the maker's analytics SDK (com.nd.cloudatlas). The analytics service can't be had: events, pages,
// sign-ins and errors are logged (through the logger that the app sets, else android.util.Log) and sent nowhere.
package com.nd.cloudatlas;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.cloudatlas.log.ILogInterface;
import com.nd.cloudatlas.utils.Constant;

import java.util.Map;

public class CloudAtlas {
    private static ILogInterface sLogger;
    private static boolean sLogEnabled = true;
    private static CloudAtlasErrorCallback sErrorCallback;

    private static void log(String message) {
        if (!sLogEnabled) {
            return;
        }
        if (sLogger != null) {
            sLogger.d(message);
        } else {
            Log.d("CloudAtlas", message);
        }
    }

    public static void initWithAppkey(Context context, String appKey, boolean withLog) {
        log("init " + appKey + " host " + Constant.HOST);
    }

    public static boolean registerLifecycleHelper() {
        return false;
    }

    public static void onResume(Activity activity) {
        log("resume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        log("pause " + activity.getClass().getName());
    }

    public static void onProfileSignIn(String userId) {
        log("sign in " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        log("sign in " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        log("sign off");
    }

    public static void onPageStart(String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("page end " + pageName);
    }

    public static void setIp(String ip) {
        log("ip " + ip);
    }

    public static void onEvent(String eventName) {
        log(eventName);
    }

    public static void onEvent(String eventName, String childEvent) {
        log(eventName + " " + childEvent);
    }

    public static void onEvent(String eventName, Map<String, String> values) {
        log(eventName + " " + values);
    }

    public static void onEvent(String eventName, Map<String, String> values, int value) {
        log(eventName + " " + values + " " + value);
    }

    public static void addExceptionHandler() {
    }

    public static void init(Context context, boolean withLog) {
        log("init");
    }

    public static void setUploadStrategy(UploadStrategy strategy) {
        log("upload " + strategy);
    }

    public static void reportError(String error) {
        log("error " + error);
    }

    public static void reportError(Throwable throwable) {
        log("error " + Log.getStackTraceString(throwable));
    }

    public static void setErrorCallback(CloudAtlasErrorCallback callback) {
        sErrorCallback = callback;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void setLogger(ILogInterface logger) {
        sLogger = logger;
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void switchEnv(ENV_TYPE env) {
        log("env " + env);
    }
}
