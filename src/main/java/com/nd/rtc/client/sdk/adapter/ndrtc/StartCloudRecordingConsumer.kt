/*
 * RxJava Consumer for RecordId results; accept leaves each emitted value unprocessed.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.client.response.RecordId

import io.reactivex.functions.Consumer

internal object StartCloudRecordingConsumer : Consumer<RecordId> {
    override fun accept(it: RecordId) {
    }
}
