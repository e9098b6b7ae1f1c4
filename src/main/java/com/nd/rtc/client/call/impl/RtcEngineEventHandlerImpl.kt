/*
 * Turns RTC engine callbacks into call-state changes and notifications for the registered calling
 * event handlers. Every callback except onJoinChannelSuccess drops the event while the call is
 * idle, logs it, and then queues its real work on the call's callback handler, so that state
 * changes and listener calls happen there in posting order. onJoinChannelSuccess and onUserJoined
 * record engine user ids against third-party ids in getRoomUserIds. The other callbacks translate
 * ids back through getUserIdByOwtUid and fall back to the raw uid. Join failures reach the caller
 * through joinPublishSubject.
 */
package com.nd.rtc.client.call.impl

import android.os.SystemClock

import com.nd.rtc.client.Channel
import com.nd.rtc.client.IRtcEngineEventHandler
import com.nd.rtc.client.NetworkStatusInfo
import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.JoinStateEnum
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.logger.Logger

private const val TAG = "NdRtcVideoCall"

/**
 * Keeps no state of its own. All call state it reads or changes lives on the owning videoCall,
 * which it shares with the rest of the call logic.
 */
internal class RtcEngineEventHandlerImpl(
    internal val videoCall: NdRtcVideoCallImpl
) : IRtcEngineEventHandler() {

    override fun onJoinChannelSuccess(channel: Channel, userInfo: UserInfo, elapsed: Int) {
        super.onJoinChannelSuccess(channel, userInfo, elapsed)
        // A missing extra yields a null sid. That can only match when callSignalling or its sid is
        // also null.
        val joinCallSid = userInfo.extra?.optString("callSid")
        // The mapping is recorded before the sid check, so even a join that is then rejected
        // registers the user id. It falls back to mapping userId to itself.
        videoCall.getRoomUserIds()[userInfo.userId] = userInfo.thirdPartyUid ?: userInfo.userId
        // A join counts only for the current call while it is still connecting. For example, a
        // join carrying an older call's sid, or arriving after the state moved past connecting,
        // takes the rejection branch.
        if (joinCallSid != videoCall.callSignalling?.sid
            || videoCall.callState.state != StateEnum.STATE_CONNECTING.value
        ) {
            Logger.info(
                TAG,
                "onJoinChannelSuccess callSid is empty or different joinCallSid:$joinCallSid, sid:" +
                        "${videoCall.callSignalling?.sid}, callState:${videoCall.callState}" +
                        " return"
            )
            // The idle test is repeated inside the posted task because the state can change before
            // the task runs. This keeps an already reset call from being reset twice.
            videoCall.getCallbackHandler().post {
                if (videoCall.callState.state != StateEnum.STATE_IDLE.value) {
                    Logger.warn(
                        TAG,
                        "onJoinChannelSuccess callSid is empty " +
                                " or different state is not idle resetCallState"
                    )
                    videoCall.resetCallState(false)
                }
            }
            return
        }

        Logger.info(
            TAG, "onJoinChannelSuccess callSignalling" +
                    " joinCallSid:$joinCallSid, sid:${videoCall.callSignalling?.sid}," +
                    " callState:${videoCall.callState}" +
                    ", duration:${SystemClock.elapsedRealtime() - videoCall.acceptTime}"
        )
        // The rest of the success handling runs later on the callback handler. syncConferenceInfo
        // runs at once on the calling thread, so it may run before that task.
        videoCall.getCallbackHandler().post(
            JoinChannelSuccessTask(this@RtcEngineEventHandlerImpl, joinCallSid, channel, userInfo)
        )
        videoCall.rtcEngine.syncConferenceInfo()
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        // These guards compare whole callState objects with STATE_IDLE.callState, while
        // onJoinChannelSuccess compares the numeric state values.
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }

        Logger.info(
            TAG,
            "onConnectionStateChanged state:$state, reason:$reason, sid:${videoCall.callSignalling?.sid}," +
                    " callState:${videoCall.callState}"
        )
        // state 1: disconnected; reason 16 / 5: the channel was left on purpose
        if (state == 1) {
            // Only reasons 16 and 5 end the call with onCallEnd. Every other reason for a
            // disconnect goes to the else branch.
            if (reason == 16 || reason == 5) {
                videoCall.getCallbackHandler().post {
                    // Only reason 16 tells innerVideoCall that the channel ended, and only when a
                    // callSignalling is present to pass along.
                    if (reason == 16) {
                        videoCall.callSignalling?.let {
                            videoCall.innerVideoCall?.onChannelEnd(
                                it,
                                videoCall.processVideoCall as ISignalProcess.IVideoCall
                            )
                        }
                    }
                    // The channel info and the signalling are read before resetCallState runs, so
                    // the leaving user comes from the state the disconnect was handled in.
                    val currentFullInfo = videoCall.channelFullInfo
                    val owner = currentFullInfo?.getOwner()
                    // The cases run as follows. With reason 16 and an owner that maps to a user,
                    // that user is reported. If the owner does not map, callSignalling.from is
                    // reported. If the owner is null or empty, currentUid is reported. Reason 5
                    // always reports currentUid.
                    val leaveUid = if (reason == 16) {
                        if (owner.isNullOrEmpty()) {
                            videoCall.currentUid
                        } else {
                            videoCall.getUserIdByOwtUid(owner)
                                ?: videoCall.callSignalling?.from
                        }
                    } else {
                        videoCall.currentUid
                    }
                    videoCall.resetCallState()
                    // If no uid can be found, the call is still reset, but no handler gets
                    // onCallEnd.
                    leaveUid?.let { uid ->
                        videoCall.getEventHandlerList().forEach { eventHandler ->
                            eventHandler.onCallEnd(uid)
                        }
                    }
                }
            } else {
                // Any other disconnect reason ends an ongoing dialog with onDisconnect. In every
                // other state it is reported instead as a failed join through joinPublishSubject.
                videoCall.getCallbackHandler().post {
                    if (videoCall.callState == StateEnum.STATE_DIALOG.callState) {
                        videoCall.resetCallState()
                        videoCall.getEventHandlerList().forEach { eventHandler ->
                            eventHandler.onDisconnect(
                                NdRtcCallingEventHandler.DisConnectedReason.REASON_ROOM_DISCONNECT.value
                            )
                        }
                    } else {
                        videoCall.joinPublishSubject.onNext(
                            NdRtcVideoCallImpl.JoinResult(
                                ResultCode.ERROR_OWT_CHANNEL_CONNECT_STATE.value,
                                videoCall.generateErrorMsg(reason, "owt onConnectionStateChanged error")
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onError(err: Int) {
        super.onError(err)
        // Once past the idle check, any engine error is emitted as a join failure, whatever the
        // current call state is.
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG,
            "onError error:$err, sid:${videoCall.callSignalling?.sid}, callState:${videoCall.callState}"
        )
        videoCall.getCallbackHandler().post {
            //onerror之后需要回调入会失败
            videoCall.joinPublishSubject.onNext(
                NdRtcVideoCallImpl.JoinResult(
                    ResultCode.ERROR_OWT_CHANNEL_ONERROR.value,
                    videoCall.generateErrorMsg(err, "join channel onError()")
                )
            )
        }
    }

    override fun onRemoteAudioStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, deviceId, state, reason, elapsed)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG,
            "onRemoteAudioStateChanged sid:${videoCall.callSignalling?.sid}, callState:" +
                    "${videoCall.callState}, state:$state"
        )
        // Only states 1 and 2 count as unmuted. For example, state 0 or 3 is reported as muted.
        val isMute = state != 1 && state != 2

        videoCall.getCallbackHandler().post {
            // The id is translated inside the posted task, so a mapping stored by an onUserJoined
            // task queued earlier is already visible.
            val rUid = videoCall.getUserIdByOwtUid(uid) ?: uid
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onAudioMuted(rUid, isMute)
            }
        }
    }

    override fun onRemoteVideoStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteVideoStateChanged(uid, deviceId, state, reason, elapsed)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG, "onRemoteVideoStateChanged sid:${videoCall.callSignalling?.sid}, callState:" +
                    "${videoCall.callState}, uid:$uid, state:$state"
        )
        // Uses the same mute rule as audio: any state other than 1 or 2 is reported as muted.
        val isMute = state != 1 && state != 2

        videoCall.getCallbackHandler().post {
            val rUid = videoCall.getUserIdByOwtUid(uid) ?: uid
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onVideoMuted(rUid, deviceId, isMute)
            }
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int) {
        super.onFirstRemoteVideoDecoded(uid, deviceId, width, height, elapsed)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG,
            "onFirstRemoteVideoDecoded sid:${videoCall.callSignalling?.sid}, callState:" +
                    "${videoCall.callState}, duration:${SystemClock.elapsedRealtime() - videoCall.acceptTime}"
        )
        videoCall.getCallbackHandler().post {
            // Width and height are passed through exactly as the engine reported them.
            val rUid = videoCall.getUserIdByOwtUid(uid) ?: uid
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onFirstVideoFrameDecoded(rUid, width, height)
            }
        }
    }

    override fun onUserJoined(uid: String, userInfo: UserInfo, elapsed: Int) {
        super.onUserJoined(uid, userInfo, elapsed)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG, "onUserJoined uid:$uid, thirdPartyUid:${userInfo.thirdPartyUid}, sid:" +
                    "${videoCall.callSignalling?.sid}, callState:${videoCall.callState}" +
                    ", duration:${SystemClock.elapsedRealtime() - videoCall.acceptTime}"
        )
        // The pending timeout is disposed at once on the calling thread, not in the posted task,
        // so it cannot fire while the join is being applied.
        videoCall.timeOutDisposable?.dispose()
        videoCall.getCallbackHandler().post {
            val rUid = userInfo.thirdPartyUid ?: uid
            // Recording the id here lets later callbacks for this uid report the third-party id.
            videoCall.getRoomUserIds()[uid] = rUid
            // The join state and the dialog state are both set before onUserEnter, so handlers see
            // the call already in dialog.
            videoCall.joinState = JoinStateEnum.BOTH_JOINED
            videoCall.setCallState(videoCall.callState.dialog())
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onUserEnter(rUid)
            }
        }
    }

    override fun onUserOffline(uid: String, reason: Int) {
        super.onUserOffline(uid, reason)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG, "onUserOffline sid:${videoCall.callSignalling?.sid}, " +
                    "callState:${videoCall.callState}"
        )

        videoCall.getCallbackHandler().post {
            val rUid = videoCall.getUserIdByOwtUid(uid) ?: uid
            // No listener is notified here. The departure is handed entirely to
            // innerVideoCall.onUserLeave, with the translated user id.
            videoCall.innerVideoCall?.onUserLeave(videoCall.processVideoCall as ISignalProcess.IVideoCall, rUid)
        }
    }

    override fun onNetworkStatusChanged(statusInfoArray: Array<NetworkStatusInfo>) {
        super.onNetworkStatusChanged(statusInfoArray)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG,
            "onNetworkStatusChanged sid:${videoCall.callSignalling?.sid}, callState:" +
                    "${videoCall.callState}"
        )

        videoCall.getCallbackHandler().post {
            // As in the other callbacks, user ids are translated and fall back to the raw uid.
            val infoArray = statusInfoArray.map { info ->
                val rUid = videoCall.getUserIdByOwtUid(info.userId) ?: info.userId
                // Each entry becomes a pair of the translated id and its status. An empty input
                // array still notifies the handlers, with an empty array.
                rUid to info.status
            }
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onUserNetworkStatusChanged(infoArray.toTypedArray())
            }
        }
    }

    override fun onAudioRouteChanged(routing: Int) {
        super.onAudioRouteChanged(routing)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG,
            "onAudioRouteChanged sid:${videoCall.callSignalling?.sid}, callState:" +
                    "${videoCall.callState}, routing:$routing"
        )

        // The routing value is passed to the handlers unchanged.
        videoCall.getCallbackHandler().post {
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onAudioRouteChanged(routing)
            }
        }
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        super.onLocalAudioStateChanged(state, error)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG,
            "onLocalAudioStateChanged sid:${videoCall.callSignalling?.sid}, callState:" +
                    "${videoCall.callState}, state:$state"
        )

        // The flag is set at once on the calling thread, before the handlers are notified. States
        // 1 and 2 count as enabled and any other state as disabled.
        videoCall.innerLocalAudioEnable = state == 1 || state == 2
        videoCall.getCallbackHandler().post {
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onLocalAudioStateChanged(state, error)
            }
        }
    }

    override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
        super.onLocalVideoStateChanged(deviceId, state, error)
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            return
        }
        Logger.info(
            TAG,
            "onLocalVideoStateChanged sid:${videoCall.callSignalling?.sid}, callState:" +
                    "${videoCall.callState}"
        )
        // The device id, state and error are forwarded unchanged. Unlike local audio, no local
        // flag is updated here.
        videoCall.getCallbackHandler().post {
            videoCall.getEventHandlerList().forEach { eventHandler ->
                eventHandler.onLocalVideoStateChanged(deviceId, state, error)
            }
        }
    }
}
