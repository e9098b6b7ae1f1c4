package com.nd.android.weibo.bean.microblog

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * 获取微博的可见范围类型（用于新建微博时，选择可见范围）
 */

data class MicroblogScopeTypeInfoList(
        @JsonProperty("count")
        var count: Int?,

        @JsonProperty("items")
        var items: List<MicroblogScopeTypeInfo>?
) : Serializable
