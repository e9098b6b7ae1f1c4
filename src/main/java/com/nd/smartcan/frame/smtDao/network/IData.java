package com.nd.smartcan.frame.smtDao.network;

import java.util.HashMap;

import okhttp3.Response;

/** What the network gave for a DAO request. */
public interface IData {
    String getResponseMessage();

    int getCode();

    boolean isSuccess();

    String getOtherMessage();

    HashMap<String, String> getHeaders();

    Response getResponse();
}
