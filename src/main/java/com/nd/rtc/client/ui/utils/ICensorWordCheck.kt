/*
 * Declares an asynchronous censor-word check. Both methods return an Observable of a result that
 * keeps the original text. One result also carries replaced text; the other carries the found
 * words and a tip flag. Both methods default level to "ugc".
 */
package com.nd.rtc.client.ui.utils

import io.reactivex.Observable

/**
 * 敏感词检查
 */
interface ICensorWordCheck {
    /**
     * replaceText is the text after masking, using the replaceChar passed in.
     */
    class ReplaceResult(
            var containCensorWord: Boolean,
            var oriText: String,
            var replaceText: String)
    /**
     * A found word together with the index values the checker reports for it.
     */
    class CensorWord(val word: String, val index: IntArray)
    class CheckResult(
            var containCensorWord: Boolean,
            //是否需要提示，比如应该可以发送，但是提示用户的话，是否需要提示等等
            var needTipWhenCheckSensitive: Boolean,
            var oriText: String,
            var censorWordList: List<CensorWord>)
    /**
     * 敏感词检测和替换。不会提示用户。
     */
    fun censorWordCheckAutoReplace(oriText: String, replaceChar: String = "*", level: String = "ugc"): Observable<ReplaceResult>
    /**
     * 敏感词检测，由用户完成替换和提示
     */
    fun censorWordCheck(oriText: String, level: String = "ugc"): Observable<CheckResult>
}
