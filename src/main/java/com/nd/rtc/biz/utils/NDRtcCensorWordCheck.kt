/*
 * Runs the censor SDK's sensitive-word check on a text and wraps the outcome in the UI layer's
 * result types, emitted through an RxJava Observable. Both public methods call
 * SensitiveWordDetector synchronously inside Observable.create, so the check runs on the
 * subscribing thread. Each emits exactly one item and then completes. On an exception they emit a
 * fallback result that carries the original text instead of an error. The private builders turn
 * the SDK result into either a list of CensorWord entries or a copy of the text with the hits
 * masked.
 */
package com.nd.rtc.biz.utils

import com.nd.android.censorsdk.SensitiveWordDetector
import com.nd.android.censorsdk.bean.SensitiveCheckResult
import com.nd.rtc.client.ui.utils.ICensorWordCheck
import com.nd.rtc.client.ui.utils.ICensorWordCheck.CensorWord
import com.nd.rtc.client.ui.utils.ICensorWordCheck.CheckResult
import com.nd.rtc.client.ui.utils.ICensorWordCheck.ReplaceResult
import com.nd.rtc.logger.Logger

import io.reactivex.Observable

class NDRtcCensorWordCheck : ICensorWordCheck {
    override fun censorWordCheck(
            oriText: String,
            level: String): Observable<CheckResult> {
        return Observable.create<CheckResult> {
            // Failures are swallowed, so the subscriber never gets onError and onComplete is
            // reached on both paths.
            try {
                val result =
                    SensitiveWordDetector.INSTANCE.checkSensitiveWord(COMPONENT_ID, level, oriText)
                it.onNext(newCheckResult(oriText, result))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.warn(
                    "NDRtcCensorWordCheck",
                    "SensitiveWordDetector.checkSensitiveWord error:" + e.message
                )
                // The fallback reports no hit and no tip, with an empty word list.
                it.onNext(CheckResult(false, false, oriText, ArrayList()))
            }
            it.onComplete()
        }
    }

    private fun newCheckResult(oriText: String, result: SensitiveCheckResult): CheckResult {
        val censorWordAndIndexList: MutableList<CensorWord> = ArrayList()
        // A null list from the SDK gives an empty word list here and false for the hit flag below.
        result.censorWordAndIndexList?.forEach {
            censorWordAndIndexList.add(
                    CensorWord(it.censorWord,
                            it.censorWordIndex)
            )
        }
        // The hit flag is true only when the SDK returned a non-empty list, and the tip flag is
        // passed through from the SDK.
        return CheckResult(
                result.censorWordAndIndexList?.isNotEmpty() ?: false,
                result.needTipWhenCheckSensitive,
                oriText,
                censorWordAndIndexList)
    }

    override fun censorWordCheckAutoReplace(
            oriText: String,
            replaceChar: String,
            level: String): Observable<ReplaceResult> {
        return Observable.create<ReplaceResult>() {
            try {
                val result =
                    SensitiveWordDetector.INSTANCE.checkSensitiveWord(COMPONENT_ID, level, oriText)
                it.onNext(newReplaceResult(oriText, replaceChar, result))
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.warn(
                    "NDRtcCensorWordCheck",
                    "SensitiveWordDetector.censorWordCheckAutoReplace error:" + e.message
                )
                // The fallback keeps the original text but gives an empty string, not the
                // original, as the replaced text.
                it.onNext(ReplaceResult(false, oriText, ""))
            }
            it.onComplete()
        }
    }

    private fun newReplaceResult(
            oriText: String, replaceChar: String,
            result: SensitiveCheckResult
    ): ReplaceResult {
        // Masking works on a copy, so oriText is returned unchanged alongside the masked text.
        val tmpOriSb = StringBuilder(oriText)
        result.censorWordAndIndexList?.forEach {
            val tmp = StringBuilder()
            val len = it.censorWord.length
            // Appends one replaceChar per character of the word, so a 3-character word with "*"
            // gives "***".
            for (i in it.censorWord.indices) {
                tmp.append(replaceChar)
            }
            // Only the first position in censorWordIndex is used, so each entry masks one span.
            // For example, idx 4 and a 3-character word replace characters 4 to 6.
            val idx = it.censorWordIndex[0]
            tmpOriSb.replace(idx, idx + len, tmp.toString())
        }
        return ReplaceResult(
                result.censorWordAndIndexList?.isNotEmpty() ?: false,
                oriText,
                tmpOriSb.toString()
        )
    }

    companion object {
        /**
         * Sent as the component identifier on every checkSensitiveWord call from both methods.
         */
        const val COMPONENT_ID = "网龙会议-直播服务"
    }
}
