// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.replugin.helper;

import android.util.Log;

public class LogDebug {
    public static final boolean LOG = false;

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }
}
