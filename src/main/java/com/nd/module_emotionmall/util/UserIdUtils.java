/*
 * Reads the signed-in user's numeric uid from UCManager, returning 0 when there is no user or when
 * the lookup throws.
 */
package com.nd.module_emotionmall.util;

import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public final class UserIdUtils {
    public static long getCurrentUid() {
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            // If getCurrentUser returns null, this call throws; the exception is caught below and
            // 0 is returned.
            if (currentUser.getUser() != null) {
                return  currentUser.getUser().getUid();
            }
        } catch (Exception e) {
            Log.e("ImUtil", "getCurrentUid: ", e);
            return  0L;
        }
        return  0L;
    }
}
