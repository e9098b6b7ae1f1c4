package com.nd.module_im;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * What the IM module keeps for the whole process: the application's context and the signed-in user.
 */
public final class IMGlobalVariable {
    private IMGlobalVariable() {
    }

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    /** The signed-in user's uid, 0 for a guest. */
    public static long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** The signed-in user's IM address, which is the uid as text. */
    public static String getCurrentUri() {
        return String.valueOf(getCurrentUid());
    }
}
