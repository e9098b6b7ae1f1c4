package com.nd.erp.attendance.entity;

/**
 * The attendance server's answer with data: Code 0 is a failure with its message.
 */
public class EnAppMsgNoticeT<T> {

    private int Code;
    private String Message;
    private T Data;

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

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
