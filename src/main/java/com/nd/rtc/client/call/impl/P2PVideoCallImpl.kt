/*
 * Sends peer-to-peer call signals (answer, reject, hang-up, join failure) to the other party of a
 * CallSignalling, and runs a heartbeat while a call is in the dialog state. Each send method works
 * out the remote uid relative to currentUid, builds a signal with a CallSignalling factory and
 * returns the SignallingService's Observable. onCallStateChanged drives the heartbeat: the dialog
 * state starts a 10-second timer that sends heartbeats and checks the receive time stored on the
 * IVideoCall, and the idle state disposes that timer. heartBeatDispose is the state these methods
 * share.
 */
package com.nd.rtc.client.call.impl

import android.os.SystemClock

import com.nd.rtc.client.call.ISignalProcess.IVideoCall
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * P2P 通讯实现命令分发
 */
class P2PVideoCallImpl(val currentUid:String):NdRtcVideoCallImpl.IInnerVideoCall{

    /**
     * Subscription of the running heartbeat timer. startHeartBeat reads it to avoid a second
     * timer, and the idle state clears it.
     */
    private var heartBeatDispose: Disposable? = null
    private fun getToUid(callSignal:CallSignalling):String{
            // Picks the endpoint that is not the current user. With from "a", to "b" and
            // currentUid "b" it returns "a". When the current user sent the signal, it returns to.
            return if (callSignal.from != currentUid) callSignal.from else callSignal.to
    }
    override fun sendAcceptSignal(callSignal: CallSignalling, signalService: SignallingService): Observable<Int> {
        val toUid:String = getToUid(callSignal)
        val answerSignal = CallSignalling.createAnswerSignal(toUid, currentUid, callSignal).toJsonString()
        return signalService.sendSignal(toUid,answerSignal)
    }

    override fun sendRejectSignal(callSignal: CallSignalling, signalService: SignallingService): Observable<Int> {
        val toUid:String= getToUid(callSignal)
        val signalling = CallSignalling.createRejectSignal(toUid, currentUid,callSignal)
        // The JSON is built before the to field is overwritten below, so this first send carries
        // the signal unchanged.
        val fromUserSendRx = signalService.sendSignal(toUid,signalling.toJsonString())
        signalling.to = signalling.from
        // The same object now has to equal to from, and its JSON is sent to the current user's own
        // uid.
        val toUserSendRx = signalService.sendSignal(currentUid,signalling.toJsonString())
        // zip emits only after both sends have emitted, and it passes on the result of the
        // self-addressed send. An error in either send ends the stream.
        return Observable.zip(
            fromUserSendRx,
            toUserSendRx,
            BiFunction<Int, Int, Int> { _, t2 -> t2 })
    }

    override fun sendCancelSignal(callSignal: CallSignalling, signalService: SignallingService): Observable<Int> {
        val toUid:String = getToUid(callSignal)
         val answerSignal = CallSignalling.createHangUpSignal(toUid, currentUid, callSignal).toJsonString()
        return signalService.sendSignal(toUid,answerSignal)
    }

    override fun sendJoinFailSignal(callSignal: CallSignalling, signalService: SignallingService):Observable<Int> {
        val toUid:String = getToUid(callSignal)
        val failSignal = CallSignalling.createJoinFailSignal(toUid, currentUid, callSignal).toJsonString()
        return signalService.sendSignal(toUid,failSignal)
    }


    override fun onAccept(videoCall: IVideoCall) {
    }

    private fun startHeartBeat(videoCall: IVideoCall){
        // Returns while an earlier timer is still live, so repeated dialog-state changes do not
        // stack timers.
        if (heartBeatDispose?.isDisposed == false) {
            Logger.info(TAG, "startHeartBeat dispose?.isDisposed == false return sid:${videoCall.callSignalling?.sid}")
            return
        }
        Logger.info(TAG, "startHeartBeat sid:${videoCall.callSignalling?.sid}")
        // Seeds the receive time with now, so the 60-second timeout counts from the start of the
        // dialog and not from a stale value.
        videoCall.heartBeatReceiveTime = SystemClock.elapsedRealtime()
        heartBeatDispose =  Observable.interval(10000L,
            TimeUnit.MILLISECONDS)
            .compose(DisposableObservableTransformer(videoCall.compositeDisposable))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val heartBeatReceiveTime = videoCall.heartBeatReceiveTime
                // A recorded time of 100000 ms and a clock at 160000 ms differ by 60000, which
                // triggers a timeout. A null receive time skips the check.
                if (heartBeatReceiveTime != null && (SystemClock.elapsedRealtime() - heartBeatReceiveTime >= 60000)) {
                    Logger.warn(TAG, "heartbeat time out callState:${videoCall.callState}, sid:${videoCall.callSignalling?.sid}")
                    // Resets the call, notifies every handler with the heartbeat-timeout reason
                    // and sends nothing on this tick.
                    videoCall.resetCallState()
                    for (it in videoCall.eventHandlerList) {
                        it.onDisconnect(NdRtcCallingEventHandler.DisConnectedReason.REASON_HEARTBEAT_TIMEOUT.value)
                    }
                    return@subscribe
                }

                val callSignalling = videoCall.callSignalling
                callSignalling?.let {
                    val owtSignallingService = videoCall.owtSignallingService
                    // Sends only while the service reports that it is connected. Otherwise the
                    // tick just logs, but the timeout check still runs on later ticks.
                    if (owtSignallingService?.isConnected() ==true) {
                        val toUid: String = getToUid(callSignalling)
                        val heartBeat = CallSignalling.createHeartBeat(toUid, currentUid,it).toJsonString()
                        // Uses the uid mapped by getOwtUidByUserId, or the plain peer uid when
                        // that returns null.
                        val fastChatUid = videoCall.getOwtUidByUserId(toUid)
                        owtSignallingService.sendSignal(fastChatUid?:toUid, heartBeat)
                            .compose(DisposableObservableTransformer(videoCall.compositeDisposable))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                Logger.info(TAG, "send heartbeat Signal subscribe result:$it")
                            }, {
                                it.printStackTrace()
                                Logger.warn(TAG, "send heartbeat Signal subscribe onError:${it.message}, sid:${callSignalling.sid}")
                            })
                    } else {
                        Logger.warn(TAG, "send heartbeat but owtSignallingService is disConnected sid:${callSignalling.sid}")
                    }
                }?: Logger.warn(TAG, "send heartbeat but callSignalling is null")

            }, {
                it.printStackTrace()
                Logger.warn(TAG, "HeartBeat subscribe error:${it.message}")
            })
    }

    override fun onCallStateChanged(state: Int, videoCall: IVideoCall) {
        // Only the dialog and idle states act. Any other state leaves the heartbeat as it is.
        when {
            state == StateEnum.STATE_DIALOG.value -> {
                startHeartBeat(videoCall)
            }
            state == StateEnum.STATE_IDLE.value -> {
                heartBeatDispose?.dispose()
                // Clearing the field lets a later dialog state start a fresh timer.
                heartBeatDispose = null
            }
        }
    }

    override fun onUserLeave(videoCall: IVideoCall, uid: String) {
        // The call state is reset before handlers get onCallEnd with the uid of the user who left.
        videoCall.resetCallState()
        videoCall.eventHandlerList.forEach {
            it.onCallEnd(uid)
        }
    }

    override fun onHangup(callSignal: CallSignalling, signalService: SignallingService) {
    }

    override fun onChannelEnd(callSignal: CallSignalling, videoCall: IVideoCall) {
    }

    companion object {
        private const val TAG = "NdRtcVideoCall"
    }
}
