/*
 * Turns an Android UsbDevice into an ExternalDevice whose id is the USB deviceId as text and whose
 * name is the product name.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.content.Context
import android.hardware.usb.UsbDevice

import com.nd.rtc.client.sdk.adapter.ExternalDevice

/**
 * A null productName falls back to the ndrtc_external_video_device string resource formatted with
 * the same id text, so device 1003 gets that string filled with "1003".
 */
class ExternalUSBCamera(context: Context, val device: UsbDevice) :
    ExternalDevice(
        device.deviceId.toString(),
        device.productName ?: context.resources.getString(R.string.ndrtc_external_video_device, device.deviceId.toString()))
