package com.nd.erp.attendance.entity;

/**
 * The attendance server's answer to an order or a feedback: Code 1 is success, with a message.
 */
public class EnAppMsgNotice {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
