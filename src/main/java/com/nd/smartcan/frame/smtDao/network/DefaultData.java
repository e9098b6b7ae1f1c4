package com.nd.smartcan.frame.smtDao.network;

import java.util.HashMap;

import okhttp3.Response;

/** An okhttp answer: its body, status code, message and headers. */
public class DefaultData implements IData {
    private final String body;
    private final int code;
    private final String message;
    private final boolean success;
    private final Response response;

    public DefaultData(String body, int code, String message, boolean success, Response response) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.success = success;
        this.response = response;
    }

    @Override
    public String getResponseMessage() {
        return body;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getOtherMessage() {
        return message;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (response != null) {
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
        }
        return headers;
    }

    @Override
    public Response getResponse() {
        return response;
    }
}
