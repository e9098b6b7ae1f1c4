package com.nd.ele.android.note.model;

/**
 * A piece of a text (a link or the text between links) and where it stands: start and end are inclusive indexes.
 */
public class UrlInfo {
    private final String url;
    private final int start;
    private final int end;

    public UrlInfo(String url, int start, int end) {
        this.url = url;
        this.start = start;
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
