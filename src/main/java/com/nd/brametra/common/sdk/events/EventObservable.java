package com.nd.brametra.common.sdk.events;

/**
 * app 事件订阅接口
 */
public interface EventObservable {
    /**
     * Observers are stored by event key; notifying a key reaches only the observer under it.
     */
    void registerObserver(String key, EventObserver observer);//注册订阅

    void unregisterObserver(String key);//解除注册

    void notifyObservers(String key, Object object);//通知订阅者，事件发生变化

    void clear();//清空订阅
}
