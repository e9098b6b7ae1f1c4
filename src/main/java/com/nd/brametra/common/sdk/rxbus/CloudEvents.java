package com.nd.brametra.common.sdk.rxbus;

/**
 * An event of CloudRxBus: its name and what it carries.
 */
public class CloudEvents<T> {
    public String code;
    public T content;

    public <T> T getContent() {
        return (T) content;
    }
}
