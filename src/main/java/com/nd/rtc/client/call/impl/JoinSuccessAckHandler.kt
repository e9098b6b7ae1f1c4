/*
 * Turns the result code of a sent join signal into exactly one of two actions.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.JoinChannelCallBack
import com.nd.rtc.client.call.ResultCode

import io.reactivex.functions.Consumer

internal class JoinSuccessAckHandler(
        private val onSentSignalFail: ()->Unit,
        private val impl: NdRtcVideoCallImpl,
        private val callback: JoinChannelCallBack?,
        private val action: Int,
        private val notifyJoinChannel: ()->Unit
        ) : Consumer<Int> {

    /**
     * Only the SUCCESS code runs notifyJoinChannel; any other code runs onSentSignalFail.
     */
    override fun accept(ret: Int) {
        if (ret == ResultCode.SUCCESS.value) {
            notifyJoinChannel.invoke()
        }
        else {
            onSentSignalFail.invoke()
        }
    }
}
