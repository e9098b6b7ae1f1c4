package com.nd.sdp.eval.exam.views.online.history.model;

/**
 * A tip row of the history list, such as the scores still being archived.
 */
public class HistoryTipsInfo {

    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
