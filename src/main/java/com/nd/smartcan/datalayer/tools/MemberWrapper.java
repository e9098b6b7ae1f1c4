package com.nd.smartcan.datalayer.tools;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The member (signed-in user) state as the data layer sees it.
 */
public final class MemberWrapper {
    private static final MemberWrapper INSTANCE = new MemberWrapper();

    private MemberWrapper() {
    }

    public static MemberWrapper instance() {
        return INSTANCE;
    }

    /** Whether a user is signed in (a guest is not). */
    public boolean isLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }
}
