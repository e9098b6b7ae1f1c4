package com.nd.brametra.common.sdk.virtual.bean;

/**
 * The answer of the ERP's check of the user's tenant: its code and message.
 */
public class VirtualBean {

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
