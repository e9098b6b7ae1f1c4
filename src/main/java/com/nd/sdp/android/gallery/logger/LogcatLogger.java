/*
 * Fallback logger that writes debug, info and error messages to Logcat under one fixed tag.
 */
package com.nd.sdp.android.gallery.logger;

import android.util.Log;

class LogcatLogger implements ILogger {
    private static final String TAG = "Gallery";

    @Override
    public void debug(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void info(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void error(String message) {
        Log.e(TAG, message);
    }
}
