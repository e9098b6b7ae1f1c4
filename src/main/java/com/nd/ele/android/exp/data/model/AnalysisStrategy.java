package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * When a finished exam's analysis may be seen: strategy 0 never, 1 after submitting, 2 while chances remain, 3 within its time window.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalysisStrategy implements Serializable {

    @JsonProperty("strategy")
    private int strategy;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("show_question_score")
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
