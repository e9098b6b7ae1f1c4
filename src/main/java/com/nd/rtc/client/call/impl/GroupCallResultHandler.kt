/*
 * Handles the result code of sending a group call signal: success arms the callee timeout and
 * waits for the channel join, while any other code rolls the call back and reports the failure.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.Action
import com.nd.rtc.client.call.JoinChannelCallBack
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class GroupCallResultHandler(
        internal val impl: NdRtcVideoCallImpl,
        internal val joinChannelCallBack: JoinChannelCallBack?
) : Consumer<Int> {

    override fun accept(ret: Int) {
        if (ret == ResultCode.SUCCESS.value) {
            impl.startCalleeTimeOut()
            // The join outcome comes back through GroupJoinChannelCallback, which forwards it to
            // joinChannelCallBack.
            impl.subscribeJoinChannel(Action.CALL.value, GroupJoinChannelCallback(this))
        }
        else {
            Logger.warn("NdRtcVideoCall", "send group call signal fail ret:${ret}")
            // The call state is reset before the caller's callback and the local-action notice
            // run; a null joinChannelCallBack skips only the callback, not the notice.
            impl.resetCallState()
            joinChannelCallBack?.onJoinFail("send group call signal fail:${ret}", ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value)
            impl.notifyOnLocalAction(Action.CALL.value, ResultCode.ERROR_SENT_CALL_SIGNAL_FAIL.value)
        }
    }
}
