package com.nd.module_emotionmall.util;

import android.content.Context;

import java.io.File;

/**
 * Whether the app's storage can take a package: its files folder exists or can be made, and is writable.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isStorageAvailable(Context context) {
        File dir = context.getFilesDir();
        return dir != null && (dir.exists() || dir.mkdirs()) && dir.canWrite();
    }
}
