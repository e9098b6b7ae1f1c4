/*
 * Compiles URI patterns once at construction and reports whether a URI needs login.
 */
package com.nd.android.xst.config

import java.util.regex.Pattern

data class PageNeedLoginConf(val data: List<String>) {

    private val pats = mutableListOf<Pattern>()

    init {
        data.forEach {
            try {
                // Blank entries are skipped and patterns that fail to compile are silently left
                // out.
                if (!it.isBlank()) {
                    val pat = Pattern.compile(it)
                    pats.add(pat)
                }
            } catch (e: Exception) {
                // 忽略无效的正则
            }
        }
    }

    constructor() : this(listOf())

    fun isNeedLogin(uri: String): Boolean {
        // Uses find, so a pattern matches anywhere: "login" matches "/user/login/x".
        return pats.firstOrNull { it.matcher(uri).find() } != null
    }
}
