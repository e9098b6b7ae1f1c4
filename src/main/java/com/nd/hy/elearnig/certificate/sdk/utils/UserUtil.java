/*
 * Chooses a display name for a user by taking the first non-empty value among nickname, display
 * name and real name, falling back to the uid. A null user gives "".
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.text.TextUtils;

import com.nd.uc.account.bean.User;

public class UserUtil {
    public static String getShowName(User user) {
        String showName = "";
        if (null!=user){
            showName = user.getNickName();
            if (TextUtils.isEmpty(showName)){
                showName = user.getDisplayName();
            }
            if (TextUtils.isEmpty(showName)){
                showName = user.getRealName();
            }
            if (TextUtils.isEmpty(showName)){
                // Last fallback: the uid is concatenated into a string, so a user with every name
                // empty still shows a value.
                showName = "" + user.getUid();
            }
        }
        return showName;
    }
}
