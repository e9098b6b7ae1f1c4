package com.nd.sdp.star.wallet.module.entity;

/**
 * 加密后的请求体
 */
public class CommonRsaData {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
