// Stand-in for the maker's commons network-state helper (com.nd.hy.android.commons.util.net.NetStateManager): keeps
// the context it is started with until the app exits.
package com.nd.hy.android.commons.util.net;

import android.content.Context;

public class NetStateManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void onExit(Context context) {
        sContext = null;
    }
}
