// Stand-in for the IM transport SDK (com.nd.sdp.im.transportlayer): the device's network, read from Android's
// connectivity service.
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;

public final class TransportNetWorkUtils {
    private TransportNetWorkUtils() {
    }

    public static IMNetwokType getCurrentNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return IMNetwokType.UNKNOWN;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? IMNetwokType.WIFI : IMNetwokType.MOBILE;
    }
}
