/*
 * Builds file paths under the app's internal cache directory, inside a "backpack" subfolder that
 * is created on demand.
 */
package com.nd.android.flower.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class SdCardUtils {

    /**
     * 获取应用程序内部存储的缓存文件夹
     *
     */
    public static String getInternalStoreCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        // Returns the path with a trailing separator, or an empty string when the platform gives
        // no cache directory.
        if (cacheDir != null) {
            String absolutePath = cacheDir.getAbsolutePath();
            return makesureFileSepInTheEnd(absolutePath);
        } else {
            return "";
        }
    }

    private static String makesureFileSepInTheEnd(String filePath) {
        boolean empty = TextUtils.isEmpty(filePath);
        if (empty) {
            return filePath;
        }
        // A path that already ends in a separator is returned unchanged, so the separator is never
        // doubled.
        boolean endsWith = filePath.endsWith(File.separator);
        if (endsWith) {
            return filePath;
        }
        return filePath + File.separator;
    }

    /**
     * 返回app使用的缓存目录
     * @param context context对象
     * @param avatarIdentifer 文件名
     * @param extension 文件扩展名
     * @return 返回文件名加路径
     */
    public static String getStorePath(Context context, String avatarIdentifer,
                    String extension) {
        String absPath = getInternalStoreCacheDir(context);

        File dirAvatar = new File(absPath, "backpack");
        if (!dirAvatar.exists()) {
            dirAvatar.mkdirs();
        }

        // The extension is appended as given and needs its own dot: "a1" and ".png" give a path
        // ending in backpack/a1.png.
        return new File(dirAvatar, avatarIdentifer + extension).getAbsolutePath();
    }
}
