// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.system): the app's log folder.
package com.nd.smartcan.commons.util.system;

import android.content.Context;

import java.io.File;

public final class SDCardUtils {
    private SDCardUtils() {
    }

    public static String getLogDirPath(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "log").getAbsolutePath();
    }
}
