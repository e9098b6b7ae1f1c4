/*
 * Fallback censor that reports every text as clean, so nothing is marked.
 */
package com.nd.android.esc.censor

import com.nd.android.esc.CheckResult

/**
 * 什么都不检查的检查实现
 */
class NonCensor: ICensor {

    override fun check(target: String): CheckResult = CheckResult(hasSensitiveWord = false, needToMark = false)

}
