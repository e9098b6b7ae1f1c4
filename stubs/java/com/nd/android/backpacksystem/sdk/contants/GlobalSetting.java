// Stand-in for the maker's backpack SDK (not served by any registry): the signed-in user and the flowers left to them.
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.smartcan.accountclient.UCManager;

public final class GlobalSetting {
    public static int flowerLeft;

    private GlobalSetting() {
    }

    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
