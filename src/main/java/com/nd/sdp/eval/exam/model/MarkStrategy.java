/*
 * Holds separate integer marking modes for subjective and objective questions, with MANUAL_MARK,
 * AUTO_MARK and AUTONOMOUS_MARK as named values; nothing here restricts the fields to these.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarkStrategy implements Serializable {
    public static final int MANUAL_MARK = 0;
    public static final int AUTO_MARK = 1;
    public static final int AUTONOMOUS_MARK = 2;

    /* 主观题阅卷策略 */
    @SerializedName(value = "subjective_mark_strategy")
    private int subjectiveMarkStrategy;

    /* 客观题阅卷策略 */
    @SerializedName(value = "objective_mark_strategy")
    private int objectiveMarkStrategy;

    /**
     * Leaves both modes at 0, which equals MANUAL_MARK.
     */
    public MarkStrategy() {
    }

    /**
     * Takes the subjective mode first, and there are no setters.
     */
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
