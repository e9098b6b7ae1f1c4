/*
 * Reads the current user's token, id, nickname and avatar from UCManager, returning "" for each
 * when nobody is logged in. Every getter first calls isUserLogin, which looks up the current user
 * and wraps any failure in a RuntimeException.
 */
package com.nd.hy.android.share.util;

import com.nd.smartcan.accountclient.UCManager;

/**
 * UCManager工具类
 *
 */
public class UCManagerUtil {

    private UCManagerUtil() {}

    /**
     * 获取用户TOKEN
     *
     * @return 用户TOKEN
     */
    public static String getUserToken() {
        // The access token comes from the user's MAC token, and is "" when logged out.
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken() : "";
    }

    /**
     * 获取用户UID
     *
     * @return 用户UID
     */
    public static String getUserId() {
        // String.valueOf turns a numeric uid such as 12345 into "12345".
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()) : "";
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    public static String getNickName() {
        // A null nickname is returned as "", not "null".
        String nickName = isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getNickName() : null;
        return nickName == null ? "" : nickName;
    }

    /**
     * 判断用户是否登录
     *
     * @return
     */
    public static boolean isUserLogin() {
        try {
            // Logged in means only that UCManager reports a current user; an exception from
            // getInstance or getCurrentUser is rethrown unchecked rather than treated as logged
            // out.
            return UCManager.getInstance().getCurrentUser() != null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取用户头像
     *
     * @return
     */
    public static String getUserAvatar() {
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 0) : "";
    }
}
