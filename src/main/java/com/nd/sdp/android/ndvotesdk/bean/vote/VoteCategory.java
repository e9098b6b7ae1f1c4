package com.nd.sdp.android.ndvotesdk.bean.vote;

import java.io.Serializable;

/**
 * A tab of the vote list: which votes it shows (all, my, org, nonpublic), whether it shows, in which business context.
 */
public class VoteCategory implements Serializable {
    private String type;
    /** The tab's show setting as the page was given it (null: shown). */
    private String show;
    private String bizContextId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getBizContextId() {
        return bizContextId;
    }

    public void setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId;
    }
}
