package com.nd.smartcan.frame.command;

/**
 * Receives the outcome of a RequestCommand on the main thread.
 */
public interface CommandCallback<T> {

    void onSuccess(T t);

    void onFail(Exception e);
}
