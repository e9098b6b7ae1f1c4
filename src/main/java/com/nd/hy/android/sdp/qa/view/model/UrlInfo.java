package com.nd.hy.android.sdp.qa.view.model;


/**
 * A link found in a text: the address and where it starts and ends (the last character, inclusive).
 */
public class UrlInfo {
    private String url;

    private int start;

    private int end;

    public UrlInfo(String url, int start, int end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
