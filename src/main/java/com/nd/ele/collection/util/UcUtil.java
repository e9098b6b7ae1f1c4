/*
 * Reads login state from UCManager's current user: logged in means a current user exists, and the
 * avatar comes from that user at size 80, or "" when nobody is logged in. The private constructor
 * keeps it static-only.
 */
package com.nd.ele.collection.util;

import com.nd.smartcan.accountclient.UCManager;

public class UcUtil {
    public static final boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static final String getCurrentUserAvatar() {
        if (isUserLogin())
            return UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 80);
        return "";
    }

    private UcUtil() {
    }
}
