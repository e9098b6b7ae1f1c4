package com.nd.android.coresdk.message.consumer;

/**
 * Processes the packages of messages that complete the conversations, on a thread of its own.
 */
public class CompleteMessageProducerConsumer extends MessageProducerConsumer {
}
