/*
 * Jackson-mapped holder for the call_url value that ActionRuleV5.getCallUrl reads through.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActionRuleV5Config implements Serializable {

    @JsonProperty("call_url")
    private String callUrl;

    public String getCallUrl() {
        return callUrl;
    }
}
