package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The exam's marking strategy: how subjective and objective questions are marked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarkStrategy implements Serializable {

    @JsonProperty("subjective_mark_strategy")
    private int subjectiveMarkStrategy;

    @JsonProperty("objective_mark_strategy")
    private int objectiveMarkStrategy;

    public MarkStrategy() {
    }

    public MarkStrategy(int subjectiveMarkStrategy, int objectiveMarkStrategy) {
        this.subjectiveMarkStrategy = subjectiveMarkStrategy;
        this.objectiveMarkStrategy = objectiveMarkStrategy;
    }

    public int getSubjectiveMarkStrategy() {
        return subjectiveMarkStrategy;
    }

    public int getObjectiveMarkStrategy() {
        return objectiveMarkStrategy;
    }
}
