/*
 * Implements ICensorWordCheck without looking at the text. Each method returns an Observable that
 * waits 300 ms, emits one result saying no censor word was found, carries the input text
 * unchanged, and then completes.
 */
package com.nd.rtc.client.ui.utils

import com.nd.rtc.logger.Logger
import io.reactivex.Observable

class CensorWordCheckMock : ICensorWordCheck {

    override fun censorWordCheckAutoReplace(oriText: String,
                                            replaceChar: String, level: String): Observable<ICensorWordCheck.ReplaceResult> {
        val tmpOriText = oriText
        // Observable.create runs this block again on every subscription. The 300 ms sleep
        // therefore blocks whichever scheduler the caller subscribes on. If the sleep is
        // interrupted, the catch still emits a result, with an empty replaceText, before
        // onComplete.
        return Observable.create {
            try {
                Thread.sleep(300)
                it.onNext(ICensorWordCheck.ReplaceResult(false, tmpOriText, replaceChar))
            } catch (ex: Exception) {
                Logger.warn(TAG, "SensitiveWordDetector.censorWordCheckAutoReplace error:${ex.message}", ex)
                it.onNext(ICensorWordCheck.ReplaceResult(false, tmpOriText, ""))
            }
            it.onComplete()
        }
    }

    override fun censorWordCheck(oriText: String, level: String): Observable<ICensorWordCheck.CheckResult> {
        val tmpOriText = oriText
        return Observable.create {
            try {
                Thread.sleep(300)
                // The result always has an empty word list and both flags false, so subscribers
                // see the text as allowed as it is.
                it.onNext(ICensorWordCheck.CheckResult(false, false, tmpOriText, ArrayList()))
            } catch (ex: Exception) {
                Logger.warn(TAG, "SensitiveWordDetector.checkSensitiveWord error:${ex.message}", ex)
                it.onNext(ICensorWordCheck.CheckResult(false, false, tmpOriText, ArrayList()))
            }

            it.onComplete()
        }
    }

    companion object {
        private const val TAG = "NDRtcCensorWordCheck"
    }
}
