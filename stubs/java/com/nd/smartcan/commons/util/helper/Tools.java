// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.helper): device and app helpers that the app
// calls, answered from the Android APIs.
package com.nd.smartcan.commons.util.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class Tools {
    private Tools() {
    }

    /** The application context that AppContextUtils was given. */
    public static Context getContext() {
        return AppContextUtils.getContext();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device's id (ANDROID_ID: the IMEI is not readable by apps), or null without a context. */
    public static String getPhoneIMEIorESN(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The SIM's serial number: apps may not read it, so null. */
    public static String getPhoneSimSerialNumber(Context context) {
        return null;
    }

    /** The first IPv4 address of this device that is not loopback, or null. */
    public static String getHostIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage folder, or null when there is none. */
    public static String getSDPath() {
        return isSDCardExist() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    /** Whether the user has agreed to the sign-in agreement (the app's preference "agree_to_agreement", which the sign-in component writes; false until set). */
    public static boolean getUcAgreement(Context context) {
        return context != null && context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getBoolean("agree_to_agreement", false);
    }
}
