/*
 * Groups one page's settings for blocking, grey mode and routing, each built from its own key of a
 * JSON object. Callers query the wrapper methods, which delegate to the nested configs and fall
 * back to false or null when one is absent.
 */
package com.nd.android.xst.config

import org.json.JSONObject

/**
 * 针对每个页面功能模块原子配置
 *
 * Classname PageConf
 */
data class PageConf(
    val block: PageBlockConf?,  /* 拦截 */
    val grey: GreyModeConf?,  /* 灰度逻辑 */
    val routes: RoutesConfig? /*路由规则*/
) {

    constructor() : this(null, null, null)

    /**
     * With no grey config every class counts as not grey.
     */
    fun isGreyPage(pageClz: String): Boolean = grey?.find(pageClz) ?: false

    fun route(uri: String?): String? = routes?.route(uri)

    internal fun hasGreyPage(): Boolean = grey?.hasMatcher() ?: false

    companion object {
        fun create(obj: JSONObject?): PageConf {
            if (obj == null) {
                // A null object gives the reflective no-arg instance, so all three fields are null
                // and every query falls back.
                val mCreate = PageConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                return mCreate.newInstance()
            }

            return PageConf(
                PageBlockConf.create(obj.optJSONArray("block")),
                GreyModeConf(obj.optJSONArray("grey_by_class")?.let { array ->
                    // 只保留字符串类型的元素
                    val list = mutableListOf<String>()
                    // A missing grey_by_class array passes null to GreyModeConf; elements that are
                    // not strings, such as 5 or objects, are dropped, so ["A", 5] keeps only "A".
                    for (i in 0 until array.length()) {
                        val item = array.get(i)
                        if (item is String) {
                            list.add(item)
                        }
                    }
                    list
                }),
                RoutesConfig.create(obj.optJSONObject("routes"))
            )
        }
    }
}
