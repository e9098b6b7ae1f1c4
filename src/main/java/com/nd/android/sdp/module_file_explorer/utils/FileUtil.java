package com.nd.android.sdp.module_file_explorer.utils;

/**
 * Names of local files.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The extension of a file name with its dot (".txt"), or "" when it has none. */
    public static String fileExt(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }
}
