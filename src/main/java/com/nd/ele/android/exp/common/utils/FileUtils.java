/*
 * Strips everything up to the last file separator from a path; null, empty or separator-free paths
 * come back unchanged.
 */
package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static String getFileName(String path) {

        if (TextUtils.isEmpty(path))
            return path;

        int index = path.lastIndexOf(File.separator);
        if (index != -1) {
            path = path.substring(index + 1);
        }

        return path;
    }

}
