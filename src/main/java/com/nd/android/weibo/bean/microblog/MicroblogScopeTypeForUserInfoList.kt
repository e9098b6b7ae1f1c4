/*
 * Wraps a JSON response holding a count and a list of per-user scope entries; both fields are
 * nullable, so either may be absent.
 */
package com.nd.android.weibo.bean.microblog

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * 获取微博的可见范围类型，按个人统计（用于通讯录页面，看不到的展示）
 */

data class MicroblogScopeTypeForUserInfoList(

        @JsonProperty("count")
        var count: Int?,

        @JsonProperty("items")
        var items: List<MicroblogScopeTypeForUserInfo>?
) : Serializable {

    companion object {
        private const val serialVersionUID = -31L
    }
}
