/*
 * Gson model of the list response envelope: a status key, a message and a typed payload, mapped
 * from the capitalised JSON names.
 */
package com.nd.brametra.affairselect.service;

import com.google.gson.annotations.SerializedName;

public class HttpListResponse<T> {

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
