// Stand-in for the maker's hermes frame logger (com.nd.hy.android.hermes.frame.base.HermesLogger): D and E print to
// android.util.Log at debug and error level.
package com.nd.hy.android.hermes.frame.base;

import android.util.Log;

public enum HermesLogger {
    D, E;

    private static final String TAG = "Hermes";

    public void print(Object message) {
        String text = message instanceof Throwable ? Log.getStackTraceString((Throwable) message) : String.valueOf(message);
        if (this == E) {
            Log.e(TAG, text);
        } else {
            Log.d(TAG, text);
        }
    }

    public void print(String tag, String message) {
        if (this == E) {
            Log.e(tag, String.valueOf(message));
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }
}
