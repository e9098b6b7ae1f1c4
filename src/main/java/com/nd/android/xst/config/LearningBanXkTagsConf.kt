/*
 * Holds a list of ban-tag items read from a JSON array, and finds the first item whose tags are
 * all present in a given tag list.
 */
package com.nd.android.xst.config

import org.json.JSONArray

data class LearningBanXkTagsConf(val items: List<BanTagsItem>) {
    constructor() : this(
        listOf()
    )

    fun matchBanTags(tags: List<String>): BanTagsItem? {
        return when {
            tags.isEmpty() -> null // 本身没有标签，肯定没法屏蔽
            else -> {
                // Items are tried in list order, so with items {x,y} then {x}, tags [x,y,z] match
                // the first and [x] the second; an item with no tags matches any non-empty list.
                items.firstOrNull { tags.containsAll(it.tags) }
            }
        }
    }

    companion object {
        fun create(arr: JSONArray?): LearningBanXkTagsConf {
            if (null == arr) {
                val mCreate = LearningBanXkTagsConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                return mCreate.newInstance()
            } else {
                val alist = mutableListOf<BanTagsItem>()
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    val item = BanTagsItem.create(obj)
                    if (null != item) {
                        alist.add(item)
                    }
                }
                return LearningBanXkTagsConf(alist)
            }
        }
    }
}
