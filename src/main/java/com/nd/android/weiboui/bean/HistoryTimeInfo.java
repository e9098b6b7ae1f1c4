/*
 * Holds a display text with a timestamp; toString returns only the timestamp as decimal text, e.g.
 * 1500 becomes "1500".
 */
package com.nd.android.weiboui.bean;

public class HistoryTimeInfo {
    private String text;
    private long timestramp;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTimestramp() {
        return timestramp;
    }

    public void setTimestramp(long timestramp) {
        this.timestramp = timestramp;
    }

    @Override
    public String toString() {
        return timestramp + "";
    }
}
