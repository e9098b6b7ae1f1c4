package com.nd.android.esc

/**
 * 监听多个view
 */
class CensorWatchers(private val watchers:Collection<CensorWatcher>) {

    /**
     * 判断多个输入框是不是有敏感词
     */
    fun hasSensitiveWord() = watchers.any { it.result?.hasSensitiveWord == true }

}
