package com.nd.sdp.android.common.search_widget.sdk.model;

import java.io.Serializable;

/**
 * A keyword that was searched in a portal, and when.
 */
public class SearchHistory implements Serializable {
    private String keyword;
    private long time;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return keyword;
    }
}
