package com.nd.erp.todo.entity;

/**
 * The answer of following or dropping an affair: its code (1 done) and the server's text.
 */
public class AffairResult {
    private int code;
    private String resultStr;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }
}
