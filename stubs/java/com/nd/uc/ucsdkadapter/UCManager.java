// Stand-in for the maker's account SDK adapter (com.nd.uc.ucsdkadapter), which no registry serves: it answers with
// the app's sign-in (com.nd.smartcan.accountclient).
package com.nd.uc.ucsdkadapter;

public final class UCManager {
    private static final UCManager INSTANCE = new UCManager();

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentUserId() {
        return com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUserId();
    }

    public boolean isGuest() {
        return com.nd.smartcan.accountclient.UCManager.getInstance().isGuest();
    }
}
