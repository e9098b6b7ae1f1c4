// Stand-in for the maker's advert widget's helpers (com.nd.android.social.advert.util), which no registry serves:
// whether the device is on a network.
package com.nd.android.social.advert.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CommomUtil {
    private CommomUtil() {
    }

    public static boolean judgeNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
