package com.nd.android.coresdk.common.concurrent;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * A producer-consumer that takes its items in their order (the least first) rather than as they came.
 */
public class CommonPriorityProducerConsumer<T extends Comparable<T>> extends CommonProducerConsumer<T> {

    public CommonPriorityProducerConsumer() {
        mQueue = new PriorityBlockingQueue<>();
    }
}
