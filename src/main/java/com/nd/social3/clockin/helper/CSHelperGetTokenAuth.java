/*
 * Singleton IHelperGetAuthInfo that fetches tokens from the token repository. Each getInstance
 * call replaces the static listener, even when the instance already exists, so the most recent
 * caller's listener wins. getToken reads that listener at call time to choose the business context
 * id.
 */
package com.nd.social3.clockin.helper;

import android.util.Log;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.repository.RepositoryManager;
import com.nd.social3.cshelper.IHelperGetAuthInfo;
import com.nd.social3.cshelper.TokenRequestEntity;

public class CSHelperGetTokenAuth implements IHelperGetAuthInfo {
    private volatile static CSHelperGetTokenAuth instance;
    private final static String TAG = "CSHelperGetTokenAuth";
    /**
     * Static and shared by all callers; it holds whichever listener, possibly null, was passed
     * most recently.
     */
    private static CSHelperTokenListener mListener;

    public static CSHelperGetTokenAuth getInstance(CSHelperTokenListener listener) {
        if (instance == null) {
            synchronized (CSHelperGetTokenAuth.class) {
                if (instance == null) {
                    instance = new CSHelperGetTokenAuth();
                }
            }
        }

        // Assigned outside the synchronized block and on every call, not only on first creation.
        mListener = listener;

        return instance;
    }

    private CSHelperGetTokenAuth() {
        super();
    }

    @Override
    public String getToken(TokenRequestEntity tokenRequestEntity) {
        String token = null;

        try {
            String bizContextId = null;
            // With no listener the repository is asked with a null business context id.
            if (mListener != null) {
                bizContextId = mListener.getBizContextId();
            }
            token = RepositoryManager.getRepository().getTokenRepository().getToken(bizContextId, tokenRequestEntity);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return token;
    }

    @Override
    public String getSession() {
        return null;
    }

    @Override
    public int getAuthType() {
        return 1;
    }

    @Override
    public int getScope() {
        return 1;
    }
}
