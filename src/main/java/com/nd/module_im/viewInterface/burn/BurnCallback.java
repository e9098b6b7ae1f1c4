package com.nd.module_im.viewInterface.burn;

/**
 * Told that a chat goes in or out of the burn-after-reading mode: the page starts again in that mode's theme.
 */
public interface BurnCallback {
    void resetActivity(boolean needResetTheme);
}
