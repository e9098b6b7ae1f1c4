/*
 * Success consumer for the cloud-recording stop request. It receives the response body and takes
 * no action on it.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

internal object StopCloudRecordingResponseConsumer : Consumer<ResponseBody> {
    override fun accept(response: ResponseBody) {
    }
}
