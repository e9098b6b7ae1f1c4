package com.erp.service.entity;

import java.util.List;

/**
 * The organisations that the user belongs to, as the user service lists them.
 */
public class OrgListData {

    private int Code;
    private String Message;
    private List<OrgItem> Data;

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

    public List<OrgItem> getData() {
        return Data;
    }

    public void setData(List<OrgItem> data) {
        Data = data;
    }
}
