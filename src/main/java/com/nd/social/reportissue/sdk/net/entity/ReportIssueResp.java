/*
 * Reply to an issue report; besides what MarsNetEntity holds, it reads only the created tip's
 * tip_id, as a string, and skips any other keys.
 */
package com.nd.social.reportissue.sdk.net.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportIssueResp extends MarsNetEntity {

    @JsonProperty("tip_id")
    private String tip_id;

    public String getTip_id() {
        return tip_id;
    }

    public void setTip_id(String tip_id) {
        this.tip_id = tip_id;
    }
}
