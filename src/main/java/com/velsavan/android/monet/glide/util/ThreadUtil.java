package com.velsavan.android.monet.glide.util;

import android.os.Looper;

import com.velsavan.android.monet.core.MonetLogger;

/** Disk-cache calls read files: they are meant for a background thread. */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    public static void warnOnMainThread(String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MonetLogger.w("disk cache read on the main thread: " + url);
        }
    }
}
