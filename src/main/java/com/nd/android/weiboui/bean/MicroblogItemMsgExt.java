package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The news of a square item: how many new messages and whether to show its tip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogItemMsgExt implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("msg_count")
    private int msgCount;
    @JsonProperty("has_tip")
    private boolean hasTip;

    @JsonProperty("msg_count")
    public int getMsgCount() {
        return msgCount;
    }

    @JsonProperty("msg_count")
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    @JsonProperty("has_tip")
    public boolean getHasTip() {
        return hasTip;
    }

    @JsonProperty("has_tip")
    public void setHasTip(boolean hasTip) {
        this.hasTip = hasTip;
    }
}
