/*
 * Reports to the SDK engine the fixed external camera device id given at construction.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.SdkEngine

class ExternalCameraDeviceDelegate(private val id: String) :
    SdkEngine.ExternalCameraCapturerDelegate {
    override fun getDeviceId(): String = id
}
