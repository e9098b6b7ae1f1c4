package com.nd.sdp.android.lite.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Where the lite apps are asked for, downloaded and unpacked. */
public final class LiteParamsUtils {
    private static final String LIGHT_APP_COMPONENT = "com.nd.smartcan.appfactory.maincomponent.ext-lightapp-hotupdate";

    private LiteParamsUtils() {
    }

    /** The text without blanks, tabs and line breaks. */
    public static String replaceBlank(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /**
     * The address of the folder that a lite app is unpacked in, to which its page path is appended: a local://liteapp/
     * address, which LocalProtocol loads from that folder.
     */
    public static String getLitePath(Context context, String liteId) {
        return "local://liteapp" + getUnZipPath(context, liteId);
    }

    public static String getUnZipPath(Context context, String liteId) {
        return context.getFilesDir().getPath() + File.separator + "lite_app" + File.separator + liteId;
    }

    /** Where a lite app's package is downloaded to: under the cache, named as in its address. */
    public static String getZipSavePath(Context context, String packageUrl, String liteId) {
        return context.getCacheDir().getPath() + File.separator + "lite_download" + File.separator + liteId
                + File.separator + packageUrl.substring(packageUrl.lastIndexOf('/') + 1);
    }

    /** The light-app service's address of a lite app (service setting lite_app_service of the light-app component). */
    public static String getLiteAppsUrl(String liteId) {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(LIGHT_APP_COMPONENT);
        String host = service == null ? null : service.getProperty("lite_app_service", null);
        return TextUtils.isEmpty(host) ? null : host + "/v0.1/lite_apps/" + liteId;
    }

    public static void unZipFile(String zipPath, String destPath) throws IOException {
        DownloadUtils.unZipFile(zipPath, destPath);
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /** The MD5 of the file, or null when it can't be read. */
    public static String getFileMd5ByZip(String path) {
        try {
            return MD5.getMD5(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            return null;
        }
    }
}
