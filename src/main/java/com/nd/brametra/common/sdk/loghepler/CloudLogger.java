/*
 * Static logging helpers that write every message twice, to Android's Log and to the smartcan
 * Logger, at the matching level. The lifecycle methods log an activity's or fragment's full class
 * name with a resume, stop, visibility-hint or hidden-state note, and do nothing for a null
 * argument. The i, d, e and w methods fill in defaults before writing.
 */
package com.nd.brametra.common.sdk.loghepler;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * log打印工具
 */
public class CloudLogger {

    /**
     * Used as the tag by the lifecycle methods and as the fallback when a caller passes an empty
     * tag; getSimpleName gives the class name without its package.
     */
    private static final String TAG = CloudLogger.class.getSimpleName();

    private CloudLogger() {
    }

    //==========activity start==========//
    public static void onActivityResume(Activity activity) {
        if (activity == null) return;
        Log.i(TAG, activity.getClass().getName() + " 启动");
        Logger.i(TAG, activity.getClass().getName() + " 启动");
    }

    public static void onActivityStop(Activity activity) {
        if (activity == null) return;
        Log.i(TAG, activity.getClass().getName() + " 停止");
        Logger.i(TAG, activity.getClass().getName() + " 停止");
    }
    //==========activity end==========//

    //==========fragment start==========//
    public static void onFragmentResume(Fragment fragment) {
        if (fragment == null) return;
        Log.i(TAG, fragment.getClass().getName() + " 启动");
        Logger.i(TAG, fragment.getClass().getName() + " 启动");
    }

    /**
     * Logs the value handed to a fragment's visibility hint; for example, isVisible false writes
     * the class name followed by " setUserVisibleHint : false".
     */
    public static void setFragmentUserVisibleHint(Fragment fragment, boolean isVisible) {
        if (fragment == null) return;
        Log.i(TAG, fragment.getClass().getName() + " setUserVisibleHint : " + isVisible);
        Logger.i(TAG, fragment.getClass().getName() + " setUserVisibleHint : " + isVisible);
    }

    public static void onFragmentHiddenChange(Fragment fragment, boolean isHidden) {
        if (fragment == null) return;
        Log.i(TAG, fragment.getClass().getName() + " onHiddenChange : " + isHidden);
        Logger.i(TAG, fragment.getClass().getName() + " onHiddenChange : " + isHidden);
    }
    //==========fragment end==========//

    public static void i(String tag, String message) {
        // An empty or null tag falls back to TAG, and an empty message is replaced by a
        // placeholder, so both log targets always get non-empty text; d, e and w repeat the same
        // checks.
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        if (TextUtils.isEmpty(message)) {
            message = "message 为空";
        }
        Log.i(tag, message);
        Logger.i(tag, message);
    }

    public static void d(String tag, String message) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        if (TextUtils.isEmpty(message)) {
            message = "message 为空";
        }
        Log.d(tag, message);
        Logger.d(tag, message);
    }

    public static void e(String tag, String message) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        if (TextUtils.isEmpty(message)) {
            message = "message 为空";
        }
        Log.e(tag, message);
        Logger.e(tag, message);
    }

    public static void w(String tag, String message) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        if (TextUtils.isEmpty(message)) {
            message = "message 为空";
        }
        Log.w(tag, message);
        Logger.w(tag, message);
    }
}
