/*
 * Reads the logged-in user's uid from the account manager, returning 0 when there is no current
 * user or no user object.
 */
package com.nd.hy.android.edu.multimedia.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/**
 * 用户相关的工具类
 *
 */
public final class UserUtils {

    /**
     * 获取当前登录用户id
     *
     * @return uid
     */
    public static long getCurrentUserId() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        long uid = 0;
        if (currentUser != null) {
            User user = currentUser.getUser();
            if (user != null) {
                uid = user.getUid();
            }
        }
        return uid;
    }
}
