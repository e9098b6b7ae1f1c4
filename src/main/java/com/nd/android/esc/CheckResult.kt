package com.nd.android.esc

/**
 * 检查结果
 */
open class CheckResult(
    /**
     * 是否有敏感词
     */
    val hasSensitiveWord:Boolean,
    /**
     * 开关不能代表有敏感词，有敏感词，but不一定要做标记
     */
    val needToMark:Boolean = false,
    /**
     * 所有的匹配到的敏感词
     */
    val spans: List<WordSpan> = emptyList()
)
