/*
 * Reports whether the account SDK has a current user, and treats any non-null current user as
 * logged in.
 */
package com.nd.sdp.android.e.product.customization.utils;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;

public class UcManagerUtil {

    /**
     * 判断当前用户是否已经登录
     */
    public static boolean isUserLogin() {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        return currentUser != null;
    }
}
