/*
 * Exposes current-user facts from UCManager through static methods that re-query it on every call,
 * so values track login changes. The uid is 0 when no user is logged in, and the display name then
 * falls back to the uid as text, "0". A single instance is also available through a lazily loaded
 * holder class.
 */
package com.nd.social.auction;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 全局帮助类
 *
 */
public class GlobalHelper {

    public static GlobalHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    public static long getUid() {
        if (UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getUser() != null) {
            return UCManager.getInstance().getCurrentUser().getUser().getUid();
        }
        return 0;
    }

    public static String getDisplayName() {
        if (UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getUser() != null) {
            return UserHelper.getUserDisplayName(UCManager.getInstance().getCurrentUser().getUser());
        }
        // With no current user this yields "0", since getUid returns 0 in the same case.
        return "" + getUid();
    }

    /**
     * Holder
     */
    private static class SingletonHolder {
        /**
         * 静态初始化器，由JVM来保证线程安全
         */
        public static final GlobalHelper INSTANCE = new GlobalHelper();
    }

}
