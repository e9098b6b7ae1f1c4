/*
 * Returns the app's cache directory as an absolute path that always ends in the platform file
 * separator, so callers can append a file name directly; it yields an empty string when the
 * context reports no cache directory.
 */
package com.nd.android.u.tast.lottery.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CacheDirUtil {

    public static String getCacheDirPath(Context context) {
        File rootDir = context.getCacheDir();
        if(rootDir == null) {
            return "";
        }

        String rootDirPath = rootDir.getAbsolutePath();
        return appendSeparator(rootDirPath);
    }


    private static String appendSeparator(String rootDirPath) {
        if(TextUtils.isEmpty(rootDirPath) || rootDirPath.endsWith(File.separator)){
            return rootDirPath;
        }

        return rootDirPath + File.separator;
    }
}
