/*
 * Builds a BanTagsItem from a JSON object by collecting the string entries of its tags array and
 * reading tip, title and name as strings. A null object yields null.
 */
package com.nd.android.xst.config

import org.json.JSONObject

data class BanTagsItem(
    val tags: List<String>,//禁止标签列表
    val tip: String,//提示
    val title: String,//标题
    val name: String//配置项名称
) {
    companion object {
        fun create(obj: JSONObject?): BanTagsItem? {
            return obj?.let {
                // A missing tags field, or one that is not an array, falls back to an empty list.
                BanTagsItem(
                    tags = it.optJSONArray("tags")?.let {
                        mutableListOf<String>().apply {
                            for (i in 0 until it.length()) {
                                // Entries that are not strings, including JSON null, are dropped,
                                // so ["a", 1, "b"] yields [a, b].
                                it.get(i)?.takeIf {
                                    it is String
                                }?.let {
                                    add(it as String)
                                }
                            }
                        }
                    } ?: mutableListOf(),
                    tip = it.optString("tip"),
                    title = it.optString("title"),
                    name = it.optString("name")
                )
            }
        }
    }
}
