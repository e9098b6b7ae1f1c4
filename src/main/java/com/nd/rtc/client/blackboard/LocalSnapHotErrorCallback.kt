/*
 * Turns the brush SDK's callback for opening a local snapshot into one Boolean on an Rx emitter.
 * Code 1 emits true, and any other code emits false and logs an ERROR-OPEN-SNAPSHOT-FAIL error.
 */
package com.nd.rtc.client.blackboard

import com.nd.brushsdk.IBrushErrorCallback
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.ObservableEmitter

internal class LocalSnapHotErrorCallback(private val emitter: ObservableEmitter<Boolean>) : IBrushErrorCallback {

    override fun onError(code: Int, msg: String?) {
        // code 1: local snapshot opened successfully
        if (code == 1) {
            Logger.info("BigBlackboardPlugin", "openSnapHot data_sync LOCAL_OPEN_SNAPSHOT success")
            emitter.onNext(true)
        } else {
            emitter.onNext(false)
            Logger.error("BigBlackboardPlugin", "openSnapHot data_sync LOCAL_OPEN_SNAPSHOT callback fail code:$code msg:$msg",
                    NDRtcException("ERROR-OPEN-SNAPSHOT-FAIL", Throwable()))
        }
        // Each callback completes the emitter, so subscribers see only the first result.
        emitter.onComplete()
    }
}
