package com.nd.erp.todo.entity;

import java.io.Serializable;

/**
 * The answer of an operation on a transaction or a position: its code (1 done) and message.
 */
public class EnMsg implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
