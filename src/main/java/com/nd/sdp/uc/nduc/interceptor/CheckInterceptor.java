package com.nd.sdp.uc.nduc.interceptor;

import com.nd.sdp.uc.nduc.mld.MldController;

/**
 * A sign-in check step that may open pages or dialogs on the login page (through its MldController).
 */
public abstract class CheckInterceptor implements Interceptor {
    private final MldController mMldController;

    public CheckInterceptor(MldController mldController) {
        mMldController = mldController;
    }

    public MldController getMldController() {
        return mMldController;
    }
}
