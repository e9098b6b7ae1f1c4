package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The acceptance of a finished task: the evaluation and the opinion.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskVOAcceptance implements Serializable {

    @JsonProperty("evaluation")
    private String evaluation;

    @JsonProperty("opinion")
    private String opinion;

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }
}
