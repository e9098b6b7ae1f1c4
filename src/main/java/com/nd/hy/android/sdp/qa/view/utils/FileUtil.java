package com.nd.hy.android.sdp.qa.view.utils;

import java.io.File;

/**
 * Files of the component's own (the temporary copies of the pictures that it uploads).
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes the folder with all that it holds; true when it is gone. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
