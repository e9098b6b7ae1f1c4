package com.nd.sdp.spanner.core.utils;

import android.content.Context;

import com.nd.sdp.spanner.AppContext;

import java.io.File;

/**
 * 磁盘存储目录工具类：应用的内部与外部缓存、文件目录，以分隔符结尾；外部目录不可用时取内部目录
 */
public final class DiskStoreUtils {
    public static String getInternalCacheDir() {
        return path(AppContext.getContext().getCacheDir());
    }

    public static String getInternalFilesDir() {
        return path(AppContext.getContext().getFilesDir());
    }

    public static String getExternalCacheDir() {
        final Context context = AppContext.getContext();
        final File dir = context.getExternalCacheDir();
        return path(dir != null ? dir : context.getCacheDir());
    }

    public static String getExternalFilesDir() {
        final Context context = AppContext.getContext();
        final File dir = context.getExternalFilesDir(null);
        return path(dir != null ? dir : context.getFilesDir());
    }

    private static String path(File dir) {
        return dir.getAbsolutePath() + File.separator;
    }
}
