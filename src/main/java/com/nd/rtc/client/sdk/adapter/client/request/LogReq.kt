package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Reports an uploaded log file of this device to the log service.
 */
class LogReq {
    @JsonProperty("os_name")
    var osName: String? = null

    @JsonProperty("os_version")
    var osVersion: String? = null

    @JsonProperty("app_version")
    var appVersion: String? = null

    @JsonProperty("device_name")
    var deviceName: String? = null

    @JsonProperty("guid")
    var guid: String? = null

    @JsonProperty("url")
    var url: String? = null

    @JsonProperty("serial_number")
    var serialNumber: String? = null
}
