package com.erp.android.entity;

/**
 * A count that a tab's page reports to the work bench: the tab's code and the count (-1: hide it).
 */
public class EventBean {

    private String Code;
    private int Result;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }
}
