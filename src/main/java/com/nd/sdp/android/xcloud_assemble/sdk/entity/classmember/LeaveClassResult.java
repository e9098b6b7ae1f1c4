/*
 * Holds the "code" string of a leave-class response, mapped by Jackson or Gson.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class LeaveClassResult {

    @JsonProperty (value = "code")
    @SerializedName ("code")
    private String code;


}
