package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * When a finished exam's analysis may be seen: strategy 0 never, 1 after submitting, 2 while chances remain, 3 within
 * its time window.
 */
public class AnalysisStrategy implements Serializable {

    @SerializedName("strategy")
    private int strategy;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("show_question_score")
    private boolean showQuestionScore;

    public int getStrategy() {
        return strategy;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isShowQuestionScore() {
        return showQuestionScore;
    }
}
