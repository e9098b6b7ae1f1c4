/*
 * Gson response model that holds one flag read from the JSON key "living"; it has a getter only,
 * so the value is set solely through deserialization.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.liveactivity;

import com.google.gson.annotations.SerializedName;

/**
 * 直播状态
 */
public class GroupLiveStatus {

    /**
     * 是否正在直播
     */
    @SerializedName("living")
    private boolean living;

    public boolean isLiving() {
        return living;
    }

}
