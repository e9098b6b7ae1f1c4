/*
 * Describes an external device fed from a file path, passing its id and name unchanged to
 * ExternalDevice.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.ExternalDevice

class ExternalFileCamera(
    deviceId: String,
    deviceName: String,
    val inputFile: String
) : ExternalDevice(deviceId, deviceName)
