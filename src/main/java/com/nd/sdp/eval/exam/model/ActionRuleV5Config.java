/*
 * Gson-mapped config holding only the call URL. ActionRuleV5.getCallUrl reads it and handles the
 * case where this object is absent.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionRuleV5Config implements Serializable {

    @SerializedName("call_url")
    private String callUrl;

    public String getCallUrl() {
        return callUrl;
    }
}
