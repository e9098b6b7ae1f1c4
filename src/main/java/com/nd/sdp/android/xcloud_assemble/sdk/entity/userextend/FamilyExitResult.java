/*
 * Maps the "result" string of a response; it has no accessor, so only reflective mappers reach it.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class FamilyExitResult {
    @JsonProperty("result")
    @SerializedName("result")
    private String result;
}
