/*
 * Handles errors from creating the remote brush board: it prints the stack trace and logs the
 * error under BigBlackboardPlugin, wrapped as ERROR-CREATE-BLACKBOARD-FAIL.
 */
package com.nd.rtc.client.blackboard

import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.functions.Consumer

/**
 * des    : 创建远程画板出错的消费者
 */
internal object BrushSubjectErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.error("BigBlackboardPlugin", "initCreateBrushSubject error->${throwable.message}",
                NDRtcException("ERROR-CREATE-BLACKBOARD-FAIL", throwable)
        )
    }
}
