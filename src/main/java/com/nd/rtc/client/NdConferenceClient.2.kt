package com.nd.rtc.client

import android.text.TextUtils
import com.nd.rtc.client.config.VideoEncoderConfiguration
import com.nd.rtc.client.internal.AudioFocusManager
import com.nd.rtc.client.utils.AudioVolumeMonitor
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ndrtc.speechexcite.SpeechExcitationInfo
import org.json.JSONObject
import org.webrtc.EglBase
import org.webrtc.PeerConnection
import org.webrtc.audio.AudioDeviceModule
import owt.base.ActionCallback
import owt.base.Const
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.PCFactoryProxy
import owt.base.Stream
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfo
import owt.conference.Participant
import owt.conference.Record
import owt.conference.RemoteMixedStream
import owt.conference.RemoteStream
import java.util.TreeMap
import java.util.concurrent.Callable

internal class NdConferenceClient : RtcEngine(), TextureViewRenderer.RendererDelegate {
    private lateinit var conferenceClient: ConferenceClient
    internal var inConference: Boolean = false
    private var joinChannelTimestamp: Long = 0
    private var userId: String? = null
    private var connectionState: Int = Rtc.CONNECTION_STATE_DISCONNECTED
    internal lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager
    private var rootEglBase: EglBase? = null
    private lateinit var rtcConfiguration: PeerConnection.RTCConfiguration
    private lateinit var audioRoutingController: IAudioRoutingController
    private lateinit var adm: AudioDeviceModule
    private var audioFocusManager: AudioFocusManager? = null
    private var phoneStateListener: ConferencePhoneStateListener? = null
    private var maxStreamCount: Int = 0
    private var fastModeEnabled: Boolean = false
    internal var microphoneMute: Boolean = false

    override fun release() {
        Logger.info(TAG, "$TAG.release()", Throwable())
        PCFactoryProxy.release()
        adm.release()
        // Nulled after release so a second release() does not release the same EglBase again.
        rootEglBase?.release()
        rootEglBase = null

        phoneStateListener?.unregister()

        audioRoutingController.dispose()
        audioFocusManager?.dispose()

        // 会议释放
        AudioVolumeMonitor.getInstance().removeObserver(conferenceAudioVolumeObserver)
    }

    override fun addHandler(handler: IRtcEngineEventHandler): Int {
        Logger.info(TAG, "addHandler")
        eventHandlerList.add(handler)
        return 0
    }

    override fun removeHandler(handler: IRtcEngineEventHandler): Int {
        Logger.info(TAG, "removeHandler")
        eventHandlerList.remove(handler)
        return 0
    }

    /**
     * Each handler gets its own deferred subscription on callbackScheduler, so a handler that
     * throws is logged by NotifyEventErrorConsumer and does not stop delivery to the other
     * handlers.
     */
    internal fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
        eventHandlerList.forEach { handler ->
            Observable.defer(NotifyEventCallable(action, handler))
                .subscribeOn(callbackScheduler)
                .subscribe(
                    NotifyEventConsumer(),
                    NotifyEventErrorConsumer(handler)
                )
        }
    }

    /**
     * Returns 0 once the join request is sent, and the result arrives later in
     * JoinChannelActionCallback. Returns -1 when already in a conference or when building or
     * sending the request throws.
     */
    override fun joinChannel(token: String, params: JoinParams): Int {
        Logger.info(TAG, "joinChannel")
        if (!isInConference()) {
            joinChannelTimestamp = System.currentTimeMillis()

            changeConnectionState(2, 0)

            // 开始进入会议
            try {
                val loginInfo = JSONObject()
                // A failure here only drops "participant" from loginInfo; the join still goes
                // ahead.
                try {
                    val participant = JSONObject()
                    participant.put("paasSDKVersion", "1.0.0")
                    params.nickname?.let { participant.put("nickname", it) }
                    params.deviceType?.let { participant.put("deviceType", it) }
                    params.extra?.let { participant.put("extension", it) }
                    if (participant.length() > 0) {
                        loginInfo.put("participant", participant)
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "create loginInfo.participant failed", e)
                }

                try {
                    // "\$osName" is escaped so Kotlin does not interpolate it; the literal
                    // placeholder in Const.userAgent is replaced. If the result is not valid JSON,
                    // it is logged and "userAgent" is left out.
                    val userAgentFormat = Const.userAgent.replace("\$osName", params.osName)
                    loginInfo.put("userAgent", JSONObject(userAgentFormat))
                } catch (e: Exception) {
                    Logger.error(TAG, "create userAgent failed", e)
                }
                conferenceClient.setPublishSinglePC(params.publishSinglePC)
                conferenceClient.setSubscribeSinglePC(params.subscribeSinglePC)
                conferenceClient.setSignalingArrive(params.signalingArrive)
                // Read later by checkFastModeEnabled.
                maxStreamCount = params.maxStreamCount
                conferenceClient.join(token, loginInfo, JoinChannelActionCallback(this, params, "joinChannel"))
                return 0
            } catch (throwable: Throwable) {
                Logger.error(TAG, "conferenceClient.join error" + throwable.message, NDRtcException("ERROR-PORTAL-JOIN-FAIL", throwable))
                return -1
            }
        } else {
            Logger.warn(TAG, "already in conference, should call leaveChannel first")
        }
        return -1
    }

    override fun leaveChannel(): Int {
        Logger.info(TAG, "leaveChannel")
        conferenceClient.leave(false)
        return 0
    }

    override fun closeChannel(): Int {
        Logger.info(TAG, "leaveChannel")
        conferenceClient.leave(true)
        return 0
    }

    override fun getChannel(): Channel? {
        // Null whenever conferenceInfo() returns null.
        val conferenceInfo = conferenceInfo()
        if (conferenceInfo != null) {
            return Channel(conferenceInfo)
        }
        return null
    }

    override fun getUserInfoByUid(uid: String): UserInfo? {
        val conferenceInfo = conferenceClient.info()
        if (conferenceInfo != null) {
            return conferenceInfo.participants.first { participant -> participant.user == uid }
                .let { participant ->
                    UserInfo(
                        participant,
                        conferenceInfo
                    )
                }
        }
        return null
    }

    override fun getConnectionState(): Int {
        Logger.debug(TAG, "getConnectionState $connectionState")
        return connectionState
    }

    override fun setVideoEncoderConfiguration(config: VideoEncoderConfiguration): Int {
        Logger.info(TAG, "setVideoEncoderConfiguration $config")
        localStreamManager.setVideoEncoderConfiguration(config)
        return 0
    }

    /**
     * Logs on every call made while not in a conference.
     */
    private fun isInConference(): Boolean {
        if (!inConference) {
            Logger.debug(TAG, "is not in conference, skip")
        }
        return inConference
    }

    internal fun processIceServers() {
        // Always overwritten, so ICE servers from an earlier conference never carry over. With no
        // conference info the list is empty.
        rtcConfiguration.iceServers = conferenceInfo()?.iceServers ?: ArrayList()
    }

    internal fun setUserId(userId: String?) {
        this.userId = userId
    }

    internal fun initAudioManager() {
        // 初始化音频状态
        setMicrophoneMute(true)
        SpeechExcitationInfo.setLocalMicrophoneMuted(true)
        SpeechExcitationInfo.resetSpeecher()

        this.audioFocusManager?.requestAudioFocus()
        changePhoneCallState(if (isInCallState()) 1 else 0)
        startAudioRoutingMonitor()

        SpeechExcitationInfo.setSpeechExcitationInfoObserver(AudioVolumeMonitor.getInstance())
        conferenceAudioVolumeObserver.start()
    }

    private fun releaseAudioManager() {
        // Undoes initAudioManager roughly in reverse order and ends unmuted.
        conferenceAudioVolumeObserver.stop()
        AudioVolumeMonitor.getInstance().clear()
        SpeechExcitationInfo.removeSpeechExcitationInfoObserver()

        audioRoutingController.stopMonitoring()

        this.audioFocusManager?.abandonAudioFocus()

        // 释放音频状态
        setMicrophoneMute(false)
        SpeechExcitationInfo.setLocalMicrophoneMuted(false)
    }

    private fun setMicrophoneMute(microphoneMute: Boolean) {
        this.microphoneMute = microphoneMute
    }

    internal fun processParticipant(participants: List<Participant>) {
        Logger.debug(TAG, "processParticipant")
        participants.forEach { participant ->
            observeParticipant(participant, -1)
        }
    }

    private fun observeParticipant(participant: Participant, elapsed: Int) {
        Logger.debug(TAG, "observeParticipant participantId = ${participant.id}, userId = ${participant.user}")

        if (participantId2ObserverMap.containsKey(participant.id)) {
            Logger.info(TAG, "participant has been observed " + participant.id)
        }


        // avoiding the leak of participantId2UserIdMap
        val oldUserId = participant.user
        // Keeps at most one participant id per user id. Example: "u1" is mapped from "p1" and
        // rejoins as "p2"; "p1" is dropped and "p2" -> "u1" is stored.
        val iterator = participantId2UserIdMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value == oldUserId) {
                iterator.remove()
            }
        }
        participantId2UserIdMap[participant.id] = oldUserId

        // 同一用户的旧参会者：解除监听并停止其远端流
        conferenceInfo()?.participants?.filter {
            it.id != participant.id && it.user == participant.user
        }?.forEach {
            val oldParticipantObserver = participantId2ObserverMap.remove(it.id)
            it.removeObserver(oldParticipantObserver)
            remoteStreamManager.stopOldParticipantRemoteStream(oldUserId)
        }

        // Reuses the observer already stored for this participant id, so the map keeps one
        // observer per id.
        val participantObserver = participantId2ObserverMap[participant.id]
            ?: ConferenceParticipantObserver(participant)
        participant.addObserver(participantObserver)
        participantId2ObserverMap[participant.id] = participantObserver

        // update conference state
        conferenceInfo()?.also {
            val userInfo = UserInfo(participant, it)

            val selfId = conferenceInfo()?.self()?.user
            // The local user only updates the phone call state; only other users raise
            // onUserJoined.
            if (oldUserId == selfId) {
                // phoneCall
                val newPhoneCallStateInt = userInfo.extra?.optInt("phoneCall", 0) ?: 0
                // A missing extra or missing "phoneCall" key counts as 0, meaning not in a call.
                val newPhoneCallState = newPhoneCallStateInt > 0

                if (newPhoneCallState != isInCallState()) {
                    // 状态变化，触发消息
                    changePhoneCallState(if (isInCallState()) 1 else 0)
                }
            } else {
                Logger.info(TAG, "onUserJoined participantId = ${participant.id}, userId = ${participant.user}")
                notifyEvent(ObserveParticipantConsumer(userInfo, this, participant, oldUserId, elapsed))
            }

        } ?: let {
            Logger.warn(TAG, "observeParticipant conferenceInfo is null")
        }
    }

    internal fun processRecord(records: List<Record>) {
        Logger.debug(TAG, "processRecord")
        records.forEach { record ->
            observeRecord(record, getElapsed())
        }
    }

    private fun observeRecord(record: Record, elapsed: Int) {
        val recordObserver: Record.RecordObserver = ConferenceRecordObserver(record)
        record.addObserver(recordObserver)
        recordId2ObserverMap[record.id()] = recordObserver

        // Falls back to "unknown" when the owner was never observed, so participants must be
        // processed before records.
        val userId = participantId2UserIdMap[record.owner()] ?: UNKNOWN
        val userInfo = conferenceInfo()?.let { conferenceInfo ->
            conferenceInfo.participants?.firstOrNull { it.id == record.owner() }?.let {
                UserInfo(it, conferenceInfo)
            }
        }

        if (record.type() == "local") {
            Logger.info(TAG, "notifyEvent onRecordStateChanged recordId = ${record.id()}, state = 1 $elapsed")
            notifyEvent(ObserveRecordLocalConsumer(userId, record, userInfo))

        } else if (record.type() == "server") {
            Logger.info(TAG, "notifyEvent onCloudRecordingStateChanged recordId = ${record.id()}, state = 1 $elapsed")
            notifyEvent(ObserveRecordServerConsumer(userId, record, userInfo))
        } else {
            // not happen
            Logger.error(TAG, "Record's type is unknown: ${record.type()}")
        }
    }

    private fun processLive() {
        // Reports 1 only when conference info exists and a livecast is active; otherwise 0.
        conferenceInfo()?.also {
            if (it.isInlivecast) {
                Logger.info(TAG, "notifyEvent onLiveStateChanged 1")
                notifyEvent(ProcessLiveConsumer(1))
            } else {
                Logger.info(TAG, "notifyEvent onLiveStateChanged 0")
                notifyEvent(ProcessLiveConsumer(0))
            }
        } ?: let {
            Logger.info(TAG, "notifyEvent onLiveStateChanged 0")
            notifyEvent(ProcessLiveConsumer(0))
        }
    }

    private fun processLiveStream() {
        val conferenceInfo = conferenceInfo()
        val whiteboardStreamIds = conferenceInfo?.whiteboardStreamIds
        // Reports 1 when there is at least one whiteboard stream id; otherwise 0.
        if (conferenceInfo != null && whiteboardStreamIds != null && whiteboardStreamIds.isNotEmpty()) {
            Logger.info(TAG, "notifyEvent onLiveStreamStateChanged 1")
            notifyEvent(ProcessLiveStreamConsumer(1))
        } else {
            Logger.info(TAG, "notifyEvent onLiveStreamStateChanged 0")
            notifyEvent(ProcessLiveStreamConsumer(0))
        }
    }

    internal fun processRemoteStreams(remoteStreams: List<RemoteStream>) {
        Logger.debug(TAG, "processRemoteStreams")
        remoteStreams.forEach { remoteStream ->
            processRemoteStream(remoteStream)
        }
    }

    private fun processRemoteStream(remoteStream: RemoteStream): Int {
        Logger.debug(TAG, "processRemoteStream id = ${remoteStream.id()}, uid = ${getUserIdByRemoteStream(remoteStream)}")
        // Runs before any filtering, so mixed and self streams also count toward the stream total.
        checkFastModeEnabled()

        // Mixed streams are never handed to remoteStreamManager.
        if (remoteStream is RemoteMixedStream) {
            Logger.info(TAG, "ignore mix remoteStream")
            return -1
        }

        val userId = getUserIdByRemoteStream(remoteStream)
        if (TextUtils.isEmpty(userId)) {
            Logger.warn(TAG, "remoteStream is unknown")
            return -1
        }

        // The server returns the local user's own published stream. It is not played, but its end
        // is forwarded to the local stream manager.
        if (isSelf(userId)) {
            Logger.debug(TAG, "ignore self")
            remoteStream.addObserver(object : owt.base.RemoteStream.StreamObserver {
                override fun onEnded() {
                    localStreamManager.manualTriggerLocalStreamOnEnd(remoteStream, OwtError("no_retry_stream remove"))
                }

                override fun onUpdated() {}
                override fun onMute(trackKind: MediaConstraints.TrackKind?) {}
                override fun onUnmute(trackKind: MediaConstraints.TrackKind?) {}
            })
            return -1
        }

        // 是否支持播放的流类型
        if (remoteStream.streamSourceInfo?.audioSourceInfo == null || setOf(
                Stream.StreamSourceInfo.AudioSourceInfo.MIC, Stream.StreamSourceInfo.AudioSourceInfo.SCREEN_CAST,
                Stream.StreamSourceInfo.AudioSourceInfo.FILE
            ).contains(remoteStream.streamSourceInfo.audioSourceInfo)
        ) {
            if (remoteStream.streamSourceInfo?.videoSourceInfo == null || setOf(
                    Stream.StreamSourceInfo.VideoSourceInfo.CAMERA, Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST,
                    Stream.StreamSourceInfo.VideoSourceInfo.ENCODED_FILE, Stream.StreamSourceInfo.VideoSourceInfo.RAW_FILE
                ).contains(remoteStream.streamSourceInfo.videoSourceInfo)
            ) {
                return remoteStreamManager.processRemoteStream(remoteStream)
            }
        }

        Logger.info(TAG, "ignore unknown remoteStream")
        return -1
    }

    private fun checkFastModeEnabled() {
        // One way only: once set, nothing here turns fast mode off. Example: with maxStreamCount
        // 4, the fifth remote stream enables it. With the default 0, the first remote stream does.
        if (!fastModeEnabled) {
            conferenceInfo()?.also {
                if (it.remoteStreams.size > maxStreamCount) {
                    Logger.info(TAG, "fast mode is enabled, ${it.remoteStreams.size} > $maxStreamCount")
                    fastModeEnabled = true
                    localStreamManager.triggerFastModeEnabled(true)
                    remoteStreamManager.triggerFastModeEnabled(fastModeEnabled)
                }
            }
        }
    }

    /**
     * origin() is a participant id. The result is null until that participant has been observed,
     * which is why participants are processed before remote streams on join.
     */
    private fun getUserIdByRemoteStream(remoteStream: RemoteStream) = participantId2UserIdMap[remoteStream.origin()]

    internal class JoinChannelActionCallback(
        private val conferenceClient: NdConferenceClient, private val joinParams: JoinParams,
        private val mode: String
    ) : ActionCallback<ConferenceInfo> {
        override fun onSuccess(conferenceInfo: ConferenceInfo) {
            Logger.info(TAG, "ActionCallback<ConferenceInfo>.onSuccess")
            Logger.info(TAG, "-------------")
            Logger.info(TAG, "permission  : " + conferenceInfo.permission)
            Logger.info(TAG, "id          : " + conferenceInfo.id)
            Logger.info(TAG, "roomId      : " + conferenceInfo.roomId)
            Logger.info(TAG, "sid         : " + conferenceInfo.sid)
            Logger.info(TAG, "userId      : " + conferenceInfo.userId)
            Logger.info(TAG, "signaling   : " + conferenceInfo.signaling)
            Logger.info(TAG, "self        : " + conferenceInfo.self()?.user)
            Logger.info(TAG, "-------------")

            // Must run before generateWebrtcOptions, which reads rtcConfiguration.
            conferenceClient.processIceServers()
            conferenceClient.setUserId(conferenceInfo.self()?.user)

            // PC初始化
            val webrtcContextOptions = RtcConferenceClientConst.generateWebrtcOptions(
                conferenceClient.rootEglBase,
                conferenceClient.rtcConfiguration,
                conferenceClient.adm
            )
            PCFactoryProxy.initConference(webrtcContextOptions)
            // conference 初始化
            PCFactoryProxy.instance().initConference()

            // Set before processRemoteStreams below, so streams handled on join see these flags.
            conferenceInfo.publishH264 = joinParams.publishH264Enable
            conferenceInfo.subscribeH264 = joinParams.subscribeH264Enable
            conferenceInfo.publishStrict = joinParams.strict

            // Participants go first because processRecord and processRemoteStreams resolve user
            // ids through participantId2UserIdMap.
            conferenceClient.processParticipant(conferenceInfo.participants)
            conferenceClient.processRecord(conferenceInfo.records)
            conferenceClient.processLive()
            conferenceClient.processLiveStream()

            conferenceClient.processRemoteStreams(conferenceInfo.remoteStreams)

            // Added after the initial snapshot has been processed. Events raised before this point
            // are covered only by that snapshot.
            conferenceInfo.addObserver(object : ConferenceInfo.ConferenceInfoObserver {
                override fun onParticipantJoined(participant: Participant?) {
                    Logger.info(TAG, "ConferenceInfoObserver.onParticipantJoined [participant=$participant]")
                    conferenceClient.processParticipant(listOfNotNull(participant))
                }

                override fun onUpdated() {
                    Logger.info(TAG, "ConferenceInfoObserver.onUpdated()")
                }

                override fun onRecordStarted(record: Record?) {
                    Logger.info(TAG, "ConferenceInfoObserver.onRecordStarted [record$record]")
                    conferenceClient.processRecord(listOfNotNull(record))
                }

                override fun onLiveStarted() {
                    Logger.info(TAG, "ConferenceInfoObserver.onLiveStarted()")
                    conferenceClient.processLive()
                }

                override fun onLiveStopped() {
                    Logger.info(TAG, "ConferenceInfoObserver.onLiveStopped()")
                    conferenceClient.processLive()
                }

                override fun onStreamAdded(remoteStream: RemoteStream?) {
                    // 忽略混流
                    Logger.info(TAG, "ConferenceInfoObserver.onStreamAdded [remoteStream$remoteStream]")
                    if (remoteStream is RemoteMixedStream) {
                        return
                    }
                    conferenceClient.processRemoteStream(remoteStream!!)
                }

                override fun onAudioVolumeEvent(event: AudioVolumeEvent?) {}

                override fun onRemoteStreamAudioVolumeEvent(volumes: TreeMap<String?, Int?>?) {}
            })
            // Set only after all of the above succeeded; until then isInConference() still reports
            // false.
            conferenceClient.inConference = true

            // Audio state is initialized only for the "joinChannel" mode.
            when (mode) {
                "joinChannel" -> conferenceClient.initAudioManager()
            }
        }

        /**
         * Only logs; inConference is not set.
         */
        override fun onFailure(error: OwtError?) {
            Logger.error(TAG, "ActionCallback<ConferenceInfo>.onFailure[$error]", NDRtcException("ERROR-PORTAL-JOIN-FAIL"))
        }

    }

    private inner class NotifyEventCallable internal constructor(
        private val action: Consumer<IRtcEngineEventHandler>,
        private val handler: IRtcEngineEventHandler
    ) : Callable<ObservableSource<Any>> {
        @Throws(Exception::class)
        override fun call(): ObservableSource<Any> {
            Logger.info(TAG, "notifyEvent execute time: " + ThreadUtils.getCurrentThreadName())
            // Checked again when the task runs, not when it was scheduled, so a handler removed in
            // between is skipped.
            if (eventHandlerList.contains(handler)) {
                action.accept(handler)
            }
            // Completes with no items, so NotifyEventConsumer never receives anything.
            return Observable.empty()
        }

    }

    private class NotifyEventConsumer : Consumer<Any> {
        override fun accept(r: Any) {

        }
    }

    private class NotifyEventErrorConsumer(private val handler: IRtcEngineEventHandler) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.error(
                TAG, "NotifyEventErrorConsumer execute time:"
                        + ThreadUtils.getCurrentThreadName()
                        + " handler index:" + handler + " throwable msg: " + throwable.message,
                throwable
            )
        }

    }

    private class ObserveParticipantConsumer(
        private val userInfo: UserInfo, private val conferenceClient: NdConferenceClient,
        private val participant: Participant, private val oldUserId: String, private val elapsed: Int
    ) : Consumer<IRtcEngineEventHandler> {
        override fun accept(handler: IRtcEngineEventHandler) {
            // Both overloads receive the same join event.
            handler.onUserJoined(oldUserId, elapsed)
            handler.onUserJoined(oldUserId, elapsed.toLong())
            handler.onUserInfoUpdated(oldUserId, userInfo)

            // Each handler registers its own ParticipantObserver, so leave and extra-change events
            // reach every handler that was notified of the join.
            participant.addObserver(object : Participant.ParticipantObserver {
                override fun onUserLeft() {
                    Logger.info(TAG, "ParticipantObserver.onUserLeft participantId" + participant.id + ", userId = ${participant.user}")
                    conferenceClient.remoteStreamManager.stopOldParticipantRemoteStream(oldUserId)
                    handler.onUserOffline(participant.user!!, 0)
                }

                override fun onExtraChanged(map: Map<String, *>?) {
                    Logger.info(TAG, "ParticipantObserver.onExtraChanged [map=$map] participantId" + participant.id + ", userId = ${participant.user}")
                    val updatedUserInfo = UserInfo(participant, conferenceClient.conferenceInfo()!!)
                    // optInt gives 0 when the key is absent, and a missing extra also yields 0.
                    handler.onPhoneCallStateChanged(updatedUserInfo.extra?.optInt(UserInfo.EXTRA_PHONE_CALL) ?: 0, true)
                    handler.onHandStateChanged(updatedUserInfo.extra?.optInt(UserInfo.EXTRA_HAND) ?: 0, true)
                    handler.onUserInfoUpdated(oldUserId, updatedUserInfo)
                }
            })
        }

    }

    private class ObserveRecordLocalConsumer(
        private val userId: String, private val record: Record,
        private val userInfo: UserInfo?
    ) : Consumer<IRtcEngineEventHandler> {
        override fun accept(handler: IRtcEngineEventHandler) {
            // Both overloads of onLocalRecordingStateChanged receive the same event.
            handler.onLocalRecordingStateChanged(
                record.id(), RecordState.RECORD_STATE_RECORDING, OwtError("323"), userId,
                userInfo
            )
            handler.onLocalRecordingStateChanged(record.id(), 1, 0, userId, userInfo)
        }

    }

    private class ObserveRecordServerConsumer(
        private val userId: String, private val record: Record,
        private val userInfo: UserInfo?
    ) : Consumer<IRtcEngineEventHandler> {
        override fun accept(handler: IRtcEngineEventHandler) {
            // Both overloads of onCloudRecordingStateChanged receive the same event.
            handler.onCloudRecordingStateChanged(
                record.id(), RecordState.RECORD_STATE_STARTED, OwtError("323"), userId,
                userInfo
            )
            handler.onCloudRecordingStateChanged(record.id(), 1, 0, userId, userInfo)
        }

    }

    private class ProcessLiveConsumer(private val liveState: Int) : Consumer<IRtcEngineEventHandler> {
        override fun accept(handler: IRtcEngineEventHandler) {
            handler.onLiveStateChanged(liveState)
        }
    }

    private class ProcessLiveStreamConsumer(private val liveStreamState: Int) : Consumer<IRtcEngineEventHandler> {
        override fun accept(handler: IRtcEngineEventHandler) {
            handler.onLiveStreamStateChanged(liveStreamState)
        }
    }

    companion object {

        private const val TAG = "NdConferenceClient"

        private const val UNKNOWN = "unknown"
    }

}
