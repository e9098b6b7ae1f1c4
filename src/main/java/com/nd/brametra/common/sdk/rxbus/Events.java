package com.nd.brametra.common.sdk.rxbus;

/**
 * An event of RxBus: its code and what it carries.
 */
public class Events<T> {
    public int code;
    public T content;

    public <T> T getContent() {
        return (T) content;
    }
}
