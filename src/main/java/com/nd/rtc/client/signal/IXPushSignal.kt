/*
 * Declares subscribing to and unsubscribing from push topics by topic string.
 */
package com.nd.rtc.client.signal

interface IXPushSignal {
    /**
     * 订阅主题
     */
    fun subscribe(topic: String)

    /**
     * 废弃订阅主题
     */
    fun unSubscribe(topic: String)
}
