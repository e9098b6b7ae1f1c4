/*
 * Holds one exception record for JSON transfer: tag, message, extend and time are serialized under
 * those names, id and hashCode are excluded, and unknown incoming fields are ignored.
 */
package com.nd.exception.entity

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 异常实例
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExceptionEntity {
    @JsonIgnore
    var id: Long = 0

    @JsonIgnore
    var hashCode: Int = 0

    @JsonProperty(value = "tag")
    var tag: String = ""

    @JsonProperty(value = "message")
    var message: String = ""// 异常内容

    @JsonProperty(value = "extend")
    var extend: String = ""// 额外信息

    @JsonProperty(value = "time")
    var time: String = ""
}
