/*
 * Reports whether the device has a connected active network, optionally also requiring that
 * network to be marked available. The ConnectivityManager is fetched from the application context
 * on every call through a single-value enum, and a null context or manager yields false.
 */
package com.nd.sdp.spanner.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.spanner.AppContext;

/**
 * 网络相关工具类，需要添加android.permission.ACCESS_NETWORK_STATE权限
 *
 */
public final class NetworkUtils {

    /**
     * 检查网络是否可用
     *
     * @return 状态
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(true);
    }

    /**
     * 检查网络是否可用
     *
     * @param needAvailable 是否需要判断可用性
     * @return 状态
     */
    public static boolean isNetworkAvailable(boolean needAvailable) {
        // 网络服务
        ConnectivityManager service = ConnectService.Instance.getConnectivity();
        if (service == null) {
            return false;
        }

        // 网络信息，已连接，是否可用由参数指定
        NetworkInfo info = service.getActiveNetworkInfo();
        // Example: a network that is connected but not available returns true when needAvailable
        // is false and false when it is true.
        return (info != null) && info.isConnected() && (!needAvailable || info.isAvailable());
    }

    /**
     * 网络服务
     */
    private enum ConnectService {
        Instance;

        final ConnectivityManager getConnectivity() {
            Context context = AppContext.getContext();
            if (context == null) {
                return null;
            }

            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }
}
