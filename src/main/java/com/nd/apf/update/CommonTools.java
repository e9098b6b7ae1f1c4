package com.nd.apf.update;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;

import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the updater: threads, network state, the app's configuration, and where update packages are kept and
 * whether a kept one is whole.
 */
public final class CommonTools {
    private static final String TAG = CommonTools.class.getSimpleName();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private CommonTools() {
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static boolean isAboveAndroid12(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context != null && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The tip shown off Wi-Fi: none when the package is already kept, else how much the download costs. */
    public static String getCellularNetworkTipMessage(IVersionInfo versionInfo, Context context, boolean isUpdateFileExist) {
        if (isUpdateFileExist || versionInfo == null || context == null) {
            return null;
        }
        return context.getString(R.string.new_common_update_cellular_network_tip);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (TextUtils.equals(process.processName, context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The map that a generated configuration class (an IJsonMapCreator) builds, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapFromGenerateConfig(String className) {
        try {
            return ((IJsonMapCreator) Class.forName(className).newInstance()).createMap();
        } catch (Exception e) {
            Logger.w(TAG, "no configuration " + className + ": " + e);
            return null;
        }
    }

    /** The folder where update packages are downloaded. */
    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir("apf_update");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apf_update");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getFileNameFromURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    /** Where the full package (.apk) or the patch (.patch) of the version is kept: named by its version code. */
    public static String getLocalFilePath(Context context, IVersionInfo versionInfo, boolean isPatch) {
        String name = context.getPackageName() + "_" + (versionInfo == null ? "" : versionInfo.getVersionCode());
        return new File(getDownloadPath(context), name + (isPatch ? ".patch" : ".apk")).getAbsolutePath();
    }

    /** True when the file is there and its MD5 is the one that the version gives for it. */
    public static boolean isUpdateFileExist(String path, IVersionInfo versionInfo, boolean isPatch) {
        if (TextUtils.isEmpty(path) || versionInfo == null || !new File(path).isFile()) {
            return false;
        }
        String checksum = isPatch ? versionInfo.getPatchChecksum() : versionInfo.getChecksum();
        return MD5.isMd5Match(MD5.getFileMD5(new File(path)), checksum);
    }

    /** Deletes the files in the folder whose names end with one of the suffixes, except the excluded names. */
    public static void deleteDirSubFiles(String dirPath, String[] suffixes, String[] excludes) {
        File[] files = TextUtils.isEmpty(dirPath) ? null : new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile() || contains(excludes, file.getName())) {
                continue;
            }
            for (String suffix : suffixes) {
                if (file.getName().endsWith(suffix)) {
                    file.delete();
                    break;
                }
            }
        }
    }

    private static boolean contains(String[] names, String name) {
        if (names != null) {
            for (String n : names) {
                if (TextUtils.equals(n, name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
