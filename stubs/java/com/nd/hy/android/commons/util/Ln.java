// Stand-in for the maker's commons logging helper (com.nd.hy.android.commons.util.Ln): writes to android.util.Log.
package com.nd.hy.android.commons.util;

import android.util.Log;

public class Ln {
    private static final String TAG = "Ln";

    public static int e(Object message, Object... args) {
        String s = String.valueOf(message);
        return Log.e(TAG, args.length == 0 ? s : String.format(s, args));
    }

    public static int d(Object message, Object... args) {
        String s = String.valueOf(message);
        return Log.d(TAG, args.length == 0 ? s : String.format(s, args));
    }
}
