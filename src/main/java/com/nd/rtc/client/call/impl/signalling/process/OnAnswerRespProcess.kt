/*
 * Handles the answer response that reaches this user's clients once an incoming call is accepted.
 * If another device of the same user accepted, the call is reset and handlers get an error.
 * Otherwise it joins the channel only once, and only while connecting and not yet joined.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.JoinStateEnum
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

/**
 * 针对其他client呼叫自己，被自己接听了，多端的处理
 */
class OnAnswerRespProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if(videoCall.callSignalling?.sid != signalling.sid){
            Logger.warn("NdRtcVideoCall", "OnAnswerRespProcess sid is different")
            return
        }
        // Accepted elsewhere means a non-empty accept device that is not this device's DEVICE_ID,
        // on a signal sent to the current user. The check runs before the state check, so the
        // other clients reset whatever state they are in.
        if(!signalling.acceptDevice.isNullOrEmpty()
            && CallSignalling.DEVICE_ID != signalling.acceptDevice
            && signalling.to == videoCall.currentUid) {
            videoCall.resetCallState()
            videoCall.eventHandlerList.forEach {
                it.onError(ResultCode.ERROR_OTHER_CLIENT_ACCEPT.value,"accept by other client", true)
            }
            return
        }
        if(videoCall.callState != StateEnum.STATE_CONNECTING.callState){
            Logger.warn("NdRtcVideoCall", "OnAnswerRespProcess not in connecting")
            return
        }
        // Any join state other than NOT_JOINED means a join already happened, so a repeated
        // response does not join twice.
        if(videoCall.joinState != JoinStateEnum.NOT_JOINED) {
            Logger.info("NdRtcVideoCall", "OnAnswerRespProcess already in join state:${videoCall.joinState} return")
            return
        }
        videoCall.joinChannel(signalling.extra)
    }
}
