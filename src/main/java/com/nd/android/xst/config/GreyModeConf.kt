/*
 * Compiles the given regex strings once, then answers whether a page name matches any of them and
 * caches each answer per page.
 */
package com.nd.android.xst.config

import java.util.regex.Pattern

/**
 * des：灰度模式<br>
 *
 */
data class GreyModeConf constructor(@Protect val data: List<String>? = emptyList()) {
    @Protect
    private val pats = mutableListOf<Pattern>()
    @Protect
    private val cachePageResult = mutableMapOf<String, Boolean>()

    /**
     * The try wraps the whole loop, so patterns compiled before the first invalid one are kept and
     * every later one is dropped.
     */
    init {
        // 正则编译失败时忽略其余规则
        try {
            data?.let {
                for (item in it) {
                    val pattern = Pattern.compile(item)
                    pats.add(pattern)
                }
            }
        } catch (e: Exception) {
        }
    }

    @Protect
    internal fun hasMatcher(): Boolean {
        return pats.isNotEmpty()
    }

    @Protect
    internal fun find(page: String): Boolean {
        cachePageResult[page]?.let {
            return it
        }
        // Matcher.find matches a substring, so pattern home hits page app/home/list; the result is
        // stored so a repeated page skips the regex work.
        val te = pats.find {
            it.matcher(page).find()
        }
        return (te != null).apply {
            cachePageResult[page] = this
        }
    }
}
