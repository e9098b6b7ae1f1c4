// Stand-in for the IM common library's time helper (com.nd.sdp.im.common.utils.time): a device time moved by the
// difference to the IM server's time, which the core SDK keeps.
package com.nd.sdp.im.common.utils.time;

import com.nd.android.coresdk.common.IMServerTimeUtil;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long adjustLocalTimeToServerTime(long localTime) {
        long serverNow = IMServerTimeUtil.getInstance().computeServerTime() * 1000;
        return localTime + serverNow - System.currentTimeMillis();
    }
}
