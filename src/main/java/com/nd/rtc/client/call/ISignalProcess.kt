/*
 * Handles one received CallSignalling against an IVideoCall engine that the processor reads and
 * changes. IVideoCall exposes the current user, the join and call states, the signalling services,
 * the callee list, timeout and heartbeat hooks, the join result stream, the shared disposables and
 * the registered event handlers. Mutable members such as callState, callType and callSignalling
 * let a processor move the call along directly.
 */
package com.nd.rtc.client.call

import com.nd.rtc.client.call.impl.Callee
import com.nd.rtc.client.call.impl.NdRtcVideoCallImpl
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * 处理各种状态
 */
interface ISignalProcess {

    /**
     * 处理收到的信令
     */
    fun process(signalling: CallSignalling, engine: IVideoCall)

    interface IVideoCall {
        fun getOwtUidByUserId(uid: String): String?

        val currentUid: String
        val joinState: JoinStateEnum
        val signallingService: SignallingService
        val owtSignallingService: SignallingService?
        var callSignalling: CallSignalling?
        var callState: ICallState
        var callType: NdRtcVideoCall.CallType?

        var channelType: NdRtcVideoCall.ChannelType?

        fun getCallee(uid: String): Callee?

        //channel
        fun muteAllRemoteVideoStream(mute: Boolean)

        fun enableLocalVideo(enable: Boolean)

        fun hasCalleeInWaiting(): Boolean

        val calleeList: MutableList<Callee>

        var notProcessedChangeAudioSignal: CallSignalling?

        var heartBeatReceiveTime: Long?

        fun startTimeout()

        val rtcConnectionState: Int?

        fun triggerGetOwtToken(callSignalling: CallSignalling)

        fun isBusy(): Boolean

        fun joinChannel(extraInfo: String?)

        fun resetCallState()

        fun setUserJoinFail()

        // Being a PublishSubject, it delivers only results emitted after subscription, so a late
        // subscriber misses an earlier join outcome.
        val joinPublishSubject: PublishSubject<NdRtcVideoCallImpl.JoinResult>

        val compositeDisposable: CompositeDisposable

        val eventHandlerList: Set<NdRtcCallingEventHandler>

        val hasJoined: Boolean
    }
}
