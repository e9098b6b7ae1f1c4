package com.nd.cloud.base.runnable;

/**
 * Told on the main thread when a background request ends.
 */
public interface OnRequestFinishListener<T> {

    void onRequestFinish(T result);

    void onRequestFailure(Throwable t);
}
