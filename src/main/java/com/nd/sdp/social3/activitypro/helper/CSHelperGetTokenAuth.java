/*
 * Implements IHelperGetAuthInfo as a lazily created singleton that fetches tokens from the token
 * repository for a business context supplied by a listener. The listener is kept in a static field
 * that every getInstance call overwrites, so getToken uses whichever listener was passed last. The
 * session is always null, and the auth type and scope are fixed at 1.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.util.Log;

import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.helper.CSHelperTokenListener;
import com.nd.social3.cshelper.IHelperGetAuthInfo;
import com.nd.social3.cshelper.TokenRequestEntity;

public class CSHelperGetTokenAuth implements IHelperGetAuthInfo {

    private static final String TAG = "CSHelperGetTokenAuth";

    private static volatile CSHelperGetTokenAuth instance;
    private static CSHelperTokenListener mListener;
    public static CSHelperGetTokenAuth getInstance(CSHelperTokenListener listener) {

        if (instance == null) {

            synchronized (CSHelperGetTokenAuth.class) {

                if (instance == null) {
                    instance = new CSHelperGetTokenAuth();
                }

            }

        }
        // Runs on every call, not only on creation; passing null clears the previous listener.
        mListener = listener;
        return instance;
    }

    private CSHelperGetTokenAuth() {

    }

    @Override
    public String getToken(TokenRequestEntity tokenRequestEntity) {

        String result = null;
        try {
            String bizContextId = mListener != null ? mListener.getBizContextId() : null;
            // A null listener sends a null bizContextId. A DaoException is logged and null is
            // returned.
            result = RepositoryManager.getRepository().getTokenBizRepository().getToken(bizContextId,tokenRequestEntity);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return result;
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
