package com.nd.sdp.eval.exam.views.online.history.model;

/**
 * A periodic exam's session in the history list: its time and whether the user passed it, null where there is no result yet.
 */
public class SessionInfo {

    private String startTime;
    private String endTime;
    private Boolean passed;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Boolean isPassed() {
        return passed;
    }

    public void setPassed(Boolean passed) {
        this.passed = passed;
    }
}
