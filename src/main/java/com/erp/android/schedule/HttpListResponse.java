/*
 * Gson-mapped envelope holding a message key, a count and message content from a list response.
 * The annotations bind the fields to the capitalized JSON keys MsgKey, Counts and MsgContent, and
 * absent numeric keys leave 0.
 */
package com.erp.android.schedule;

import com.google.gson.annotations.SerializedName;

public class HttpListResponse <T>{
    @SerializedName("MsgKey")
    private int msgKey;
    @SerializedName("Counts")
    private int counts;
    @SerializedName("MsgContent")
    private String msgContent;

    public int getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(int msgKey) {
        this.msgKey = msgKey;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
