package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.client.sdk.adapter.model.ChatMessage
import org.json.JSONObject

/**
 * Every member is abstract, so an implementer must override all callbacks, including the ones it
 * ignores.
 */
interface IRtcEngineEventHandler {

    /**
     * Both fields are mutable. volume defaults to 0 when not given.
     */
    class AudioVolumeInfo(var uid: String, var volume: Int = 0)

    /**
     * 本地客户端成功加入频道回调。
     *
     * @param roomId - 频道名。
     * @param uid - 该频道的用户ID。
     * @param elapsed - 本次加入频道所耗费的时间。
     */
    fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int)

    /**
     * 错误回调，一般是调用某个 API 后的返回结果，该回调只用作表示回调结果，不会触发退出频道。
     *
     * @param err - 错误码。
     */
    fun onError(err: Int)

    /**
     * 本地客户端成功离开频道回调，等这个回调回来后，sdk 内部才会清理 sessionId 等信息。
     */
    fun onLeaveChannel()

    /**
     * 远端用户/主播加入频道的回调。
     *
     * @param uid - 新加入频道的用户ID。
     * @param elapsed
     *           - 从本地用户调用 [NdRTC.joinChannel] 方法到该回调触发的延迟（毫秒）。
     */
    fun onUserJoined(uid: String, elapsed: Int)

    /**
     * 远端用户/主播暂时离线回调。触发离线的原因可能为：
     *
     * <ul>
     * <li>用户主动离开；</li>
     * <li>因过长时间收不到对方数据包，超时掉线。注意: 由于 SDK 使用的是不可靠通道，也有可能对方主动离开时数据包丢失，从而误判为超时掉线。</li>
     * </ul>
     *
     * @param uid
     *           - 离线的用户ID。
     * @param reason
     *           - 离线原因。
     */
    fun onUserOffline(uid: String, reason: Int)

    /**
     * Takes no arguments, so the request names no sender.
     */
    fun onRequestAudioEnabled()

    fun onRequestVideoEnabled()


    /**
     * 网络状态回调。
     * <p>
     * 网络状态回调，用于通知各个用户当前的网络状态
     */
    fun onNetworkStatusChanged(statusInfoArray: List<Pair<String, Int>>)

    /**
     * 频道人员禁言与解禁。
     *
     * @param chatMuted - 是否对当前用户进行禁言 / 解禁。
     */
    fun onChannelChatMuted(chatMuted: Boolean)

    /**
     * 频道聊天禁用。
     *
     * @param audioMuted - 是否禁言。
     * @param allowUnmuteBySelf - 是否允许用户自行解除禁言。
     */
    fun onChannelAudioMuted(audioMuted: Boolean, allowUnmuteBySelf: Boolean)

    /**
     * 加密。
     *
     * @param locked - 是否加密。
     */
    fun onChannelLocked(locked: Boolean)

    /**
     * mode arrives here as a String, while ChannelOptions.mode is an Int.
     */
    fun onChannelMode(mode: String?)

    /**
     * Only the uid is given, with no volume value.
     */
    fun onActiveSpeakerChanged(uid: String)

    /**
     * Audio mute is reported per user only, with no deviceId.
     */
    fun onUserMuteAudio(uid: String, muted: Boolean)

    /**
     * Unlike onUserMuteAudio, this carries a deviceId, so one uid can report mute state for
     * several devices separately.
     */
    fun onUserMuteVideo(uid: String, deviceId: String, muted: Boolean)

    /**
     * 受控静音。
     *
     * @param trackKind - 被静音的轨道类型。
     */
    fun onControlledMute(trackKind: TrackKind)

    /**
     * Each entry pairs a uid with its volume. The array may be empty.
     */
    fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>)

    /**
     * 获取chat消息回调
     *
     * @param message - 通过该频道发送的message。
     */
    fun onChatMessageReceived(message: ChatMessage)

    /**
     * freeLayout消息
     *
     * @param data - 通过该频道发送的消息。
     */
    fun onFreeLayoutMessage(data: JSONObject, from: String?)

    /**
     * TD消息
     *
     * @param data - 通过TD平台发送的消息。
     */
    fun onSignalingReceived(data: JSONObject, from: String, to: String)

    /**
     * 其他类型消息
     *
     * @param type - 消息类型。
     * @param data - 消息内容。
     */
    fun onOtherMessage(type: String, data: JSONObject)

    /**
     * ND-Link 扫出来的消息
     *
     * @param title - 标题。
     * @param url - 地址。
     */
    fun onToBookMark(title: String?, url: String?)

    ////////////////////////////////////////
    //////////////Channel Event/////////////
    ////////////////////////////////////////
    /**
     * 给用户名赋值。
     *
     * @param uid  - 用户 ID
     * @param name - 用户名
     */
    fun onNameUpdate(uid: String, name: String)

    /**
     * 用户上台/下台。
     *
     * @param uid - [用户|主播] ID。
     * @param status - true：上台，默认状态。
     */
    fun onStage(uid: String, status: Boolean)

    /**
     * 设置or取消 授权。
     *
     * @param uid - [用户|主播] ID。
     * @param status - true 授权，false 取消。
     */
    fun onAuthorized(uid: String, status: Boolean)

    /**
     * 用户禁言 / 解禁。
     *
     * @param uid - [用户|主播] ID。
     * @param status - true 禁言，false 解禁。
     */
    fun onChatMuted(uid: String, status: Boolean)

    /**
     * 用户举手。
     *
     * @param uid - [用户|主播] ID。
     * @param history  - 是否为历史举手记录。
     */
    fun onHandUp(uid: String, history: Boolean)

    /**
     * 用户放下手。
     *
     * @param uid - [用户|主播] ID。
     * @param bySelf  - true：自己放下，false: 由其他用户放下。
     */
    fun onHandDown(uid: String, bySelf: Boolean)

    /**
     * 设置or取消 设置管理员。
     *
     * @param uid - [用户|主播] ID。
     * @param host - true 设置为管理员，false 取消。
     */
    fun onHostChanged(uid: String, host: Boolean)

    /**
     * Only the new owner's uid is passed, with no previous owner.
     */
    fun onOwnerChanged(uid: String)

    fun onPhoneCall(uid: String, value: Int)

    /**
     * 打赏。
     *
     * @param  uid - [用户|主播] ID
     * @param  value - 打赏值
     * @param  delta - 本次变化量
     */
    fun onReward(uid: String, value: Int, delta: Int)


    /**
     * 用户角色改变回调。
     *
     * @param oldRole - 原角色。
     * @param newRole - 新角色。
     */
    fun onClientRoleChanged(oldRole: Int, newRole: Int)

    /**
     * The reason arrives as a text message, not a code.
     */
    fun onHangUp(message: String?)

    /**
     * This overloads onHostChanged. A call with (uid, Boolean) resolves to the two-argument
     * version, so implementers must handle both.
     */
    fun onHostChanged(userId: String?)
    ////////////////////////////////////////
    ///////////////Local Stream/////////////
    ////////////////////////////////////////

    /**
     * 连接状态改变回调
     *
     * @param state  - 当前的连接状态
     * @param reason - 引起当前状态改变的原因
     */
    fun onConnectionStateChanged(state: Int, reason: Int)

    /**
     * 网络连接类型改变回调，当 SDK 的网络类型发生变化时，触发该回调。
     *
     * @param connectionType 改变后的网络类型
     */
    fun onConnectionTypeChanged(connectionType: ConnectionType)

    fun onLiveStateChanged(state: Int, errorCode: Int)

    fun onLiveStreamStateChanged(state: Int, errorCode: Int)

    /**
     * 本地视频状态发生改变回调，该回调描述本地视频采集设备以及视频编码的状态。当视频状态发生变化时，触发该回调并返回当前状态。
     *
     * @param deviceId - 视频采集设备ID
     * @param state - 视频状态，详见 [LocalVideoStateType]。
     * @param error - 视频状态改变的错误码，详见 [LocalVideoStateReason]。
     */
    fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int)

    /**
     * The share type comes first, so a single callback serves every ShareType value.
     */
    fun onLocalShareStateChanged(shareType : ShareType, state: Int, error: Int)

    /**
     * Still abstract, so implementers must override it despite the deprecation.
     */
    @Deprecated("")
    fun onLocalScreenCastStateChanged(state: Int, error: Int)

    fun onLocalDeviceAudioStateChanged(state: Int, error: Int)

    fun onLocalAudioStateChanged(state: Int, error: Int)

    /**
     * 首帧本地视频数据发送回调。SDK 完成第一帧本地视频编码后，触发该回调。
     *
     * @param deviceId － 视频采集设备ID
     * @param width － 视频流宽（px）
     * @param height － 视频流高（px）
     * @param elapsed － 从 channel 加入到发送出第一帧的时间距离 (ms)。如果开启了音频模块, 则这个时间间隔包括接收第一帧本地音频采样的时间间隔. 如果只开启了视频, 则是接收第一帧本地视频采样的时间间隔.
     */
    fun onFirstLocalVideoFrame(deviceId: String, width: Int, height: Int, elapsed: Int)

    /**
     * Unlike onFirstLocalVideoFrame, only elapsed is passed, with no device ID or frame size.
     */
    fun onFirstLocalAudioFrame(elapsed: Int)

    fun onAudioRouteChanged(routing: Int)

    /**
     * Cloud recording and local recording each have their own callback with the same (state,
     * errorCode) shape.
     */
    fun onCloudRecordingStateChanged(state: Int, errorCode: Int)

    fun onRecordStateChanged(state: Int, errorCode: Int)

    ////////////////////////////////////////
    ///////////////Remote Stream////////////
    ////////////////////////////////////////
    /**
     * 远端视频状态发生改变回调，该回调描述接收远端视频流的状态。当远端视频状态发生变化时，触发该回调并返回当前状态。
     *
     * @param uid - view ID
     * @param deviceId - 视频采集设备ID
     * @param state - 视频状态，详见rtcsdk_remote_video_state_t。
     * @param reason - 视频状态改变的原因，详见rtcsdk_remote_video_state_reason_t。
     * @param elapsed - 从消息发出到本地接收，经历的时间，单位为ms
     */
    fun onRemoteVideoStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int)

    /**
     * Unlike onRemoteVideoStateChanged, no deviceId is passed, so there is one screen-cast state
     * per uid.
     */
    fun onRemoteScreenCastStateChanged(uid: String, state: Int, reason: Int, elapsed: Int)

    fun onRemoteAudioStateChanged(uid: String, state: Int, reason: Int, elapsed: Int)

    /**
     * 首帧远端视频数据接收解码回调。在确认接收到远端用户发送的第一帧视频流并完成解码之后，触发该回调。
     *
     * @param uid - 视频源的用户ID。
     * @param deviceId - 视频采集设备ID
     * @param width - 视频流宽（像素）
     * @param height - 视频流高（px）
     * @param elapsed - 从远端用户加入到本地接收第一帧视频解码回调的延迟（毫秒）
     */
    fun onFirstRemoteVideoDecoded(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int)

    /**
     * 首帧远端视频数据接收回调。在确认接收到远端用户发送的第一帧视频流之后，触发该回调。
     *
     * @param uid - 视频源的用户ID。
     * @param deviceId - 视频采集设备ID
     * @param width - 视频流宽（像素）
     * @param height - 视频流高（px）
     * @param elapsed - 从远端用户加入到本地接收第一帧视频的延迟（毫秒）
     */
    fun onFirstRemoteVideoFrame(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int)

    /**
     * Mirrors onFirstRemoteVideoDecoded without a deviceId.
     */
    fun onFirstRemoteScreenCastDecoded(uid: String, width: Int, height: Int, elapsed: Int)

    /**
     * Mirrors onFirstRemoteVideoFrame without a deviceId.
     */
    fun onFirstRemoteScreenCastFrame(uid: String, width: Int, height: Int, elapsed: Int)

    ////////////////////////////////////////
    ///////////////ExternalDevice////////////
    ////////////////////////////////////////
    /**
     * 当外接设备状态改变的时候触发，例如：异常的断开或者插入。
     * 内置设备不会触发回调
     *
     * @param device 设备
     * @param state 状态类型
     */
    fun onExternalDeviceStateChanged(device: ExternalDevice, state: Int)

    /**
     * The media that the room reports (see MediaInformation).
     */
    fun onMediaInformation(mediaInformation: MediaInformation) {}
}
