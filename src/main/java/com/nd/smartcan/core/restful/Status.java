package com.nd.smartcan.core.restful;

/**
 * The outcome of a request: an HTTP status code, or one of the client-side codes (1000 and up) for failures that no
 * server answered.
 */
public class Status {
    public static final Status SUCCESS_OK = new Status(200, "OK");
    public static final Status CLIENT_ERROR_UNPROCESSABLE_ENTITY = new Status(422, "Unprocessable Entity");
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1000, "Connector error: unknown");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001, "Connector error: connection failed");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002, "Connector error: connection timeout");
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1100, "Request cancelled by an interceptor");
    public static final Status PENDING_REQUEST_UNABLE = new Status(1200, "Pending request is unable");

    private final int mCode;
    private String mDescription;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public boolean isSuccess() {
        return mCode >= 200 && mCode < 300;
    }

    public static boolean isClientError(int code) {
        return code >= 400 && code < 500;
    }

    public static boolean isServerError(int code) {
        return code >= 500 && code < 600;
    }

    public static boolean isConnectorError(int code) {
        return code >= 1000 && code < 1100;
    }

    @Override
    public String toString() {
        return mCode + (mDescription == null ? "" : " " + mDescription);
    }
}
