/*
 * Reads the signed-in user's id from the account client's UCManager singleton, either as a long or
 * as its decimal string.
 */
package com.nd.sdp.eval.exam.utils;

import com.nd.smartcan.accountclient.UCManager;

public class UcManagerUtil {

    public static String getUserId() {
        return String.valueOf(getUserIdLong());
    }

    public static long getUserIdLong() {
        UCManager ucManager = UCManager.getInstance();
        return ucManager.getCurrentUserId();
    }
}
