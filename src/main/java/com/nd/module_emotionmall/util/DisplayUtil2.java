package com.nd.module_emotionmall.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The part's screen and network helpers: sizes, the network the device is on, and asking before a package is
 * downloaded.
 */
public final class DisplayUtil2 {

    /** No network. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private DisplayUtil2() {
    }

    /** A size in pixels, rounded. */
    public static int convertSize(Context context, float px) {
        return (int) (px + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The device's first IPv4 address that is not the loopback one, else 127.0.0.1. */
    public static String getClientIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no interface to read: the loopback address below
        }
        return "127.0.0.1";
    }

    /** NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    /** How the collected emotions are read: 0 from the device (no network), else from the server. */
    public static int getCollectMode(Context context) {
        return getNetworkType(context);
    }

    /** Asks the person whether to download the package, and starts it on yes. */
    public static void requestStartDownload(Activity activity, OnStartDownEmotionListener listener) {
        showStartDownloadDialog(activity, listener);
    }

    public static void showDownloadDialog(Activity activity, OnStartDownEmotionListener listener) {
        showStartDownloadDialog(activity, listener);
    }

    public static void showStartDownloadDialog(Context context, final OnStartDownEmotionListener listener) {
        if (listener == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.emotionmall_download_confirm)
                .setNegativeButton(R.string.emotionmall_cancel, null)
                .setPositiveButton(R.string.emotionmall_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onStartDownEmotionListener();
                    }
                })
                .show();
    }
}
