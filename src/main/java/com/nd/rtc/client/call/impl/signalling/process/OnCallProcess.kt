/*
 * Handles an incoming call invitation against the shared call object. A repeat of the session
 * already in progress is dropped. If the call object reports busy, a busy signal is sent instead.
 * Otherwise the call moves to the invited state and stores the invitation, replays any
 * audio-switch signal parked earlier, notifies every event handler, sends a call response to the
 * caller and starts the timeout. The two disposable fields hold this instance's pending busy and
 * response sends. Any throwable is caught and logged, so it never reaches the caller of process.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

internal class OnCallProcess : ISignalProcess {
    /**
     * Pending pair of busy sends; it is disposed before a new pair starts, so this instance keeps
     * at most one pair subscribed.
     */
    private var busyDisposable: Disposable? = null
    /**
     * Pending response send; it is set back to null only when that subscription is disposed, not
     * when it completes or fails.
     */
    private var respDisposable: Disposable? = null
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        try {
            // A non-idle call with the same sid means this invitation is already being handled, so
            // it is ignored. A different sid while not idle falls through to the busy check.
            if (videoCall.callState != StateEnum.STATE_IDLE.callState && signalling.sid == videoCall.callSignalling?.sid) {
                Logger.info(
                    "NdRtcVideoCall",
                    "OnCallProcess already in state:${videoCall.callState}, sid:${signalling.sid} return"
                )

                return
            }
            if (videoCall.isBusy()) {
                Logger.info(
                    "NdRtcVideoCall",
                    "OnCallProcess sid:${signalling.sid} isBusy callState:${videoCall.callState}, rtcState:${videoCall.rtcConnectionState}"
                )
                val busySignal = CallSignalling.createBusySignal(
                    signalling.from,
                    signalling.to, signalling
                )
                busyDisposable?.dispose()
                // The first send's arguments, busySignal.to and its JSON, are evaluated before the
                // apply block below mutates the same object. So the first send carries the
                // original to value and the second carries to = from. The zip emits only the
                // second send's result.
                busyDisposable = Observable.zip(
                    videoCall.signallingService.sendSignal(
                        busySignal.to,
                        busySignal.toJsonString()
                    ),
                    videoCall.signallingService.sendSignal(
                        videoCall.currentUid,
                        busySignal.apply {
                            to = from
                        }.toJsonString()
                    ), BiFunction<Int, Int, Int> { _, it2 ->
                        it2
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger.info("NdRtcVideoCall", "OnCallProcess sent busy subscribe result:$it")
                    }, {
                        it.printStackTrace()
                        Logger.info("NdRtcVideoCall", "OnCallProcess sent busy subscribe error:${it.message}")

                    })
                // When the busy-rejected invitation comes from the sender of the stored call, that
                // call is reset and handlers are told it was cancelled by that sender.
                if (signalling.from == videoCall.callSignalling?.from) {
                    videoCall.resetCallState()
                    videoCall.eventHandlerList.forEach {
                        it.onCancelByUserId(signalling.from)
                    }
                }
                return
            }
            // The next state is derived by calling onInvited on the current state value.
            videoCall.callState = videoCall.callState.onInvited()
            videoCall.channelType = signalling.channelType
            videoCall.callType = signalling.callType
            // This must be stored before the replay below, because the audio-change handler
            // compares its sid with callSignalling and parks the signal again while the state is
            // idle.
            videoCall.callSignalling = signalling
            // A switch-to-audio signal may have arrived before the call itself
            videoCall.notProcessedChangeAudioSignal?.let {
                // The parked signal goes to whatever process getCallProcess returns for it; if
                // that is null, nothing is replayed.
                CallSignalling.getCallProcess(it)?.let { callProcess ->
                    Logger.info("NdRtcVideoCall", "OnCallProcess notProcessedChangeAudioSignal:$callProcess")
                    callProcess.process(it, videoCall)
                }
                Logger.info("NdRtcVideoCall", "OnCallProcess channelType:${videoCall.channelType}")
            }
            videoCall.eventHandlerList.forEach {
                it.onInvited(object : InvitedInfo {
                    override val invitor: String get() {
                        return signalling.from
                    }

                    override val callees: Array<Long> get() {
                        // to is parsed as a Long on every read, so a non-numeric value throws
                        // inside the handler that reads callees.
                        return arrayOf(signalling.to.toLong())
                    }

                    override val channelName: String get() {
                        return signalling.room
                    }

                    override val requestId: String get() {
                        return signalling.sid
                    }

                    override val channelType: NdRtcVideoCall.ChannelType get() {
                        // Read from videoCall on each access, so a later audio switch makes this
                        // return AUDIO even though the invitation carried another type.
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
            }
            // The response is addressed to the invitation's sender and is built from the same
            // from, to and invitation.
            respDisposable = videoCall.signallingService.sendSignal(
                signalling.from,
                CallSignalling.createCallRespSignal(
                    signalling.from, signalling.to, signalling
                ).toJsonString()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose {
                    respDisposable = null
                }
                .subscribe({
                    Logger.info("NdRtcVideoCall", "OnCallProcess sent resp subscribe result:$it")
                }, {
                    it.printStackTrace()
                    Logger.info("NdRtcVideoCall", "OnCallProcess sent resp subscribe error:${it.message}")
                })
            // Runs only on the accepted-invitation path; the duplicate and busy branches return
            // before reaching it.
            videoCall.startTimeout()
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.warn("NdRtcVideoCall", "OnCallProcess error:${e.message}")
        }
    }
}
