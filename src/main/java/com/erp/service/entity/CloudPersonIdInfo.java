package com.erp.service.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * CloudPersonIdInfo as the server sends it and the screens read it.
 */
public class CloudPersonIdInfo {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
