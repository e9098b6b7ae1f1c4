/*
 * Request body for one upload: uid defaults to "0", os_version is built from the device model and
 * release when the object is created, and logs carries the exception records.
 */
package com.nd.exception.entity

import android.os.Build

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

/**
 * 上报请求信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExceptionsRequestEntity {

    @JsonProperty("uid")
    var uid: String = "0"

    @JsonProperty("os_name")
    var os_name = "android"

    @JsonProperty("os_version")
    var os_version = "${Build.MODEL}-${Build.VERSION.RELEASE}"

    @JsonProperty("app_version")
    var app_version = ""

    @JsonProperty("logs")
    var logs: List<ExceptionEntity> = ArrayList()
}
