/*
 * Reads one boolean "need" under Jackson or Gson, and stays false when the key is absent; being
 * Serializable, it can travel as a Serializable extra.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NeedPerfectVo implements Serializable {
    @JsonProperty("need")
    @SerializedName("need")
    private boolean need;

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }
}
