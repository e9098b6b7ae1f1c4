package com.nd.sdp.star.wallet.base;

/**
 * The user that is signed in.
 */
public final class CurrentUser {

    private CurrentUser() {
    }

    /** The signed-in user's id, or 0 when nobody is signed in. */
    public static long getUid() {
        return UserAccountHelper.getCurrentUserId();
    }
}
