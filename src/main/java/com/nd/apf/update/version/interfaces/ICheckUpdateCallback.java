package com.nd.apf.update.version.interfaces;

/**
 * Results of a version request: onRequestSuccess then onSuccess for an answer, onRequestFailure for an HTTP error,
 * onException when the request or the answer fails.
 */
public interface ICheckUpdateCallback {
    void onRequestSuccess(int code);

    void onRequestFailure(int code, String message);

    void onSuccess(IVersionInfo versionInfo);

    void onException(Exception exception);
}
