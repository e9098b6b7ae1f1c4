/*
 * Envelope for a task search reply that fastjson fills from the keys Code, Message and Data, where
 * Data holds the TaskItems page.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class TaskSearchResult {
    private int Code;
    private String Message;
    private TaskItems Data;

    public TaskSearchResult() {

    }

    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(int code) {
        this.Code = code;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return Message;
    }

    @JSONField(name = "Message")
    public void setMessage(String message) {
        this.Message = message;
    }

    @JSONField(name = "Data")
    public TaskItems getData() {
        // Null when the reply has no Data key, so callers must check it before reading any items.
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(TaskItems data) {
        this.Data = data;
    }
}
