package com.nd.uc.account.internal.net.degrade;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.util.Logger;

/**
 * Runs a server request; when it fails and the caller allows a degraded answer, gives the mock
 * data that the caller makes instead of the error.
 */
public class DegradeWrapper {

    private static final String TAG = DegradeWrapper.class.getSimpleName();

    public interface OnDegradeRequestListener<T> {
        T request() throws NdUcSdkException;

        T mockData();
    }

    /**
     * @param type what kind of data is requested, for the log
     */
    public <T> T wrapperDegradeRequest(boolean allowDegrade, int type, OnDegradeRequestListener<T> listener)
            throws NdUcSdkException {
        try {
            return listener.request();
        } catch (NdUcSdkException e) {
            if (!allowDegrade) {
                throw e;
            }
            Logger.w(TAG, "degraded request of type " + type + ": " + e.getMessage());
            return listener.mockData();
        }
    }
}
