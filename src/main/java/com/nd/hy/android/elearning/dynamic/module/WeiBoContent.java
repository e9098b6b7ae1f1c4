package com.nd.hy.android.elearning.dynamic.module;

/**
 * The content of a microblog's dynamic (MICROBLOG), read key by key from the dynamic's content map; its time is the
 * dynamic's pub_date.
 */
public class WeiBoContent extends IContent {
    private String content;
    private long uid;
    private String time;
    private String displayName;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
