// Stand-in for the maker's IM user-info extension (com.nd.android.im.userinfo_extend), which no registry serves: the
// name that a user of the organisation shows.
package com.nd.android.im.userinfo_extend;

import com.nd.social3.org.UserInfo;

public final class UserInfoUtil {
    private UserInfoUtil() {
    }

    public static String getDisplayName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        return userInfo.getNickName() != null ? userInfo.getNickName() : String.valueOf(userInfo.getUid());
    }
}
