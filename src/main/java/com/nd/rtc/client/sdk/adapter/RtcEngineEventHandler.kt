/*
 * Provides an open implementation of IRtcEngineEventHandler in which every callback has an empty
 * body, so a subclass overrides only the events it needs and inherits no-ops for the rest. The
 * class keeps no state and requires no call order; whatever invokes these callbacks decides when
 * and on which thread they fire. Because the class is open but not abstract, it must implement
 * every abstract member of the interface, so a new abstract interface method needs an empty
 * override here as well.
 */
package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.client.sdk.adapter.model.ChatMessage

import org.json.JSONObject

/**
 * 事件回调基类（默认均为空实现）
 */
open class RtcEngineEventHandler : IRtcEngineEventHandler {
    /**
     * Empty body: an error code sent to a handler that does not override this is dropped without
     * any logging or rethrow.
     */
    override fun onError(err: Int) {

    }

    override fun onReward(uid: String, value: Int, delta: Int) {

    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {

    }

    override fun onConnectionTypeChanged(connectionType: ConnectionType) {

    }

    override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {

    }

    override fun onLeaveChannel() {

    }

    override fun onNameUpdate(uid: String, name: String) {

    }

    override fun onStage(uid: String, status: Boolean) {

    }

    override fun onChatMuted(uid: String, status: Boolean) {

    }

    override fun onUserJoined(uid: String, elapsed: Int) {

    }

    override fun onUserOffline(uid: String, reason: Int) {

    }

    override fun onUserMuteAudio(uid: String, muted: Boolean) {

    }

    /**
     * Video callbacks carry a deviceId next to the uid, so one user can report a separate mute
     * state for each device.
     */
    override fun onUserMuteVideo(uid: String, deviceId: String, muted: Boolean) {

    }

    override fun onChatMessageReceived(message: ChatMessage) {

    }

    /**
     * This is the first of two onHostChanged overloads. Its id is nullable, so an override must
     * handle null.
     */
    override fun onHostChanged(userId: String?) {

    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {

    }

    override fun onLocalDeviceAudioStateChanged(state: Int, error: Int) {

    }

    /**
     * Marked deprecated with an empty message. Overriding it still compiles, but the compiler
     * warns about overriding a deprecated member.
     */
    @Deprecated("")
    override fun onLocalScreenCastStateChanged(state: Int, error: Int) {

    }

    override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {

    }

    /**
     * Reports state through an Int paired with a ShareType value, so a single override can tell
     * share kinds apart.
     */
    override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {

    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {

    }

    override fun onFirstLocalVideoFrame(deviceId: String, width: Int, height: Int, elapsed: Int) {

    }

    override fun onRemoteAudioStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {

    }

    override fun onRemoteScreenCastStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {

    }

    override fun onRemoteVideoStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int) {

    }

    override fun onFirstRemoteVideoFrame(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int) {

    }

    override fun onFirstRemoteScreenCastFrame(uid: String, width: Int, height: Int, elapsed: Int) {

    }

    override fun onFirstRemoteVideoDecoded(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int) {

    }

    override fun onFirstRemoteScreenCastDecoded(uid: String, width: Int, height: Int, elapsed: Int) {

    }

    override fun onAuthorized(uid: String, status: Boolean) {

    }

    override fun onPhoneCall(uid: String, value: Int) {

    }

    override fun onCloudRecordingStateChanged(state: Int, errorCode: Int) {

    }

    override fun onLiveStateChanged(state: Int, errorCode: Int) {

    }

    override fun onRecordStateChanged(state: Int, errorCode: Int) {

    }

    override fun onLiveStreamStateChanged(state: Int, errorCode: Int) {

    }

    override fun onChannelAudioMuted(audioMuted: Boolean, allowUnmuteBySelf: Boolean) {

    }

    override fun onChannelChatMuted(chatMuted: Boolean) {

    }

    override fun onChannelLocked(locked: Boolean) {

    }

    override fun onChannelMode(mode: String?) {

    }

    override fun onActiveSpeakerChanged(uid: String) {

    }

    override fun onOwnerChanged(uid: String) {

    }

    /**
     * The sender is nullable here, unlike onSignalingReceived, so an override must not assume that
     * a sender is present.
     */
    override fun onFreeLayoutMessage(data: JSONObject, from: String?) {

    }

    override fun onHandDown(uid: String, bySelf: Boolean) {

    }

    override fun onHandUp(uid: String, history: Boolean) {

    }

    override fun onAudioRouteChanged(routing: Int) {

    }

    /**
     * The default ignores the array whatever its length, including an empty one.
     */
    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {

    }

    override fun onToBookMark(title: String?, url: String?) {

    }

    override fun onExternalDeviceStateChanged(device: ExternalDevice, state: Int) {

    }

    override fun onHangUp(message: String?) {

    }

    override fun onControlledMute(trackKind: TrackKind) {

    }

    override fun onOtherMessage(type: String, data: JSONObject) {

    }

    override fun onSignalingReceived(data: JSONObject, from: String, to: String) {

    }

    override fun onRequestVideoEnabled() {

    }

    override fun onRequestAudioEnabled() {

    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {

    }

    /**
     * Each Pair couples a String with an Int. The empty body accepts the list regardless of its
     * size or contents.
     */
    override fun onNetworkStatusChanged(statusInfoArray: List<Pair<String, Int>>) {

    }

    /**
     * This is the second onHostChanged overload, told apart from the nullable one by its non-null
     * uid and host flag. A subclass that overrides only one overload still gets the no-op for the
     * other.
     */
    override fun onHostChanged(uid: String, host: Boolean) {
    }
}
