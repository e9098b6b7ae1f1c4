// Stand-in for the contact component's user helper (com.nd.android.mycontact), which is not in the first commit and
// which no registry serves: the name that a user is shown by.
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.User;

public final class UserHelper {
    private UserHelper() {
    }

    /** The user's nick name, else the real name, else the uid. */
    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getNickName())) {
            return user.getNickName();
        }
        if (!TextUtils.isEmpty(user.getRealName())) {
            return user.getRealName();
        }
        return String.valueOf(user.getUid());
    }
}
