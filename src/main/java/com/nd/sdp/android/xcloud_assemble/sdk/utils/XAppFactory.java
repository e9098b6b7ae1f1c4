/*
 * Lazily created singleton whose getCurrentUid returns the logged-in user's id, or logs an error
 * and returns null when no one is logged in.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.utils;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

public final class XAppFactory {

    private static volatile XAppFactory sInstance;

    /**
     * Double-checked locking on the volatile field creates a single instance even when first calls
     * run concurrently.
     */
    public static XAppFactory instance() {
        if (sInstance == null) {
            synchronized (AppFactory.class) {
                if (sInstance == null) {
                    sInstance = new XAppFactory();
                }
            }
        }
        return sInstance;
    }

    public Long getCurrentUid() {
        if (!XstUcManager.isLogin()) {
            Log.e("Xue", "User is not logged in. ");
            return null;
        }
        return XstUcManager.getCurrentUid();
    }
}
