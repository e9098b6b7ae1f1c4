package com.nd.brametra.common.sdk.events;

/**
 * Told when the app event that it is registered for happens.
 */
public interface EventObserver {

    void onEvent(String key, Object object);
}
