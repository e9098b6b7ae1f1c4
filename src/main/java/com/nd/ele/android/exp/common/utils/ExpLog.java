/*
 * Thin logging wrapper that prefixes every tag with a fixed module prefix and drops null messages.
 * i, d, w and e write to Android's Log, and d is suppressed when the debug flag is off. The Local
 * variants write through Logger under separate local or QTI-local prefixes. The debug flag is
 * static and stays true until setDebug changes it.
 */
package com.nd.ele.android.exp.common.utils;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

public class ExpLog {

    private final static String TAG = "ele-exp/ide/";
    private final static String TAG_LOCAL = "ele-exp/local/";
    private final static String TAG_QTI_LOCAL = "ele-exp/qti/local/";
    private static boolean sDebug = true;

    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static void i(String tag, String msg) {
        if (null == msg) {
            return;
        }
        Log.i(TAG + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (null == msg) {
            return;
        }
        // Only debug output checks sDebug; i, w and e always reach Log when the message is
        // non-null.
        if (sDebug) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (null == msg) {
            return;
        }
        Log.w(TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        if (null == msg) {
            return;
        }
        Log.e(TAG + tag, msg);
    }

    public static void iLocal(String tag, String msg) {
        if (null == msg) {
            return;
        }
        // The tag is the prefix plus the caller's tag, so "AbilityResultPresenter" becomes
        // "ele-exp/local/AbilityResultPresenter".
        Logger.write(4, TAG_LOCAL + tag, msg);
    }

    public static void eLocal(String tag, String msg) {
        if (null == msg) {
            return;
        }
        Logger.write(6, TAG_LOCAL + tag, msg);
    }

    public static void iQtiLocal(String tag, String msg) {
        if (null == msg) {
            return;
        }
        Logger.write(4, TAG_QTI_LOCAL + tag, msg);
    }

    public static void printCurrentThreadId(String tag) {
        // Goes through d, so nothing is printed while debug is off.
        d(tag, "id=" + Thread.currentThread().getId());
    }
}
