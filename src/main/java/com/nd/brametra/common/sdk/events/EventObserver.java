package com.nd.brametra.common.sdk.events;

/**
 * Told of the events of the key that it subscribed to.
 */
public interface EventObserver {

    void onEvent(String key, Object obj);
}
