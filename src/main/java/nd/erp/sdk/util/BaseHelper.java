package nd.erp.sdk.util;

import android.content.Context;

/**
 * Screen size and network helpers.
 */
public final class BaseHelper {

    private BaseHelper() {
    }

    public static float dip2px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    /** Whether the device has a connected network. */
    public static boolean hasInternet(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
