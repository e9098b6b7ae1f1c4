package com.nd.adhoc.push;

/**
 * Delivery levels of a published message: QoS0 reaches only subscribers that are online, QoS1 is kept by the push
 * server for a topic that has none until one subscribes.
 */
public enum PushQoS {
    QoS0,
    QoS1
}
