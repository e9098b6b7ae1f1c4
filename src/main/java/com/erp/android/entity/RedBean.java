package com.erp.android.entity;

/**
 * Whether a tab of the work bench shows its red dot: the tab's code and the answer.
 */
public class RedBean {

    private String Code;
    private boolean Result;

    public RedBean() {
    }

    public RedBean(String code, boolean result) {
        Code = code;
        Result = result;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }
}
