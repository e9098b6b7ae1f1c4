/*
 * Implements the group-call behaviour of the inner video-call interface. Each method builds a
 * group signal with a CallSignalling factory and sends it through the given SignallingService.
 * Accept and reject go to both the caller and the current user's own id. Cancel sends a hang-up to
 * each callee. Channel end reuses the cancel path for callees who have not connected, and accept
 * joins the channel using the stored signal's extra data.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.impl.signalling.CallSignalling

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class GroupVideoCallImpl(val currentUid:String):NdRtcVideoCallImpl.IInnerVideoCall{
    override fun sendAcceptSignal(callSignal:CallSignalling,signalService:SignallingService): Observable<Int> {
        val signal = CallSignalling.createGroupAnswerSignal(callSignal.from,currentUid,callSignal)
        val way1 = signalService
                .sendSignal(callSignal.from,
                        signal.toJsonString())
        // 同步发送给当前用户
        signal.to = currentUid
        val way2 = signalService
                .sendSignal(currentUid,
                        signal.toJsonString())

        // Zip emits once both sends have emitted and keeps the self-send result; an error from
        // either send ends the stream with that error.
        return Observable.zip(way1, way2, BiFunction<Int, Int, Int>{ _, t2 -> t2 })
    }

    override fun sendRejectSignal(callSignal:CallSignalling,signalService: SignallingService): Observable<Int> {
        val signal = CallSignalling.createGroupRejectSignal(callSignal.from,currentUid,callSignal)
        val way1:Observable<Int> = signalService
                .sendSignal(callSignal.from,
                        signal.toJsonString())
        // 同步发送给当前用户
        signal.to = currentUid
        val way2:Observable<Int> = signalService
                .sendSignal(currentUid,
                        signal.toJsonString())

        return Observable.zip(way1, way2, BiFunction<Int, Int, Int>{ _, t2 -> t2 })
    }

    override fun sendCancelSignal(callSignal:CallSignalling,signalService: SignallingService): Observable<Int> {
        callSignal.callees?.let {
            return doSendCancelSignal(it,callSignal,signalService)
        }
        // With no callee array nothing is sent, and 0 is emitted at once.
        return Observable.just(0)
    }

    private fun doSendCancelSignal(callees:Array<String>, callSignal:CallSignalling,
                           signalService:SignallingService):Observable<Int>{
        // This guard is needed because zip over an empty list completes without emitting, so
        // subscribers would never receive a value.
        if (callees.isEmpty()) {
            return Observable.just(0)
        }
        val listOfRequest = mutableListOf<Observable<Int>>()
        // One signal object is reused: `to` is reset for each callee and serialized straight away.
        // For callees [a, b], this produces two sends, addressed to a and then to b.
        val signal = CallSignalling.createGroupHangUpSignal("",currentUid,callSignal)
        for (i in callees.indices) {
            signal.to = callees[i]
            listOfRequest.add(signalService.sendSignal(signal.to!!,signal.toJsonString()))
        }

        // Emits the first callee's send result, but only after every send has emitted.
        return Observable.zip(listOfRequest,
                Function<Array<Any>, Int> { it[0] as Int })
    }

    override fun sendJoinFailSignal(callSignal:CallSignalling,signalService:SignallingService): Observable<Int> {
        return signalService.sendSignal(callSignal.from,
                CallSignalling.createGroupJoinFailSignal(callSignal.from, currentUid,callSignal)
                        .toJsonString())
    }

    override fun onChannelEnd(callSignal:CallSignalling,videoCall: ISignalProcess.IVideoCall) {
        // Only callees still waiting or connecting are cancelled; callees who are already
        // connected get no signal.
        val oncallingUser = videoCall.calleeList.filter{
            it.isInWaiting || it.state == Callee.State.connecting
        }.map{it.uid}
        if (oncallingUser.isNotEmpty()) {
            // 通知所有未接通用户操作结束
            doSendCancelSignal(oncallingUser.toTypedArray(),
                    callSignal,videoCall.signallingService).subscribe()
        }
    }

    override fun onHangup(callSignal:CallSignalling,signalService:SignallingService) {
        // 被叫者的视频通话无需处理
        if (callSignal.from == currentUid) {
            // 取消通知
            sendCancelSignal(callSignal,signalService)
        }

    }

    override fun onAccept(videoCall: ISignalProcess.IVideoCall) {
        // Without a stored signal, accepting does nothing.
        videoCall.callSignalling?.let {
            videoCall.joinChannel(it.extra)
        }
    }

    override fun onUserLeave(videoCall: ISignalProcess.IVideoCall,uid:String) {
        // Every registered handler is notified, in list order.
        videoCall.eventHandlerList.forEach{
            it.onUserLeave(uid)
        }
    }

    override fun onCallStateChanged(state: Int, videoCall: ISignalProcess.IVideoCall) {
    }
}
