/*
 * Holds one visibility scope type for a single user, with its name, icon and microblog count,
 * mapped from JSON by Jackson through the snake_case property names.
 */
package com.nd.android.weibo.bean.microblog

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * 获取微博的可见范围类型，按个人统计（用于通讯录页面，看不到的展示）
 */

data class MicroblogScopeTypeForUserInfo(
        @JsonProperty("scope_type")
        var scopeType: String,

        @JsonProperty("name")
        var name: String,

        @JsonProperty("icon")
        var icon: String,

        @JsonProperty("microblog_num")
        var microblogNum: Int
) : Serializable {

    companion object {
        private const val serialVersionUID = -99L
    }
}
