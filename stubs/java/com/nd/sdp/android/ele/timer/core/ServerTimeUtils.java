// Stand-in for the maker's e-learning timer library (com.nd.sdp.android.ele.timer), which no registry serves: the
// server's time as the device clock plus the offset that the last known server time gave; without one, the server
// is asked once in the background, and until it answers the device's time stands.
package com.nd.sdp.android.ele.timer.core;

import android.content.Context;

public final class ServerTimeUtils {

    private static volatile long sOffset;

    private ServerTimeUtils() {
    }

    public static void init(Context context, long serverTime, final GetTimeable getTimeable) {
        if (serverTime > 0) {
            sOffset = serverTime - System.currentTimeMillis();
        } else if (getTimeable != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long time = getTimeable.queryTime();
                        if (time > 0) {
                            sOffset = time - System.currentTimeMillis();
                        }
                    } catch (RuntimeException e) {
                        // the server did not answer: the device's time stands
                    }
                }
            }).start();
        }
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + sOffset;
    }
}
