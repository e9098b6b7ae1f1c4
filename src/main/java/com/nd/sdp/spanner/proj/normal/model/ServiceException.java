/*
 * Carries an error body read from JSON by Gson, mapping the snake_case keys host_id, request_id
 * and server_time onto camel-case fields. Every field is a String, and a missing key leaves its
 * field null. Despite the name it is a plain Serializable holder, not a Throwable, so it cannot be
 * thrown.
 */
package com.nd.sdp.spanner.proj.normal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceException implements Serializable {

    @SerializedName("code")
    private String code;

    @SerializedName("cause")
    private String cause;

    @SerializedName("detail")
    private String detail;

    @SerializedName("message")
    private String message;

    @SerializedName("host_id")
    private String hostId;

    @SerializedName("request_id")
    private String requestId;

    @SerializedName("server_time")
    private String serverTime;

    public String getCode() {
        return code;
    }

    public String getCause() {
        return cause;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getServerTime() {
        return serverTime;
    }

}
