/*
 * Handles an incoming group-call invitation for one call object. A repeat of the current
 * invitation (same sid and device while not idle) is dropped. If the call is busy, a group busy
 * signal goes to the inviter and to the current user's own uid, and nothing else changes.
 * Otherwise the signal's call type, channel type and the signal itself are stored, the state moves
 * on through onInvited, and every handler is notified. A group call response then goes to the
 * inviter and the timeout starts. Any throwable from this sequence is logged, not rethrown.
 */
package com.nd.rtc.client.call.impl.signalling.process.group

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

/**
 * 群呼消息结果

 */
internal class OnGroupCallProcess : ISignalProcess {

    /**
     * Subscription for the response sent to the inviter; doOnDispose sets it back to null when
     * that subscription is disposed.
     */
    private var respDisposable: Disposable? = null

    /**
     * Subscription for the latest busy reply; the previous one is disposed before a new reply
     * replaces it, so only the newest pair's result is logged.
     */
    private var busyDisposable: Disposable? = null

    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        try {

            // A signal with the same sid but another device passes this check and goes on to the
            // busy test.
            if(videoCall.callState != StateEnum.STATE_IDLE.callState &&
                signalling.sid == videoCall.callSignalling?.sid && signalling.device == videoCall.callSignalling?.device){
                Logger.info("NdRtcVideoCall", "OnGroupCallProcess already in state:${videoCall.callState}, sid:${signalling.sid} return")
                return
            }

            if (videoCall.isBusy()) {
                Logger.info("NdRtcVideoCall", "OnGroupCallProcess sid:${signalling.sid} isBusy callState:${videoCall.callState}, rtcState:${videoCall.rtcConnectionState}")
                val busySignal = CallSignalling.createGroupBusySignal(signalling.from, videoCall.currentUid, signalling)
                busyDisposable?.dispose()
                // Kotlin evaluates the arguments left to right, so the inviter's JSON is built
                // before the also block sets `to` to the current uid. The shared busySignal object
                // is therefore changed for the second copy only. zip emits once both sends have
                // emitted and keeps only the second result.
                busyDisposable = Observable.zip(
                        videoCall.signallingService.sendSignal(signalling.from, busySignal.toJsonString()),
                        videoCall.signallingService.sendSignal(videoCall.currentUid,
                                busySignal.also { it.to = videoCall.currentUid }.toJsonString()),
                        BiFunction<Int, Int, Int> { _, t2 -> t2 }
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        consumer@{
                            Logger.info("NdRtcVideoCall", "OnGroupCallProcess sent busy subscribe result:$it")
                        },
                        Consumer {
                            it.printStackTrace()
                            Logger.info("NdRtcVideoCall", "OnGroupCallProcess sent busy subscribe error:${it.message}")
                        }
                )

                // The current call's state, type and signal are left untouched.
                return
            }

            // Stored before the handlers run, because the InvitedInfo getters read channelType and
            // callType back from videoCall.
            videoCall.callType = signalling.callType
            videoCall.channelType = signalling.channelType
            videoCall.callSignalling = signalling

            videoCall.callState = videoCall.callState.onInvited()

            // Each handler has its own try, so one that throws does not stop the others, the
            // response or the timeout.
            videoCall.eventHandlerList.forEach {
                try {
                    // The getters read on every access rather than copying, so values follow
                    // signalling and videoCall at the moment they are read; the two !! getters
                    // throw if that field is null then.
                    it.onInvited(object : InvitedInfo {
                        override val callees: Array<Long> get() {
                            // Throws if callees is absent. If a handler calls this during
                            // onInvited, the error is logged for that handler and the reply and
                            // timeout still run.
                            return CallSignalling.toLongArray(signalling.callees!!)
                        }

                        override val invitor: String get() {
                            return signalling.from
                        }

                        override val channelName: String get() {
                            return signalling.room
                        }

                        override val requestId: String get() {
                            return signalling.sid
                        }

                        override val channelType: NdRtcVideoCall.ChannelType get() {
                            return videoCall.channelType!!
                        }

                        override val callType: NdRtcVideoCall.CallType get() {
                            return videoCall.callType!!
                        }

                        override val extraInfo: String? get() {
                            return signalling.extra
                        }

                        override val version: String get() {
                            return "1.0"
                        }

                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.warn("NdRtcVideoCall", "OnGroupCallProcess handler onInvited error:${e.message}")
                }
            }

            // The response is addressed with from and to taken from the incoming signal. Its
            // result or error is only logged on the main thread, and a failed send leaves the
            // invited state in place.
            respDisposable = videoCall.signallingService.sendSignal(signalling.from,
                    CallSignalling.createGroupCallRespSignal(signalling.from, signalling.to, signalling).toJsonString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(Action { this.respDisposable = null })
                    .subscribe(
                            consumer@ {
                                Logger.info("NdRtcVideoCall", "OnGroupCallProcess sent resp subscribe result:$it")
                            },
                            Consumer {
                                it.printStackTrace()
                                Logger.info("NdRtcVideoCall", "OnGroupCallProcess sent resp subscribe error:${it.message}")
                            }
                    )

            // Started right after subscribing, without waiting for the response's result.
            videoCall.startTimeout()

        } catch (e: Throwable) {
            // State already changed before a failure stays changed.
            e.printStackTrace()
            Logger.warn("NdRtcVideoCall", "OnGroupCallProcess error:${e.message}")
        }
    }
}
