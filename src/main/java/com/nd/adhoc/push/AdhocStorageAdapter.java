package com.nd.adhoc.push;

import android.os.Environment;

import java.io.File;

public class AdhocStorageAdapter {

    /**
     * Get the external storage path, or the download cache directory
     * if the external storage directory is unavailable.
     * @return the path of file dir, or null if none is available.
     */
    public static String getFilesDir(){
        // Falls back to the download cache directory, and returns null only when both directories
        // are null.
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null){
            dir = Environment.getDownloadCacheDirectory();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

}
