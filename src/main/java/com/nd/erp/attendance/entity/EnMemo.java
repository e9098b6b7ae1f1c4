package com.nd.erp.attendance.entity;

/**
 * A text that the attendance server keeps for the user (the phone number, the leave notes): Code 1 with the text as Data.
 */
public class EnMemo {

    private int Code;
    private String Message;
    private Object Data;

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

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }
}
