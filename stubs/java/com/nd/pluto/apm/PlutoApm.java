// Stand-in for the maker's performance-monitoring SDK (com.nd.pluto.apm), which no registry serves: it keeps the
// user's id and whether monitoring was started; nothing is measured or sent.
package com.nd.pluto.apm;

import android.content.Context;

public final class PlutoApm {
    private static volatile String uniqueId;
    private static volatile boolean started;

    private PlutoApm() {
    }

    public static void setUniqueID(String id) {
        uniqueId = id;
    }

    public static void start(Context context) {
        started = true;
    }
}
