/*
 * Censor backed by a fixed word list: any substring hit flags the text, and needTip decides
 * whether those hits get styled.
 */
package com.nd.android.esc.censor

import com.nd.android.esc.CheckResult

/**
 * [words]:自定义敏感词
 * [needTip]:是否标记
 */
class KeywordCensor(val words: Collection<String>, val needTip:Boolean = true) : ICensor {

    override fun check(target: String): CheckResult{

        val spans = CheckHelper.checkWithWords(words, target)

        return when {
            // With no hits, nothing is marked, whatever needTip says.
            spans.isEmpty() -> {
                CheckResult(hasSensitiveWord = false, needToMark = false)
            }
            else -> {
                CheckResult(hasSensitiveWord = true, needToMark = needTip, spans = spans)
            }
        }
    }

}
