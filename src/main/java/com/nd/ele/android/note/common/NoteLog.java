/*
 * Wraps android.util.Log and puts "ele-note/" before every tag so the module's entries can be
 * filtered together. Only debug output is controlled by the mutable DEBUG flag; info, warning and
 * error calls do not check it.
 */
package com.nd.ele.android.note.common;

import android.util.Log;

public class NoteLog {

    public static final String TAG = "ele-note/";

    public static boolean DEBUG = true;

    public static void i(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }

}
