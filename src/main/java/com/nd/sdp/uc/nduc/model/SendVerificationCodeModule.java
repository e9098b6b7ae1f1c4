package com.nd.sdp.uc.nduc.model;

/**
 * The verification-code part of a page that signs in with a code: what it asks of its page.
 */
public class SendVerificationCodeModule {

    /**
     * The page that owns the module: the account and region code that the code is sent to, and
     * what to do when the account turns out to be unregistered.
     */
    public interface OnVerifyCodeModelListener {
        String getAccount();

        String getRegionCode();

        void onUnregister(String broadcastCode);
    }
}
