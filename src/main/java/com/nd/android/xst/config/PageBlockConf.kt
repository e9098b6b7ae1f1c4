/*
 * Holds a page blacklist parsed from a JSON array and answers whether a page URI is blocked:
 * create keeps only the BlockItems that are non-null and valid, and matchBlock searches them in
 * that order.
 */
package com.nd.android.xst.config

import org.json.JSONArray

/**
 * 页面加载黑名单
 */
data class PageBlockConf(val data: List<BlockItem>) {
    constructor() : this(listOf())

    /**
     * Returns the first item whose find accepts the URI, so list order decides the winner when
     * several match; an empty list always gives null.
     */
    fun matchBlock(pageUri: String): BlockItem? {
        return data.firstOrNull {
            it.find(pageUri)
        }
    }

    fun isBlock(pageUri: String): Boolean {
        return matchBlock(pageUri) != null
    }

    companion object {
        //是否使用正则表达式
        const val useRegex = false

        fun create(array: JSONArray?): PageBlockConf {
            if (array == null) {
                // A null array yields the no-arg instance via reflection, which holds an empty
                // list.
                val mCreate = PageBlockConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                return mCreate.newInstance()
            }
            val data = mutableListOf<BlockItem>()
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val blockItem = BlockItem.create(item)
                if (blockItem != null && blockItem.isValid) {
                    data.add(blockItem)
                }
            }
            return PageBlockConf(data)
        }
    }
}
