package com.nd.android.coresdk.message.consumer;

/**
 * Processes the packages of messages that arrive offline, on a thread of its own.
 */
public class OfflineMessageProducerConsumer extends MessageProducerConsumer {
}
