package com.nd.im.friend.ui.helper;

import com.nd.im.friend.sdk.FriendSyner;

/**
 * Starts the friend SDK's sync once a sign-in (when the tab page opens), again when the network comes back
 * (forceInit), and forgets that it ran at sign-out.
 */
public final class FriendInitHelper {
    private static boolean sInited;

    private FriendInitHelper() {
    }

    public static synchronized void init() {
        if (sInited) {
            return;
        }
        sInited = true;
        FriendSyner.getInstance().start();
    }

    public static synchronized void forceInit() {
        sInited = false;
        init();
    }

    public static synchronized void clear() {
        sInited = false;
    }
}
