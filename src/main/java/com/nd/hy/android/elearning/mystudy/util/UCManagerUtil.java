package com.nd.hy.android.elearning.mystudy.util;

import com.nd.smartcan.accountclient.UCManager;

/** The signed-in user, as the my-study stores key their rows. */
public class UCManagerUtil {
    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
