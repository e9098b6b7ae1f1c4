package com.nd.hy.ele.channel.util;

import com.nd.smartcan.accountclient.UCManager;

/** The signed-in user's id, 0 for a guest. */
public class UCManagerUtil {
    public static long getCurrentUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static String getUserId() {
        return String.valueOf(getCurrentUserId());
    }
}
