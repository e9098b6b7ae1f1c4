// Stand-in for the maker's hermes frame (com.nd.hy.android.hermes.frame.base.AppContextUtil): holds the application
// context once the host has handed it in.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

public class AppContextUtil {
    private static Context sContext;
    private static boolean sReady;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isReady() {
        return sReady || sContext != null;
    }

    /** Set once the app's helpers are initialised (the hermes frame's ready point). */
    public static void setIsReady(boolean ready) {
        sReady = ready;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return sContext.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return sContext.getResources().getColor(resId);
    }
}
