/*
 * Adapts the SDK detector's answer to CheckResult, turning each reported word with its index pair
 * into a WordSpan.
 */
package com.nd.android.esc.censor

import com.nd.android.censorsdk.SensitiveWordDetector
import com.nd.android.censorsdk.bean.SensitiveCheckResult
import com.nd.android.esc.CheckResult
import com.nd.android.esc.WordSpan

class NdSensitiveWordCensor(val cmpName:String, val level:String) :
    ICensor {


    fun checkBySdk(cmpName:String, level:String, content: String):SensitiveCheckResult =
            SensitiveWordDetector.INSTANCE.checkSensitiveWord(cmpName, level, content)


    /**
     * A null list and an empty list both count as clean.
     */
    private fun hasSensitiveWord(sensitiveCheckResult: SensitiveCheckResult): Boolean {
        return sensitiveCheckResult.censorWordAndIndexList?.isNotEmpty() == true
    }

    override fun check(target: String): CheckResult {
        // The SDK is called on every check; for each entry, the first two censorWordIndex values
        // become the span's start and end.
        val r = checkBySdk(cmpName, level, target)

        // 有敏感词
        val list = r.censorWordAndIndexList?.map { wr ->
            WordSpan(wr.censorWordIndex[0], wr.censorWordIndex[1], wr.censorWord)
        } ?: emptyList()

        return when {
            // 没敏感词
            !hasSensitiveWord(r) -> {
                CheckResult(hasSensitiveWord = false, needToMark = false)
            }
            // 有敏感词
            else -> {
                // Whether hits get styled is decided per result by the SDK's
                // needTipWhenCheckSensitive flag.
                CheckResult(hasSensitiveWord = true, needToMark = r.needTipWhenCheckSensitive, spans = list)
            }
        }
    }
}
