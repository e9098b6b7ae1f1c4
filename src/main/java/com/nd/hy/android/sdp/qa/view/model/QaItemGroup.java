package com.nd.hy.android.sdp.qa.view.model;


/**
 * The header of a month in the Q&A list: the month and how many questions it had.
 */
public class QaItemGroup {
    private String date;

    private int cnt;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
