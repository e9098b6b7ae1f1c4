package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A condition on which a field shows: the field's data key and control type, the rule (by its code, such as in) and its value (JSON text).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DisplayCondition implements Serializable {

    @JsonProperty("dataKey")
    private String dataKey;

    @JsonProperty("controlType")
    private String controlType;

    @JsonProperty("rule")
    private Rule rule;

    @JsonProperty("ruleVal")
    private String ruleVal;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public String getRuleVal() {
        return ruleVal;
    }

    public void setRuleVal(String ruleVal) {
        this.ruleVal = ruleVal;
    }

    /**
     * How a condition compares: its code, such as "in".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Rule implements Serializable {

        @JsonProperty("code")
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
