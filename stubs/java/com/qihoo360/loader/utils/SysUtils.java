// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.loader.utils;

import android.app.Application;

public class SysUtils {
    /** The name of this process. */
    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
