/*
 * Adapter that gives signal processing, through ISignalProcess.IVideoCall, access to the video
 * call implementation held by the factory that created it. Most members forward straight to
 * outer.impl, so call state, signalling, heartbeat time, channel type and callees all live in that
 * one object. Every adapter made by the same factory shares that state. A few members add their
 * own logic: the busy check, muting all remote video, copying the callee list and looking for
 * waiting callees.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.ICallState
import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.JoinStateEnum
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.SignallingService
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.NdRtcVideoCallImpl.JoinResult
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class VideoCallSignalProcess internal constructor(private val outer: VideoCallSignalProcessFactory) : ISignalProcess.IVideoCall {

    override val joinState: JoinStateEnum
        get() = outer.impl.joinState

    override fun isBusy(): Boolean {
        val state = outer.impl.callState
        val connectionState = outer.impl.rtcEngine.getConnectionState()
        Logger.info("NdRtcVideoCall", "isBusy callState:$state, rtcState:$connectionState")
        // The call counts as busy when it is not idle, the engine connection state is anything
        // other than 1, or a phone call is in progress. The values tested are read again here,
        // apart from the ones just logged.
        return callState.state != StateEnum.STATE_IDLE.value || outer.impl.rtcEngine.getConnectionState() != 1 || outer.impl.isInPhoneCalling()
    }

    override var callState: ICallState
        get() = outer.impl.callState
        set(value) {
            // Writes go through setCallState rather than assigning the property directly.
            outer.impl.setCallState(value)
        }

    override var callSignalling: CallSignalling?
        get() = outer.impl.callSignalling
        set(value) {
            outer.impl.callSignalling = value
        }

    override fun startTimeout() {
        outer.impl.startTimeout()
    }

   override fun joinChannel(extraInfo: String?) {
        outer.impl.doJoinChannel(extraInfo)
    }

    override val owtSignallingService: SignallingService?
        get() = outer.impl.owtSignallingService
    override val hasJoined: Boolean
        get() = outer.impl.hasJoinChannel()
    override val eventHandlerList: MutableSet<NdRtcCallingEventHandler>
        get() = outer.impl.getEventHandlerList()
    override val compositeDisposable: CompositeDisposable
        get() = outer.impl.getCompositeDisposable()

    override var heartBeatReceiveTime: Long?
        get() = outer.impl.heartBeatReceiveTime
        set(value) {
            outer.impl.heartBeatReceiveTime = value
        }

    override var callType: NdRtcVideoCall.CallType?
        get() = outer.impl.callType
        set(value) {
            outer.impl.setCallType(value)
        }

    override fun muteAllRemoteVideoStream(muted: Boolean) {
        // Only the keys of the room user map are used, passed to the engine as the stream ids to
        // mute or unmute.
        outer.impl.getRoomUserIds().forEach {
            outer.impl.rtcEngine.muteRemoteVideoStream(it.key, muted)
        }
    }

    override val signallingService: SignallingService
        get() = outer.impl.signallingService

    override val rtcConnectionState: Int?
        get() = outer.impl.rtcEngine.getConnectionState()

    override var channelType: NdRtcVideoCall.ChannelType?
        get() = outer.impl.channelType
        set(value) {
            outer.impl.channelType = value
        }

    /**
     * Each read builds a new list from the callee map's values, so changing the list does not add
     * or remove callees.
     */
    override val calleeList: MutableList<Callee>
        get() = outer.impl.getCallees().values.toMutableList()

    override val joinPublishSubject: PublishSubject<JoinResult>
        get() = outer.impl.joinPublishSubject

    override fun getCallee(uid: String): Callee? {
        return outer.impl.getCallees()[uid]
    }

    override var notProcessedChangeAudioSignal: CallSignalling?
        get() = outer.impl.lastChangeAudioSignal
        set(value) {
            outer.impl.lastChangeAudioSignal = value
        }

    override fun enableLocalVideo(enabled: Boolean) {
        outer.impl.rtcEngine.enableLocalVideo(enabled)
    }

    override fun resetCallState() {
        outer.impl.resetCallState()
    }

    /**
     * Throws NullPointerException when the implementation has no current uid.
     */
    override val currentUid: String
        get() = outer.impl.currentUid!!

    override fun triggerGetOwtToken(callSignalling: CallSignalling) {
        outer.impl.triggerGetOwtToken(callSignalling)
    }

    override fun hasCalleeInWaiting(): Boolean {
        // Returns true as soon as one callee is waiting, and false when the callee map is empty.
        return outer.impl.getCallees().values.find {
            it.isInWaiting
        } != null
    }

    override fun setUserJoinFail() {
        // Only sets the flag to true; this class never clears it.
        outer.impl.userJoinFail = true
    }

    override fun getOwtUidByUserId(uid: String): String? {
        return outer.impl.getOwtUidByUserId(uid)
    }
}
