package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * An application on a task (delay, pause, regain...): its type and what the applicant filled in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyVO implements Serializable {

    @JsonProperty("type")
    private String type;

    @JsonProperty("apply_info")
    private Map<String,String> applyInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String,String> getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(Map<String,String> applyInfo) {
        this.applyInfo = applyInfo;
    }
}
