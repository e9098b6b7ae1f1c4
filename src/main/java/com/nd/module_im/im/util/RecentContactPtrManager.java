package com.nd.module_im.im.util;

/**
 * Whether the conversation list may be pulled down (its pull plays an animation); nothing in the app switches it off.
 */
public enum RecentContactPtrManager {
    INSTANCE;

    public boolean isPtrAvailable() {
        return true;
    }
}
