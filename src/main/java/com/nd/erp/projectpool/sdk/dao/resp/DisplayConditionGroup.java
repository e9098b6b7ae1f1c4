package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Conditions that must all hold.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayConditionGroup implements Serializable {

    @JsonProperty("conditions")
    private List<DisplayCondition> conditions;

    public List<DisplayCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<DisplayCondition> conditions) {
        this.conditions = conditions;
    }
}
