/*
 * Answers a peer's query about the current call session, but only while this side is not idle and
 * the query's sid matches the active call's sid. The sender is looked up as a callee. Only a
 * callee still in waiting gets a reply built from the query, sent online through the signalling
 * service. Every event handler is then told that callee is online. The send runs asynchronously
 * and its result or error is only logged on the main thread.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers

class OnQueryCallStatusProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        // Both checks must pass, so a query for an older session, or one arriving after the call
        // was reset to idle, is logged and dropped.
        if (videoCall.callState != StateEnum.STATE_IDLE.callState && videoCall.callSignalling?.sid == signalling.sid) {
            val callee = videoCall.getCallee(signalling.from)
            if (callee != null) {
                if (callee.isInWaiting) {
                    val respSignal = CallSignalling.createQueryCallStatusRespSignal(signalling.from, signalling.to, signalling)
                    // The reply goes to the response signal's own to field, and the handlers below
                    // run right after subscribing without waiting for delivery, so they hear of
                    // the callee even if this send later fails.
                    videoCall.signallingService.sendSignal(respSignal.to, respSignal.toJsonString(), SignallingService.QosFlag.OnLine)
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    {
                                        Logger.info("NdRtcVideoCall", "OnQueryCallStatusProcess sent query status subscribe result:$it")
                                    },
                                    {
                                        it.printStackTrace()
                                        Logger.info("NdRtcVideoCall", "OnQueryCallStatusProcess sent query status subscribe error:${it.message}")
                                    }
                            )

                    videoCall.eventHandlerList.forEach { it.onCalleeOnLine(signalling.from) }
                } else {
                    // A callee that exists but is no longer waiting gets neither a reply nor an
                    // event.
                    Logger.warn("NdRtcVideoCall", "OnQueryCallStatusProcess callee uid:${signalling.from}, state:${callee.state}, sid:${signalling.sid} return")
                }


            } else {
                Logger.warn("NdRtcVideoCall", "OnQueryCallStatusProcess callee not exists uid:${signalling.from} sid:${signalling.sid} return")
            }
        } else {
            Logger.info("NdRtcVideoCall", "OnQueryCallStatusProcess call is cancelled return state:${videoCall.callState}, sid:${videoCall.callSignalling?.sid}, querySid:${signalling.sid}")
        }
    }
}
