/*
 * Request body carrying only a role, written under the key "role" by either Jackson or Gson.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class CreateFamilyBody {

    @JsonProperty("role")
    @SerializedName("role")
    private String role;

    public CreateFamilyBody(String role) {
        this.role = role;
    }
}
