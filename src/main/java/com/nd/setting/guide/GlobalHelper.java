package com.nd.setting.guide;

import com.nd.smartcan.accountclient.UCManager;

/**
 * Who uses the settings: the signed-in user, a guest.
 */
public enum GlobalHelper {
    INSTANCE;

    public long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    /** Whether the user signed in through a third party; the app's sign-in offers none (see the README). */
    public boolean is3rdLogin() {
        return false;
    }
}
