package com.nd.hy.android.elearning.dynamic.util;

import com.nd.smartcan.accountclient.UCManager;

/** The signed-in user's id as text ("0" for a guest). */
public class UCManagerUtil {
    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }
}
