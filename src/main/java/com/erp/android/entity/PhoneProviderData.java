package com.erp.android.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * PhoneProviderData as the server sends it and the screens read it.
 */
public class PhoneProviderData {

    private String errorMsg;
    private String phoneNum;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
