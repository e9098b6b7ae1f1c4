/*
 * Builds, and creates on disk, the folder tree used for emotion files:
 * <filesDir>/emotion[/environment]/<uid>. The tree holds download and installed/<packageId>
 * subfolders. Each getter recomputes the path and creates any missing directories on every call,
 * so deleted folders come back. The environment segment appears only after getEnvironmentName has
 * filled the environment field, and paths built before that lack it.
 */
package com.nd.module_emotionmall.helper;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.IOException;

/**
 * <p/>
 * 客户端用于处理文件的文件夹路径管理
 */
public final class LocalPathUtil {
    /**
     * Filled lazily by getEnvironmentName and kept for the life of the singleton.
     */
    private String environment;

    /**
     * mkdirs also creates missing parents. An empty path is ignored.
     */
    private static void ensureDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File dirFile = new File(path);
        if (!(dirFile.exists()) || !(dirFile.isDirectory())) {
            dirFile.mkdirs();
        }
    }

    /**
     * Example: environment "E" and uid 42 give <filesDir>/emotion/E/42. With no environment set,
     * the result is <filesDir>/emotion/42.
     */
    private final String getEmotionFolder() {
        String folder;
        if (TextUtils.isEmpty(environment)) {
            folder = AppContextUtils.getContext().getFilesDir().getAbsolutePath()
                    + File.separator
                    + "emotion";
        } else {
            folder = AppContextUtils.getContext().getFilesDir().getAbsolutePath()
                    + File.separator
                    + "emotion"
                    + File.separator
                    + environment;
        }
        folder = folder + File.separator
                + UserIdUtils.getCurrentUid();
        ensureDirectory(folder);
        // A .nomedia file tells Android media scanners to skip the folder, so emotion images do
        // not show up in galleries.
        File nomediaFile = new File(folder + "/.nomedia");
        if (!nomediaFile.exists() || nomediaFile.isDirectory()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                Log.e("LocalPathUtil", "getEmotionFolder: ", e);
            }
        }
        return folder;
    }

    private String getInstalledFolder() {
        final String folder = getEmotionFolder()
                + File.separator
                + "installed";
        ensureDirectory(folder);
        return folder;
    }

    private static volatile LocalPathUtil instance;

    private LocalPathUtil() {
    }

    /**
     * The instance is created on first use and shared, along with its cached environment.
     */
    public static LocalPathUtil getInstance() {
        if (instance == null) {
            instance = new LocalPathUtil();
        }
        return instance;
    }

    /**
     * 获得下载的整包表情路径
     *
     * @return 压缩包表情路径
     */
    public String getDownloadFolder() {
        final String folder = getEmotionFolder()
                + File.separator
                + "download";
        ensureDirectory(folder);
        return folder;
    }

    /**
     * 获得已安装的表情包路径
     *
     * @param packageId 表情包ID
     * @return 表情包路径
     */
    public String getPackageFolder(String packageId) {
        // No folder is made for an empty id, and callers get null.
        if (TextUtils.isEmpty(packageId)) {
            return null;
        }
        final String folder = getInstalledFolder()
                + File.separator
                + packageId;
        ensureDirectory(folder);
        return folder;
    }

    /**
     * 获得服务器环境信息
     *
     * @return 服务器环境
     */
    public String getEnvironmentName() {
        // A failed lookup is logged and the current value, possibly null, is returned. The lookup
        // is tried again on the next call.
        try {
            if (TextUtils.isEmpty(environment)) {
                environment = AppFactory.instance().getConfigManager()
                        .getEnvironment()
                        .name();
            }
        } catch (Exception e) {
            Log.i("LocalPathUtil", "getEnv Exception", e);
        }
        return environment;
    }
}
