package com.nd.rtc.client.ui.views.bookmark;

import java.io.Serializable;

/**
 * A bookmark of the web pages that can be shared in a conference: its name and address (kept as JSON by
 * BookmarkUtils).
 */
public class BookMark implements Serializable {
    private String name;
    private String url;

    public BookMark(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
