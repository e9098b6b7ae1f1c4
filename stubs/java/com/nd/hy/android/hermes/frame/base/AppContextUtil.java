// Stand-in for the maker's hermes frame (com.nd.hy.android.hermes.frame.base.AppContextUtil): holds the application
// context once the host has handed it in.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

public class AppContextUtil {
    private static Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isReady() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }
}
