package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 上传结果
 */
class UploadResult(
        @JsonProperty("url")
        var url: String
)
