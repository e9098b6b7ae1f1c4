package com.erp.android.entity;

/**
 * The ERP's answer to a person's mobile number: Result 1 with the number, else a message.
 */
public class EnGetMobile {

    private int Result;
    private String Mobile;
    private String Msg;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }
}
