/*
 * File helpers for clearing directory trees and reading a file's extension. deleteRecursively
 * walks a directory depth-first, deleting files and then each subdirectory it leaves empty.
 * deleteFolder builds on it to remove the root as well.
 */
package com.nd.module_emotionmall.util;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;

public final class FileUtils2 {

    public static boolean deleteRecursively(String file) {
        return deleteRecursively(file, null);
    }

    /**
     * A missing path counts as success, and a plain file returns false without being touched. For
     * a directory the result is true only when at least one subdirectory was visited. The filter
     * applies at every level, so files it rejects survive, and so do the folders that hold them.
     */
    public static boolean deleteRecursively(String filePath, FilenameFilter filter) {
        boolean hasDeleted = false;

        File file = new File(filePath);
        if(!file.exists()){
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles(filter);
        for (File item : files) {
            if (item.isFile()) {
                item.delete();
            }
            if (item.isDirectory()) {
                String filePath1 = item.getAbsolutePath();
                deleteRecursively(filePath1, filter);
                String[] list = item.list();
                // A subdirectory is removed only if the recursive pass left it empty.
                if (null == list || list.length <= 0) {
                    item.delete();
                }
                hasDeleted = true;
            }
        }

        return hasDeleted;
    }


    public static void deleteFolder(String path) {
        try {
            deleteRecursively(path);
            File file = new File(path);
            // Deletes the root after its contents; this has no effect if anything is still inside.
            file.delete();
        } catch (NullPointerException e) {
            Log.e("FileUtil", "delFolder Exception-->", e);
        }
    }


    public static String getFileExtension(String filePath){
        String fileExtensionName = "";

        File file = new File(filePath);
        Log.e("getFileExtensionName", "filePath=" + filePath);
        if(!file.exists()){
            return fileExtensionName;
        }
        String filename = file.getName();
        Log.e("getFileExtensionName", "filename=" + filename);
        if ((filename != null) && (filename.length() > 0)) {
            int dotIndex = filename.lastIndexOf('.');
            // The dot must be followed by at least one character. Example: "a.png" gives "png",
            // while "a." and a name with no dot give "". A path that does not exist also gives "".
            if (dotIndex > -1 && (dotIndex < (filename.length() - 1))) {
                fileExtensionName = filename.substring(dotIndex + 1);
            }
        }
        return fileExtensionName;
    }

}
