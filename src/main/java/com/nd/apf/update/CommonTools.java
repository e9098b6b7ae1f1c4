package com.nd.apf.update;

import android.os.Handler;
import android.os.Looper;

/**
 * Helpers of the updater. This build holds the two that its UI observer manager uses: telling the UI thread and
 * running work on it.
 */
public final class CommonTools {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private CommonTools() {
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }
}
