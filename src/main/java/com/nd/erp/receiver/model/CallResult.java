/*
 * Holds a call's integer code and message, and the JSONField annotations map them to the
 * capitalized fastjson keys "Code" and "Message".
 */
package com.nd.erp.receiver.model;

import com.alibaba.fastjson.annotation.JSONField;

public class CallResult {

    private int Code;
    private String Message;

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
}
