package com.nd.android.coresdk.common.concurrent;

/**
 * Consumes the items that a producer-consumer takes from its queue, one at a time on its thread.
 */
public interface IConsumer<T> {
    void consume(T item);
}
