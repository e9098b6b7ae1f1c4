/*
 * Turns callbacks from the underlying RTC client into state on the shared NdrtcSdkEngine and into
 * adapter events. Almost every override calls the superclass, writes the engine fields it touches,
 * and then posts an event through engine.notifyEvent, so listeners read state that is already
 * updated. Join success fills the channel fields and userInfoMap. Connection state 1 resets them
 * through doOnLeaveChannel. User updates compare the previous and the new UserInfo field by field
 * and emit only on real changes. The handler keeps one flag of its own, for empty volume
 * indications.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.Channel
import com.nd.rtc.client.IRtcEngineEventHandler
import com.nd.rtc.client.NetworkStatusInfo
import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.sdk.adapter.ConnectionType
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.sdk.adapter.client.utils.ServerTimeUtil
import com.nd.rtc.client.sdk.adapter.store.UserStore
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import org.json.JSONObject
import owt.base.MediaConstraints

/**
 * Holds the engine that every callback writes to. Only onConnectionStateChanged posts a task to
 * the main thread; every other callback reports through engine.notifyEvent.
 */
class RtcEventHandler(internal val engine: NdrtcSdkEngine) : IRtcEngineEventHandler() {

  override fun onConnectionStateChanged(state: Int, reason: Int) {
    super.onConnectionStateChanged(state, reason)
    engine.connectionState = state
    engine.connectionStateReason = reason
    // For state 1 the reset runs after the raw values are stored, so connectionStateReason ends as
    // 0. The task below still receives the original reason.
    if (state == 1) {
      doOnLeaveChannel()
    }

    // Posted after the reset, so when the state is 1 the main-thread task sees the cleared engine
    // state.
    SchedulersUtils.runOnMainThread(ConnectionStateChangedTask(this, state, reason), null)
  }

  /**
   * Copies the channel snapshot into the engine before notifying. Only after that does it adjust
   * local media, chat mute and external cameras for the joining user.
   */
  override fun onJoinChannelSuccess(channel: Channel, userInfo: UserInfo, elapsed: Int) {
    super.onJoinChannelSuccess(channel, userInfo, elapsed)
    UserStore.setCurrentUid(userInfo.userId)
    engine.userInfoMap[userInfo.id] = userInfo
    engine.innerChannelRoomId = channel.id
    engine.innerChannelRoomNo = channel.no
    engine.innerOwner = channel.owner
    engine.innerChannelAudioMuted = channel.audioMuted
    engine.innerChannelAllowUnmuteBySelf = channel.allowUnmuteBySelf
    // A null presenter list is stored as empty, so the list comparison in onChannelPresenters
    // always has a non-null value.
    engine.innerPresenters = channel.presenters ?: emptyList()
    engine.innerChannelRecording = channel.recording
    engine.innerChannelCloudRecording = channel.cloudRecording
    engine.innerChannelInLiveCast = channel.inLiveCast
    engine.innerChannelLiveStream = channel.liveStream
    engine.innerChannelLocked = channel.lock
    engine.innerChannelIfStage = channel.ifStage
    engine.innerChannelLinkNum = channel.linkNum
    // Non-null mock values override what the channel reports, for both publishMultiStream and
    // multiCameras.
    engine.innerPublishMultiStream = engine.mockPublishMultiStream ?: channel.publishMultiStream
    engine.innerMultiCameras = engine.mockMultiCameras ?: channel.multiCameras
    // The chat is muted only when the extension's chatMode is exactly "white". A null extension or
    // a missing key gives false.
    engine.innerChannelChatMuted = channel.extension?.optString("chatMode", "black") == "white"
    engine.innerChannelCreateTime = channel.createTime
    // Empties the previous set object before replacing it with a copy of the channel's roles.
    engine.onStageRoles.clear()
    engine.onStageRoles = channel.onStageRoles.toMutableSet()
    engine.innerJoinTime = ServerTimeUtil.computeServerTime()
    engine.innerChannelMode = channel.mode
    // hasJoined is set before the event, so listeners reacting to OnJoinChannelSuccess already see
    // the joined state.
    engine.hasJoined = true
    engine.notifyEvent(OnJoinChannelSuccess(channel, userInfo, elapsed))

    // Users who are not on stage start with local audio and video turned off.
    if (!engine.isOnStage(userInfo)) {
      engine.enableLocalAudio(false)
      engine.enableLocalVideo(false)
    }

    // Same presenter chat rule as the role branch of onUserInfoUpdated: 3 when the channel chat
    // mode is white, otherwise 6.
    if (userInfo.isPresenter && engine.chatMuted(userInfo)) {
      if (engine.innerChannelChatMuted) {
        engine.chatMute(3, listOf(userInfo.userId))
      } else {
        engine.chatMute(6, listOf(userInfo.userId))
      }
    }

    // Mock devices are keyed by id, so duplicate ids keep the last one. The USB monitor registered
    // here is unregistered in doOnLeaveChannel.
    if (engine.innerMultiCameras) {
      engine.mockExternalDevices.forEach { engine.externalDevices[it.id] = it }
      engine.usbMonitor.register()
    }
  }

  override fun onChannelLocked(locked: Boolean) {
    super.onChannelLocked(locked)
    engine.innerChannelLocked = locked
    engine.notifyEvent(ChannelLocked(locked))
  }

  override fun onChannelPresenters(presenters: List<String>) {
    super.onChannelPresenters(presenters)
    // List equality decides the change. An update to an empty list is stored but never announced,
    // and an identical list is not announced again.
    val presentersChanged = engine.innerPresenters != presenters
    engine.innerPresenters = presenters
    if (presentersChanged && presenters.isNotEmpty()) {
      engine.notifyEvent(ChannelPresenters(presenters))
    }
  }

  override fun onChannelAudioMuted(audioMuted: Boolean, allowUnmuteBySelf: Boolean) {
    super.onChannelAudioMuted(audioMuted, allowUnmuteBySelf)
    engine.innerChannelAudioMuted = audioMuted
    engine.innerChannelAllowUnmuteBySelf = allowUnmuteBySelf
    engine.notifyEvent(ChannelAudioMuted(audioMuted, allowUnmuteBySelf))
  }

  override fun onChannelExtension(extension: JSONObject?) {
    super.onChannelExtension(extension)
    // Extensions that are null or lack chatMode change nothing and send nothing.
    extension ?: return
    if (extension.has("chatMode")) {
      val chatMuted = extension.optString("chatMode", "black") == "white"
      // Returns early, so repeated identical modes emit no events.
      if (engine.innerChannelChatMuted == chatMuted) {
        return
      }
      engine.innerChannelChatMuted = chatMuted
      engine.notifyEvent(ChannelChatMuted(chatMuted))
      // Emits one event per user currently in userInfoMap, after the channel-level event.
      engine.userInfoMap.values.forEach {
        engine.notifyEvent(ChannelExtensionChatMuted(it, this))
      }
    }
  }

  override fun onChannelMode(mode: String?) {
    super.onChannelMode(mode)
    engine.innerChannelMode = mode
    engine.notifyEvent(ChannelMode(mode))
  }

  /**
   * Returns every channel and local field to its pre-join default. Some defaults are not false:
   * allowUnmuteBySelf and ifStage are true and linkNum is -1. In the shown code it is called only
   * when the connection state becomes 1.
   */
  private fun doOnLeaveChannel() {
    engine.hasJoined = false
    engine.cloudRecordDispose?.dispose()
    engine.clearCompositeDisposable()
    engine.enableLocalAudio = false
    engine.enableLocalVideo = false
    engine.audioState = 0
    engine.deviceAudioState = 0
    engine.videoState.clear()
    engine.externalDevices.clear()
    engine.innerChannelAudioMuted = false
    engine.innerChannelAllowUnmuteBySelf = true
    engine.innerPresenters = listOf()
    engine.innerChannelRecording = false
    engine.innerChannelCloudRecording = false
    engine.innerChannelInLiveCast = false
    engine.innerChannelLiveStream = false
    engine.innerChannelLocked = false
    engine.innerChannelIfStage = true
    engine.innerChannelLinkNum = -1
    engine.innerPublishMultiStream = false
    engine.innerMultiCameras = false
    engine.innerChannelChatMuted = false
    engine.innerChannelCreateTime = 0L
    engine.onStageRoles.clear()
    engine.innerJoinTime = 0L
    engine.innerChannelMode = null
    engine.handUp = false
    engine.nickName = null
    engine.currentShareType = null
    engine.userInfoMap.clear()
    engine.localRecordingSet.clear()
    engine.cloudRecordOwner = null
    engine.cloudRecordId = null
    engine.historyCloudRecordOwner = null
    engine.defaultVideoDeviceId = ""
    // Forces the stored state to 1 and clears the reason, overwriting the values
    // onConnectionStateChanged wrote just before.
    engine.connectionState = 1
    engine.connectionStateReason = 0
    engine.usbMonitor.unregister()
    // Android's unbindService throws when the connection is not bound. The empty catch lets the
    // reset finish in that case.
    try {
      engine.context.unbindService(engine.screenAnnotationServiceConnection)
    } catch (e: Exception) {

    }
  }

  override fun onUserJoined(uid: String, userInfo: UserInfo, elapsed: Int) {
    super.onUserJoined(uid, userInfo, elapsed)
    // Keyed by the callback's uid. onUserInfoUpdated later reads it as the previous value.
    engine.userInfoMap[uid] = userInfo
    engine.notifyEvent(RtcEngineEventHandlerOnUserJoined(uid, elapsed))
  }

  override fun onUserOffline(uid: String, reason: Int) {
    super.onUserOffline(uid, reason)
    engine.userInfoMap.remove(uid)
    engine.notifyEvent(RtcEngineEventHandlerOnUserOffline(uid, reason))
  }

  /**
   * last is read before the map is overwritten, so each changed field is compared against the old
   * UserInfo. If the user was unknown, last is null and every comparison counts as changed.
   */
  override fun onUserInfoUpdated(uid: String, userInfo: UserInfo, updateFields: Set<String>, bySelf: Boolean) {
    super.onUserInfoUpdated(uid, userInfo, updateFields, bySelf)
    val last = engine.userInfoMap[uid]
    engine.userInfoMap[uid] = userInfo
    // Each field name is handled on its own, so one update naming several fields can emit several
    // events. Names not listed here are ignored.
    updateFields.forEach {
      if (it == "nickname") {
        engine.notifyEvent { onNameUpdate(uid, userInfo.userAccount!!) }
      }

      if (it == "role") {
        engine.notifyEvent { onHostChanged(userInfo.id, userInfo.isPresenter) }
        // The chat-mute call applies only when the local user is the one becoming a presenter.
        if (userInfo.isPresenter && userInfo.id == engine.currentUid) {
          if (engine.chatMuted(userInfo)) {
            if (engine.innerChannelChatMuted) {
              engine.chatMute(3, listOf(userInfo.userId))
            } else {
              engine.chatMute(6, listOf(userInfo.userId))
            }
          }
        }
        // When the local user leaves the stage, local audio and video are turned off after the
        // onStage event.
        if (last == null || engine.isOnStage(last) != engine.isOnStage(userInfo)) {
          engine.notifyEvent { onStage(uid, engine.isOnStage(userInfo)) }
          if (uid == engine.currentUid && !engine.isOnStage(userInfo)) {
            engine.enableLocalAudio(false)
            engine.enableLocalVideo(false)
          }
        }
      }

      // onHandUp always receives false. onHandDown receives bySelf.
      if (it == "handL") {
        if (last == null || last.isHandUp() != userInfo.isHandUp()) {
          if (userInfo.isHandUp()) {
            engine.notifyEvent { onHandUp(uid, false) }
          } else {
            engine.notifyEvent { onHandDown(uid, bySelf) }
          }
        }
      }

      if (it == "permission") {
        // Emits only when the result of engine.authorized flips, or when the user was not known
        // before.
        if (last == null || engine.authorized(last) != engine.authorized(userInfo)) {
          engine.notifyEvent { onAuthorized(uid, engine.authorized(userInfo)) }
        }
      }

      if (it == "extension") {
        // The chat-mute event fires only when engine.chatMuted gives a different result for the
        // old and new UserInfo.
        if (last == null || engine.chatMuted(last) != engine.chatMuted(userInfo)) {
          engine.notifyEvent { onChatMuted(uid, engine.chatMuted(userInfo)) }
        }
        // A missing extra or a missing "reward" key both count as 0. For example, old 2 and new 5
        // emit UserInfoUpdatedReward(5, 2, ...), while a missing value against 0 emits nothing.
        val newRewardNum = userInfo.extra?.optInt("reward") ?: 0
        val oldRewardNum = last?.extra?.optInt("reward") ?: 0
        if (oldRewardNum != newRewardNum) {
          engine.notifyEvent(UserInfoUpdatedReward(newRewardNum, oldRewardNum, this, uid, userInfo, last, bySelf))
        }
        // Uses the same zero default as the reward count above. The event carries only the new
        // phoneCall value.
        val newPhoneCall = userInfo.extra?.optInt("phoneCall") ?: 0
        val oldPhoneCall = last?.extra?.optInt("phoneCall") ?: 0
        if (oldPhoneCall != newPhoneCall) {
          engine.notifyEvent(UserInfoUpdatedPhoneCall(newPhoneCall, this, uid, userInfo, last, bySelf))
        }
      }
    }
  }

  override fun onNetworkTypeChanged(type: Int) {
    super.onNetworkTypeChanged(type)
    Logger.info("NdrtcSdkEngine", "onNetworkTypeChanged $type")
    // Codes -1 and 1 to 6 map to named types; any other code, including 0 or 7, maps to
    // CONNECTION_NONE.
    engine.currentConnectionType = when (type) {
      -1 -> ConnectionType.CONNECTION_UNKNOWN
      1 -> ConnectionType.CONNECTION_ETHERNET
      2 -> ConnectionType.CONNECTION_WIFI
      3 -> ConnectionType.CONNECTION_2G
      4 -> ConnectionType.CONNECTION_3G
      5 -> ConnectionType.CONNECTION_4G
      6 -> ConnectionType.CONNECTION_5G
      else -> ConnectionType.CONNECTION_NONE
    }
    val connectionType = engine.currentConnectionType
    engine.notifyEvent(OnNetworkTypeChanged(connectionType))
  }

  override fun onUserMuteAudio(uid: String, muted: Boolean) {
    super.onUserMuteAudio(uid, muted)
    engine.notifyEvent(RtcEngineEventHandlerOnUserMuteAudio(uid, muted))
  }

  override fun onUserMuteVideo(uid: String, deviceId: String, muted: Boolean) {
    super.onUserMuteVideo(uid, deviceId, muted)
    engine.notifyEvent(RtcEngineEventHandlerOnUserMuteVideo(uid, deviceId, muted))
  }

  override fun onFirstLocalAudioFrame(elapsed: Int) {
    super.onFirstLocalAudioFrame(elapsed)
    engine.notifyEvent(FirstLocalAudioFrame(elapsed))
  }

  override fun onFirstLocalVideoFrame(deviceId: String, width: Int, height: Int, elapsed: Int) {
    super.onFirstLocalVideoFrame(deviceId, width, height, elapsed)
    engine.notifyEvent(FirstLocalVideoFrame(deviceId, width, height, elapsed))
  }

  override fun onLocalAudioStateChanged(state: Int, error: Int) {
    super.onLocalAudioStateChanged(state, error)
    // Collapses the state to two values: 0 and 3 become 0, and any other state, for example 2,
    // becomes 1.
    engine.audioState = when (state) {
      0, 3 -> 0
      else -> 1
    }
    engine.notifyEvent(OnLocalAudioStateChanged(state, error))
  }

  override fun onLocalDeviceAudioStateChanged(state: Int, error: Int) {
    super.onLocalDeviceAudioStateChanged(state, error)
    // Only states 0 and 2 are stored and reported. Other states return with no event. State 2 is
    // stored as 1.
    if (state != 0 && state != 2) {
      return
    }
    engine.deviceAudioState = when (state) {
      0 -> 0
      else -> 1
    }
    engine.notifyEvent(OnLocalDeviceAudioStateChanged(state, error))
  }

  override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
    super.onLocalVideoStateChanged(deviceId, state, error)
    // Same collapse as audio, kept per device id, so cameras are tracked independently.
    engine.videoState[deviceId] = when (state) {
      0, 3 -> 0
      else -> 1
    }
    engine.notifyEvent(OnLocalVideoStateChanged(deviceId, state, error))
  }

  override fun onLocalScreenCastStateChanged(state: Int, error: Int) {
    super.onLocalScreenCastStateChanged(state, error)
    Logger.info("NdrtcSdkEngine", "onLocalScreenCastStateChanged state:$state, error:$error")
    // State 3 only emits. State 0 emits, clears the share type only if it is a screen share
    // (leaving a whiteboard share intact), and hides annotation. State 1 sets the screen share,
    // emits, and shows annotation. Other states do nothing.
    if (state == 3) {

      engine.notifyEvent(OnLocalScreenCastStateChanged1(state, error))

    } else if (state == 0) {

      engine.notifyEvent(OnLocalScreenCastStateChanged2(state, error))
      if (engine.currentShareType?.type == ShareType.ShareTypeEnum.SCREEN) {
        engine.currentShareType = null
      }
      engine.hideScreenAnnotation()

    } else if (state == 1) {

      engine.currentShareType = ShareType.DEFAULT_SCREEN
      engine.notifyEvent(OnLocalScreenCastStateChanged3(state, error))
      engine.showScreenAnnotation()
    }
  }

  override fun onLocalWhiteboardStateChanged(state: Int, error: Int) {
    super.onLocalWhiteboardStateChanged(state, error)
    Logger.info("NdrtcSdkEngine", "onLocalWhiteboardStateChanged $state $error")
    // With an external live capturer, whiteboard callbacks neither change the share type nor emit.
    if (engine.isExternalLiveCapturerSupported()) {
      return
    }
    // State 0 clears only a whiteboard share. States 1 and 2 set it. Any other state still emits
    // without touching the share type.
    if (state == 0) {
      if (engine.currentShareType?.type == ShareType.ShareTypeEnum.WHITEBOARD) {
        engine.currentShareType = null
      }
    } else if (state == 1 || state == 2) {
      engine.currentShareType = ShareType.DEFAULT_WHITEBOARD
    }
    engine.notifyEvent(OnLocalWhiteboardStateChanged(state, error))
  }

  override fun onRemoteAudioStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int) {
    super.onRemoteAudioStateChanged(uid, deviceId, state, reason, elapsed)
    // Only audio from device "0" is reported; other device ids are dropped.
    if (deviceId == "0") {
      engine.notifyEvent(RtcEngineEventHandlerOnRemoteAudioStateChanged(uid, state, reason, elapsed))
    }
  }

  override fun onRemoteVideoStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int) {
    super.onRemoteVideoStateChanged(uid, deviceId, state, reason, elapsed)
    engine.notifyEvent(RtcEngineEventHandlerOnRemoteVideoStateChanged(uid, deviceId, state, reason, elapsed))
  }

  override fun onFirstRemoteVideoFrame(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int) {
    super.onFirstRemoteVideoFrame(uid, deviceId, width, height, elapsed)
    engine.notifyEvent(OnFirstRemoteVideoFrame(uid, deviceId, width, height, elapsed))
  }

  override fun onFirstRemoteVideoDecoded(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int) {
    super.onFirstRemoteVideoDecoded(uid, deviceId, width, height, elapsed)
    engine.notifyEvent(OnFirstRemoteVideoDecoded(uid, deviceId, width, height, elapsed))
  }

  override fun onRemoteScreenCastStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {
    super.onRemoteScreenCastStateChanged(uid, state, reason, elapsed)
    engine.notifyEvent(RtcEngineEventHandlerOnRemoteScreenCastStateChanged(uid, state, reason, elapsed))
  }

  override fun onFirstRemoteScreenCastFrame(uid: String, width: Int, height: Int, elapsed: Int) {
    super.onFirstRemoteScreenCastFrame(uid, width, height, elapsed)
    engine.notifyEvent(OnFirstRemoteScreenCastFrame(uid, width, height, elapsed))
  }

  override fun onFirstRemoteScreenCastDecoded(uid: String, width: Int, height: Int, elapsed: Int) {
    super.onFirstRemoteScreenCastDecoded(uid, width, height, elapsed)
    engine.notifyEvent(FirstRemoteScreenCastDecoded(uid, width, height, elapsed))
  }

  override fun onRequestOpenDevice(trackKind: MediaConstraints.TrackKind) {
    super.onRequestOpenDevice(trackKind)
    // An audio request is reported for AUDIO or AUDIO_AND_VIDEO. A video request is reported only
    // when local video on device "0" is currently muted.
    if (trackKind == MediaConstraints.TrackKind.AUDIO || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO) {
      engine.notifyEvent(RtcEngineEventHandlerOnRequestAudioEnabled)
    }
    if (engine.isLocalVideoStreamMuted("0")) {
      if (trackKind == MediaConstraints.TrackKind.VIDEO || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO) {
        engine.notifyEvent(RtcEngineEventHandlerOnRequestVideoEnabled)
      }
    }
  }

  override fun onControlledMute(trackKind: MediaConstraints.TrackKind) {
    super.onControlledMute(trackKind)
    engine.notifyEvent(ControlledMute(trackKind))
  }

  override fun onAudioRouteChanged(routing: Int) {
    super.onAudioRouteChanged(routing)
    Logger.info("NdrtcSdkEngine", "onAudioRouteChanged routing:$routing")
    engine.notifyEvent(AudioRouteChangedAction(routing))
  }

  override fun onCustomMessage(data: JSONObject?, from: String?, to: String?) {
    super.onCustomMessage(data, from, to)
    try {
      // Messages without an "action" key are logged and dropped. Exceptions thrown while notifying
      // are swallowed.
      if (data != null && data.has("action")) {
        engine.notifyEvent(CustomMessage(data, from, to))
      } else {
        Logger.debug("NdrtcSdkEngine", "unknown signaling $data")
      }
    } catch (e: Exception) {

    }
  }

  override fun onError(err: Int) {
    super.onError(err)
    engine.notifyEvent(ErrorEvent(err))
  }

  /**
   * True right after an empty indication has been reported as AudioVolumeIndicationEmpty.
   */
  var hasNotifyEmptyAudioVolumeIndication = false

  override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>, totalVolume: Int) {
    super.onAudioVolumeIndication(speakers, totalVolume)
    Logger.debug("NdrtcSdkEngine", "onAudioVolumeIndication ${speakers.size}")
    // only the first empty indication in a row gets its own event
    if (speakers.isEmpty() && !hasNotifyEmptyAudioVolumeIndication) {
      engine.notifyEvent(AudioVolumeIndicationEmpty)
      hasNotifyEmptyAudioVolumeIndication = true
      return
    }

    // A second empty indication in a row also reaches here. It resets the flag and is sent as an
    // empty speaker list. Empties in a row therefore alternate: empty event, empty list, empty
    // event.
    hasNotifyEmptyAudioVolumeIndication = false

    // Copies each uid and volume into the adapter's own AudioVolumeInfo type, keeping the order of
    // the speakers.
    val speakerList = arrayListOf<com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler.AudioVolumeInfo>()
    speakers.forEach {
      Logger.debug("NdrtcSdkEngine", "speaker ${it.uid}, volume ${it.volume}")
      speakerList.add(com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler.AudioVolumeInfo(it.uid, it.volume))
    }
    engine.notifyEvent(AudioVolumeIndicationSpeakers(speakerList))
  }

  override fun onActiveSpeakerChanged(uid: String) {
    super.onActiveSpeakerChanged(uid)
    engine.notifyEvent(ActiveSpeakerChangedAction(uid))
  }

  override fun onLocalRecordingStateChanged(uid: String, recordId: String, state: Int, errorCode: Int) {
    super.onLocalRecordingStateChanged(uid, recordId, state, errorCode)
    // localRecordingSet maps uid to record id. Start marks recording and always emits. Stop
    // removes the uid and emits only when no recordings remain, so stopping one of two recordings
    // sends nothing.
    if (state == 1) { // 开始录制
      engine.localRecordingSet[uid] = recordId
      engine.innerChannelRecording = true
      engine.notifyEvent(OnLocalRecordingStateChanged1(state, errorCode))
    } else { // 停止录制
      engine.localRecordingSet.remove(uid)
      if (engine.localRecordingSet.isEmpty()) {
        engine.innerChannelRecording = false
        engine.notifyEvent(OnLocalRecordingStateChanged2(state, errorCode))
      }
    }
  }

  override fun onCloudRecordingStateChanged(uid: String, recordId: String, state: Int, errorCode: Int) {
    super.onCloudRecordingStateChanged(uid, recordId, state, errorCode)
    // State 1 records the owner and id. historyCloudRecordOwner is kept when recording stops,
    // while any other state clears the current owner and id.
    if (state == 1) {
      engine.also {
        it.cloudRecordOwner = uid
        it.cloudRecordId = recordId
        it.historyCloudRecordOwner = uid
      }
    } else {
      engine.cloudRecordOwner = null
      engine.cloudRecordId = null
    }
    engine.innerChannelCloudRecording = state == 1
    engine.notifyEvent(CloudRecordingStateChanged(state, errorCode))
  }

  override fun onFreeLayoutMessage(data: JSONObject, from: String?) {
    super.onFreeLayoutMessage(data, from)
    engine.notifyEvent(OnFreeLayoutMessage(data, from))
  }

  override fun onLiveStateChanged(state: Int, errorCode: Int) {
    super.onLiveStateChanged(state, errorCode)
    // Only state 1 counts as live; every other state clears the flag.
    engine.innerChannelInLiveCast = (state == 1)
    engine.notifyEvent(OnLiveStateChanged(state, errorCode))
  }

  override fun onLiveStreamStateChanged(state: Int, errorCode: Int) {
    super.onLiveStreamStateChanged(state, errorCode)
    // Same rule as onLiveStateChanged: only state 1 marks the live stream active.
    engine.innerChannelLiveStream = (state == 1)
    engine.notifyEvent(OnLiveStreamStateChanged(state, errorCode))
  }

  override fun onOtherSignalingMessage(type: String, data: JSONObject) {
    super.onOtherSignalingMessage(type, data)
    engine.notifyEvent(RtcEngineEventHandlerOnOtherSignalingMessage(type, data))
  }

  override fun onNetworkStatusChanged(statusInfoArray: Array<NetworkStatusInfo>) {
    super.onNetworkStatusChanged(statusInfoArray)
    // Every entry is forwarded as a uid and status pair, in array order. Poor statuses are only
    // logged in addition.
    val listStatus = ArrayList<Pair<String?, Int>>(statusInfoArray.size)
    for (statusInfo in statusInfoArray) {
      // A status below the value of NetworkStatus.good is logged as not good.
      if (statusInfo.status < NetworkStatusInfo.NetworkStatus.good.value) {
        Logger.info("NdrtcSdkEngine", "participant(${statusInfo.userId}) network not good: ${statusInfo.status}")
      }

      listStatus.add(Pair(statusInfo.userId, statusInfo.status))
    }
    engine.notifyEvent(OnNetworkStatusChanged(listStatus))
  }
}
