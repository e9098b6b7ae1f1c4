// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.exit): tells the parts that listen for the
// app's exit; no part of this build listens, so there is no one to tell.
package com.nd.smartcan.commons.util.exit;

public final class ExitManager {
    private static final ExitManager INSTANCE = new ExitManager();

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public void notifyExit() {
    }
}
