package com.nd.rtc.client

import android.os.Build
import android.text.TextUtils
import android.util.Pair
import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.client.config.VideoEncoderConfiguration
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.functions.Action
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.EglBase
import owt.base.OwtError
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfoDiff
import owt.conference.Participant
import owt.conference.Record
import owt.conference.RemoteStream

class NdConferenceClient : RtcEngine(), TextureViewRenderer.RendererDelegate {
    internal var enableAudio = false
    internal var enableVideo = false
    private var userId: String? = null

    private lateinit var conferenceClient: ConferenceClient
    private lateinit var resourceManager: ResourcesManager
    internal lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager

    /**
     * 同步会议信息
     */
    fun syncConferenceInfo(callback: Action?) {
        Logger.info("NdConferenceClient", "syncConferenceInfo")
        // The diff is applied in a fixed order: participants removed, updated, added; then streams
        // removed, track kinds updated, added; then records. The callback runs exactly once on
        // every path: on success, on failure, and when any step throws, which skips the remaining
        // steps.
        conferenceClient.syncConferenceInfo(object :
            SimpleActionCallback<ConferenceInfoDiff>("syncConferenceInfo") {
            override fun onSuccess(t: ConferenceInfoDiff) {
                super.onSuccess(t)
                try {
                    val removedParticipants: List<Participant> = t.participantsRemoved
                    for (participant in removedParticipants) {
                        participantId2ObserverMap[participant.id]?.onLeft()
                    }

                    val updateParis: List<Pair<Participant, Set<String>>> = t.participantsUpdated
                    for (pair in updateParis) {
                        participantId2ObserverMap[pair.first.id]?.onUpdated(pair.second,pair.first.id)
                    }

                    val addParticipants: List<Participant> = t.participantsAdded
                    for (participant in addParticipants) {
                        observeParticipant(participant, elapsed)
                    }

                    val removeRemoteStreams: List<RemoteStream> = t.remoteStreamsRemoved
                    for (remoteStream in removeRemoteStreams) {
                        // A removed stream owned by this client's own user ends the local stream
                        // with a "Stream missing" error. Every other removed stream ends on the
                        // remote side.
                        if (userId == getUserIdByRemoteStream(remoteStream)) {
                            localStreamManager.manualTriggerLocalStreamOnEnd(remoteStream, OwtError("Stream missing"))
                        } else {
                            remoteStreamManager.manualTriggerRemoteStreamOnEnd(remoteStream)
                        }
                    }

                    val muteRemoteStreams = t.remoteStreamTrackKindsUpdated
                    for (paris in muteRemoteStreams) {
                        remoteStreamManager.manualTriggerRemoteStreamOnMute(paris.first, paris.second)
                    }

                    val addRemoteStreams: List<RemoteStream> = t.remoteStreamsAdded
                    for (remoteStream in addRemoteStreams) {
                        val userId = getUserIdByRemoteStream(remoteStream)
                        // A stream whose owner cannot be resolved to a user id is skipped, so it
                        // is neither processed nor subscribed.
                        if (userId == null) {
                            continue
                        }
                        // A stream is subscribed only when processRemoteStream returns 0 and audio
                        // or video is enabled. With both disabled it is processed but not
                        // subscribed.
                        if (processRemoteStream(remoteStream) == 0) {
                            if (enableAudio || enableVideo) {
                                remoteStreamManager.trySubscribeRemoteStream(remoteStream, enableAudio, enableVideo)
                            }
                        }
                    }

                    val removedRecords: List<Record> = t.recordsRemoved
                    for (record in removedRecords) {
                        recordId2ObserverMap[record.id()]?.onEnd("sync")
                    }
                    val addRecords: List<Record> = t.recordsAdded
                    for (record in addRecords) {
                        observeRecord(record, elapsed)
                    }
                    callback?.run()
                } catch (e: Exception) {
                    callback?.run() }
            }

            override fun onFailure(owtError: OwtError) {
                super.onFailure(owtError)
                callback?.run()
            }

        })
    }

    /**
     * 更新与会者
     */
    override fun updateParticipant(userInfo: UserInfo): Int {
        Logger.info("NdConferenceClient", "updateParticipant userInfo = $userInfo")
        // Outside a conference nothing is sent and -1 is returned.
        if (!isInConference) {
            return -1
        }
        try {
            var participantJson = JSONObject()
            val participantOwtId = getParticipantIdByUserId(userInfo.id)
            // A user without a known participant id gets no request, so updates for users who have
            // not joined return -1.
            if (participantOwtId.isNullOrEmpty()) {
                Logger.warn("NdConferenceClient", "participant(${userInfo.id}) not found")
                return -1
            }
            participantJson.put("id", participantOwtId)
            if (!TextUtils.isEmpty(userInfo.userAccount)) {
                participantJson.put("nickname", userInfo.userAccount)
            }
            if (!TextUtils.isEmpty(userInfo.role)) {
                participantJson.put("role", userInfo.role)
            }
            if (!TextUtils.isEmpty(userInfo.handL)) {
                participantJson.put("handL", userInfo.handL)
            }
            // The permission object is added only when at least one permission is set. Inside
            // "publish", only the non-null permissions appear, so unset ones are not sent.
            if (userInfo.audioPermission != null || userInfo.videoPermission != null
                || userInfo.freeLayoutPermission != null) {
                var permission = JSONObject()
                var publish = JSONObject()
                if (userInfo.audioPermission != null) {
                    publish.put("audio", userInfo.audioPermission!!)
                }
                if (userInfo.videoPermission != null) {
                    publish.put("video", userInfo.videoPermission!!)
                }
                if (userInfo.freeLayoutPermission != null) {
                    publish.put("freeLayout", userInfo.freeLayoutPermission!!)
                }
                permission.put("publish", publish)
                participantJson.put("permission", permission)
            }

            if (userInfo.extra != null) {
                participantJson.put("extension", userInfo.extra)
            }
            conferenceClient.updateParticipant(participantJson, UpdateParticipantActionCallback(this, participantJson, "updateParticipant $participantJson"))
            // A return of 0 means the request was sent, not that it succeeded. The result arrives
            // through UpdateParticipantActionCallback.
            return 0
        } catch (e: Exception) {
            Logger.error("NdConferenceClient", "updateParticipant error", e)
            return -1
        }
    }

    /**
     * 踢人
     */
    override fun dropParticipant(uid: String, message: String?): Int {
        Logger.info("NdConferenceClient", "dropParticipant userId = $uid message = $message")
        if (!isInConference) {
            return -1
        }
        try {
            var dropParticipant = JSONObject()
            dropParticipant.put("id", getParticipantIdByUserId(uid))
            dropParticipant.put("msg", message)
            conferenceClient.dropParticipant(dropParticipant,
                SimpleActionCallback<Any>("dropParticipant userId = $uid message = $message"))
            return 0
        } catch (e: JSONException) {
            Logger.error("NdConferenceClient", "dropParticipant failed", e)
            return -1
        }
    }

    /**
     * 与会者的一些特殊操作
     */
    override fun doParticipantControl(uid: String, operation: String, data: JSONObject?, callback: ActionCallback<Void?>?): Int {
        Logger.info("NdConferenceClient", "doParticipantControl userId=$uid operation=$operation data=$data")
        if (!isInConference) {
            return -1
        }
        val openId = getParticipantIdByUserId(uid)
        // A null data argument is replaced by an empty object, so the server and the callback
        // always receive a non-null payload.
        val controlData = data ?: JSONObject()
        conferenceClient.doParticipantControl(
            if (operation == "recyclePresenter") "" else openId,
            operation,
            controlData,
            DoParticipantControlActionCallback(
                callback,
                uid,
                operation,
                controlData,
                "doParticipantControl userId=$uid operation=$operation data=$controlData"
            )
        )
        return 0
    }

    /**
     * 发送自由布局消息
     */
    override fun sendFreeLayoutMessage(data: JSONObject): Observable<Boolean> {
        // Nothing is sent until the Observable is subscribed, and each subscription sends the
        // message again.
        return Observable.create { emitter -> conferenceClient.doFreeLayoutControl(data,
            SendFreeLayoutMessageActionCallback(emitter, "sendFreeLayoutMessage"))
        }
    }

    /**
     * 同步自由布局消息
     */
    override fun syncFreeLayoutMessage(data: JSONObject): Observable<JSONObject> {
        return Observable.create { emitter -> conferenceClient.syncFreeLayoutMessage(data, SyncFreeLayoutMessageActionCallback(emitter, "syncFreeLayoutMessage")) }
    }

    /**
     * 同步资源列表
     */
    override fun syncResourcesMessage(category: String, callback: ActionCallback<MutableMap<String, Resource>>) {
        resourceManager.sync(category, callback)
    }

    /**
     * 分配资源
     */
    override fun assignResource(category: String, no: String, userId: String, deviceType: String): Int {
        // Always returns 0. The outcome of the assignment is not reflected in the return value.
        resourceManager.assign(category, no, userId, deviceType)
        return 0
    }

    /**
     * 交换资源信息
     */
    override fun exchangeResource(category: String, no: String, userId: String, deviceType: String): Int {
        resourceManager.exchange(category, no, userId, deviceType)
        return 0
    }

    /**
     * 释放资源
     */
    override fun releaseResource(category: String, no: String, autoAssign: Boolean): Int {
        resourceManager.release(category, no, autoAssign)
        return 0
    }

    /**
     * 发送一些信号信息
     *
     * @param type 信号类型
     * @param message 信号信息
     * @param callback 消息处理结果回调
     */
    override fun sendSignalingMessage(type: String, message: JSONObject?, callback: ActionCallback<JSONObject?>) {
        conferenceClient.sendSignalingMessage(type, message, SendSignalingMessageActionCallback(callback, "sendSignalingMessage"))
    }

    /**
     * 使用外部数据进行视频数据传输
     */
    override fun startExternalVideoCapture(externalVideoCapturer: ExternalVideoCapturer, config: VideoEncoderConfiguration?): Int {
        // If video for this device is already published, the device is only unmuted instead of
        // starting a second capture.
        if (localStreamManager.hasPublishVideo(externalVideoCapturer.deviceId)) {
            Logger.info("NdConferenceClient", "no need startExternalDeviceCapture(${externalVideoCapturer.deviceId}), just unmute it")
            return localStreamManager.muteVideoStream(externalVideoCapturer.deviceId, false)
        }
        // A null config falls back to the manager's current encoder configuration.
        return localStreamManager.startExternalDeviceCapture(externalVideoCapturer,
            config ?: localStreamManager.videoEncoderConfiguration)
    }

    /**
     * 停止外部视频数据采集
     */
    override fun stopExternalVideoCapture(deviceId: String): Int {
        return localStreamManager.stopExternalVideoCapture(deviceId)
    }

    private fun getParticipantIdByUserId(userId: String?): String? {
        // Linear scan over the map. If several participants map to the same user, whichever the
        // iteration reaches first is returned. Returns null when none match.
        for ((participantId, participantUserId) in participantId2UserIdMap) {
            if (participantUserId == userId) {
                return participantId
            }
        }
        return null
    }

    /**
     * TextureViewRenderer视频播放界面的销毁事件
     */
    override fun getRenderViewRemoveObservable(rendererView: TextureViewRenderer): Observable<VideoCanvas> {
        // Emits only the removal events whose canvas holds this exact renderer view.
        return videoCanvasRemovePublish.filter { it.view == rendererView }
    }

    private fun createEglBase(): EglBase? {
        Logger.info("NdConferenceClient", "createEglBase")
        // On these brand and model pairs no EglBase is created and the method returns null, so
        // callers must accept a null root EGL context.
        if (Build.BRAND == "Xiaomi" && Build.MODEL == "MI NOTE Pro" ||
            Build.BRAND == "samsung" && Build.MODEL == "SM-N9100" ||
            Build.BRAND == "OnePlus" && Build.MODEL == "ONEPLUS A6010" ||
            Build.BRAND == "samsung" && Build.MODEL == "SM-G9550" ||
            Build.BRAND == "vivo" && Build.MODEL == "vivo Y66"
        ) {
            Logger.debug("NdConferenceClient", "don't create egl for this device")
        } else {
            var errorEglAttributes = listOf(
                "CONFIG_PIXEL_BUFFER",
                "CONFIG_PLAIN",
                "CONFIG_RGBA",
                "CONFIG_PIXEL_RGBA_BUFFER",
                "CONFIG_RECORDABLE"
            )
            // Fallback order: the first attribute set that EglBase.create accepts without throwing
            // is used. Keep this list index-aligned with the name list above, because the names
            // only label the attribute set that succeeded in the log.
            var configAttributes = listOf<IntArray>(
                EglBase.CONFIG_PIXEL_BUFFER,
                EglBase.CONFIG_PLAIN,
                EglBase.CONFIG_RGBA,
                EglBase.CONFIG_PIXEL_RGBA_BUFFER,
                EglBase.CONFIG_RECORDABLE
            )
            // A failure is logged and the next set is tried. If all five fail, execution falls
            // through to the error log and null is returned.
            for (i in configAttributes.indices) {
                Logger.info("NdConferenceClient", "try to init EglBase with attributes index = $i")
                try {
                    var context = EglBase.create(null, configAttributes.get(i))
                    Logger.info("NdConferenceClient", "init success with ${errorEglAttributes.get(i)}")
                    return context
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Logger.error(
                "NdConferenceClient",
                "Root EglBase init failed, brand = ${Build.BRAND}, model = ${Build.MODEL}"
            )
        }
        return null
    }
}
