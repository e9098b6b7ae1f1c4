package com.nd.module_im.viewInterface.burn;

/**
 * Whether a chat is in the burn-after-reading mode. The mode is switched by the chat's burn function, which is not in
 * this version (the chat page's im_support_burn_message is off by default), so no chat is in it.
 */
public class DefaultBurnModeManager {
    private final String mChatterUri;
    private final BurnCallback mCallback;

    public DefaultBurnModeManager(String chatterUri, BurnCallback callback) {
        mChatterUri = chatterUri;
        mCallback = callback;
    }

    public boolean isBurn() {
        return false;
    }
}
