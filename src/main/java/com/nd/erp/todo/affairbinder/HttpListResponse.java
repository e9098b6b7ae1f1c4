/*
 * Generic wrapper for a response carrying a numeric MsgKey, a MsgContent string and an Events
 * payload whose type T the caller chooses, such as a list of beans; the annotations map fields to
 * those capitalised JSON keys.
 */
package com.nd.erp.todo.affairbinder;

import com.google.gson.annotations.SerializedName;

public class HttpListResponse<T> {

    /**
     * MsgKey : 0
     * MsgContent :
     * Events : []
     */
    @SerializedName("MsgKey")
    private int msgKey;
    @SerializedName("MsgContent")
    private String msgContent;
    @SerializedName("Events")
    private T events;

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

    public T getEvents() {
        return events;
    }

    public void setEvents(T events) {
        this.events = events;
    }
}
