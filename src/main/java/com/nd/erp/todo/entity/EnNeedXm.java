package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The type En need xm.
 */
public class EnNeedXm {
    private int Code;
    /**
     * Data is a primitive int, so a response without it parses to 0, the same as an explicit 0.
     */
    private int Data;
    private String Message;

    /**
     * Gets code.
     *
     * @return the code
     */
    @JSONField(name = "Code")
    public int getCode() {
        // @JSONField on both accessors keeps the capitalised keys Code, Data and Message for
        // reading and writing.
        return Code;
    }

    /**
     * Sets code.
     *
     * @param code the code
     */
    @JSONField(name = "Code")
    public void setCode(int code) {
        Code = code;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    @JSONField(name = "Data")
    public int getData() {
        return Data;
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    @JSONField(name = "Data")
    public void setData(int data) {
        Data = data;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    @JSONField(name = "Message")
    public String getMessage() {
        return Message;
    }

    /**
     * Sets message.
     *
     * @param message the message
     */
    @JSONField(name = "Message")
    public void setMessage(String message) {
        Message = message;
    }
}
