package com.nd.android.coresdk.message.consumer;

/**
 * Processes the packages of messages that arrive online, on a thread of its own.
 */
public class OnlineMessageProducerConsumer extends MessageProducerConsumer {
}
