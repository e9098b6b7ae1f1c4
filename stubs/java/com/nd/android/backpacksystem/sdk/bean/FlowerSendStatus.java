// Stand-in for the maker's backpack SDK (not served by any registry): whether the user sent flowers to a person today.
package com.nd.android.backpacksystem.sdk.bean;

public class FlowerSendStatus {
    private final boolean send;

    public FlowerSendStatus(boolean send) {
        this.send = send;
    }

    public boolean isSend() {
        return send;
    }
}
