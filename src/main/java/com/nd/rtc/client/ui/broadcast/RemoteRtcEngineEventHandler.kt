/*
 * Forwards part of the engine's event callbacks to receivers in the same app as Android
 * broadcasts. Each forwarded callback packs its arguments into a Bundle under the BK_PARAM_* keys.
 * send then adds the callback name under BK_METHOD and broadcasts an Intent whose action comes
 * from getActionFilter, limited to this app's package. Five callbacks are forwarded: connection
 * state, connection type, join success, leave and other message. Every other callback only writes
 * a debug line naming itself. A receiver must register for getActionFilter's action and dispatch
 * on the BK_METHOD string.
 */
package com.nd.rtc.client.ui.broadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nd.rtc.client.sdk.adapter.ConnectionType
import com.nd.rtc.client.sdk.adapter.ExternalDevice
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.sdk.adapter.TrackKind
import com.nd.rtc.client.sdk.adapter.model.ChatMessage
import com.nd.rtc.logger.Logger
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * 通过广播发送IRtcEngineEventHandler事件
 */
class RemoteRtcEngineEventHandler(context: Context) : IRtcEngineEventHandler {
    /**
     * The application context is held, not the caller's context, so an Activity passed in is not
     * kept alive by this handler. If get() returns null, send drops the event without any log.
     */
    private val contextWeakRef: WeakReference<Context> = WeakReference(context.applicationContext)

    /**
     * Logs at debug level despite the name. Every callback that is not forwarded calls it, so
     * those events leave only a line such as "failed to onUserJoined".
     */
    private fun printError(method: String) {
        Logger.debug(TAG, "failed to $method")
    }

    /**
     * The action is rebuilt from the live context on each call, so the sender and receivers agree
     * as long as both use getActionFilter. For example, package "a.b" gives action
     * "a.b.NDRTC.RtcEngineEvent".
     */
    private fun send(method: String, bundle: Bundle) {
        contextWeakRef.get()?.let { context ->
            val actionFilter: String = getActionFilter(context)
            val intent = Intent(actionFilter)
            intent.setPackage(context.packageName)
            // Written after the caller's keys, so any parameter stored under "method" would be
            // overwritten by the callback name.
            bundle.putString(BK_METHOD, method)
            intent.putExtras(bundle)
            // The cast of BROADCAST_PERMISSION always yields null, so no receiver permission is
            // required. Delivery is narrowed only by the setPackage call above.
            context.sendBroadcast(intent, BROADCAST_PERMISSION as String?)
        }
    }

    companion object {

        /**
         * Appended to the package name, so each app that embeds this code gets its own action
         * string.
         */
        private const val ACTION_FILTER_SUFFIX = ".NDRTC.RtcEngineEvent"

        const val TAG = "RemoteRtcEngineEventHandler"

        //bundle key
        const val BK_METHOD = "method"

        //bundle value
        const val BK_METHOD_ON_JOIN_CHANNEL_SUCCESS = "onJoinChannelSuccess"
        /**
         * Receivers compare BK_METHOD against these string values, not against the constant names.
         */
        const val BK_METHOD_ON_LEAVE_CHANNEL = "onLeaveChannel"
        const val BK_METHOD_ON_CONNECTION_STATE_CHANGED = "onConnectionStateChanged"
        const val BK_METHOD_ON_CONNECTION_TYPE_CHANGED = "onConnectionTypeChanged"
        /**
         * The value sent is "onOtherMessage", and that is the string receivers must match.
         */
        const val BK_METHOD_ON_OTHER_CHANGED = "onOtherMessage"

        /**
         * onJoinChannelSuccess uses roomId, uid and elapsed. onConnectionStateChanged uses state
         * and reason, onConnectionTypeChanged uses connectionType, and onOtherMessage uses type
         * and data.
         */
        const val BK_PARAM_ROOM_ID = "roomId"
        const val BK_PARAM_UID = "uid"
        const val BK_PARAM_ELAPSED = "elapsed"
        const val BK_PARAM_STATE = "state"
        const val BK_PARAM_REASON = "reason"
        const val BK_PARAM_CONNECTION_TYPE = "connectionType"
        const val BK_PARAM_TYPE = "type"
        const val BK_PARAM_DATA = "data"

        /**
         * Being typed Void?, its only possible value is null. It serves as the receiverPermission
         * argument of sendBroadcast.
         */
        val BROADCAST_PERMISSION: Void? = null

        /**
         * Public so that a receiver registers with exactly the action that send uses.
         */
        fun getActionFilter(context: Context): String {
            return context.packageName + ACTION_FILTER_SUFFIX
        }
    }

    /**
     * Only the callback name is logged; the error code itself is not recorded anywhere.
     */
    override fun onError(err: Int) {
        printError("onError")
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        printError("onClientRoleChanged")
    }

    /**
     * Both ints pass through unchanged, and receivers read them with getInt under "state" and
     * "reason".
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        val bundle = Bundle()
        bundle.putInt(BK_PARAM_STATE, state)
        bundle.putInt(BK_PARAM_REASON, reason)
        send(BK_METHOD_ON_CONNECTION_STATE_CHANGED, bundle)
    }

    /**
     * The enum travels as its name string, so a receiver must rebuild it with
     * ConnectionType.valueOf. Renaming an enum constant changes what receivers see.
     */
    override fun onConnectionTypeChanged(connectionType: ConnectionType) {
        val bundle = Bundle()
        bundle.putString(BK_PARAM_CONNECTION_TYPE, connectionType.name)
        send(BK_METHOD_ON_CONNECTION_TYPE_CHANGED, bundle)
    }

    /**
     * roomId and uid go in as strings and elapsed as an int, each under its own BK_PARAM key.
     */
    override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
        val bundle = Bundle()
        bundle.putString(BK_PARAM_ROOM_ID, roomId)
        bundle.putString(BK_PARAM_UID, uid)
        bundle.putInt(BK_PARAM_ELAPSED, elapsed)
        send(BK_METHOD_ON_JOIN_CHANNEL_SUCCESS, bundle)
    }

    override fun onLeaveChannel() {
        // No arguments are sent, but send still adds the method key, so receivers can recognize
        // the event.
        send(BK_METHOD_ON_LEAVE_CHANNEL, Bundle())
    }

    override fun onUserJoined(uid: String, elapsed: Int) {
        printError("onUserJoined")
    }

    override fun onUserOffline(uid: String, reason: Int) {
        printError("onUserOffline")
    }

    override fun onFirstLocalAudioFrame(elapsed: Int) {
        printError("onFirstLocalAudioFrame")
    }

    override fun onFirstLocalVideoFrame(deviceId: String, width: Int, height: Int, elapsed: Int) {
        printError("onFirstLocalVideoFrame")
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        printError("onLocalAudioStateChanged")
    }

    override fun onLocalDeviceAudioStateChanged(state: Int, error: Int) {
        printError("onLocalDeviceAudioStateChanged")
    }

    override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
        printError("onLocalVideoStateChanged")
    }

    override fun onLocalScreenCastStateChanged(state: Int, error: Int) {
        printError("onLocalScreenCastStateChanged")
    }

    override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
        printError("onLocalShareStateChanged")
    }

    override fun onRemoteAudioStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {
        printError("onRemoteAudioStateChanged")
    }

    override fun onRemoteVideoStateChanged(
        uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int
    ) {
        printError("onRemoteVideoStateChanged")
    }

    override fun onFirstRemoteVideoFrame(
        uid: String, deviceId: String, width: Int, height: Int, elapsed: Int
    ) {
        printError("onFirstRemoteVideoFrame")
    }

    override fun onFirstRemoteVideoDecoded(
        uid: String, deviceId: String, width: Int, height: Int, elapsed: Int
    ) {
        printError("onFirstRemoteVideoDecoded")
    }

    override fun onRemoteScreenCastStateChanged(
        uid: String, state: Int, reason: Int, elapsed: Int
    ) {
        printError("onRemoteScreenCastStateChanged")
    }

    override fun onFirstRemoteScreenCastFrame(uid: String, width: Int, height: Int, elapsed: Int) {
        printError("onFirstRemoteScreenCastFrame")
    }

    override fun onFirstRemoteScreenCastDecoded(
        uid: String, width: Int, height: Int, elapsed: Int
    ) {
        printError("onFirstRemoteScreenCastDecoded")
    }

    override fun onUserMuteAudio(uid: String, muted: Boolean) {
        printError("onUserMuteAudio")
    }

    override fun onUserMuteVideo(uid: String, deviceId: String, muted: Boolean) {
        printError("onUserMuteVideo")
    }

    override fun onAudioRouteChanged(routing: Int) {
        printError("onAudioRouteChanged")
    }

    override fun onSignalingReceived(data: JSONObject, from: String, to: String) {
        printError("onSignalingReceived")
    }

    override fun onNameUpdate(uid: String, name: String) {
        printError("onNameUpdate")
    }

    override fun onOwnerChanged(uid: String) {
        printError("onOwnerChanged")
    }

    /**
     * This overload and the next one log the same text, so the log cannot show which of the two
     * fired.
     */
    override fun onHostChanged(userId: String?) {
        printError("onHostChanged")
    }

    override fun onHostChanged(uid: String, host: Boolean) {
        printError("onHostChanged")
    }

    override fun onChannelLocked(locked: Boolean) {
        printError("onChannelLocked")
    }

    override fun onChannelAudioMuted(audioMuted: Boolean, allowUnmuteBySelf: Boolean) {
        printError("onChannelAudioMuted")
    }

    override fun onChannelChatMuted(chatMuted: Boolean) {
        printError("onChannelChatMuted")
    }

    override fun onChannelMode(mode: String?) {
        printError("onChannelMode")
    }

    override fun onHandUp(uid: String, history: Boolean) {
        printError("onHandUp")
    }

    override fun onHandDown(uid: String, bySelf: Boolean) {
        printError("onHandDown")
    }

    override fun onHangUp(message: String?) {
        printError("onHangUp")
    }

    override fun onAuthorized(uid: String, status: Boolean) {
        printError("onAuthorized")
    }

    override fun onChatMuted(uid: String, status: Boolean) {
        printError("onChatMuted")
    }

    override fun onReward(uid: String, value: Int, delta: Int) {
        printError("onReward")
    }

    override fun onPhoneCall(uid: String, value: Int) {
        printError("onPhoneCall")
    }

    override fun onStage(uid: String, status: Boolean) {
        printError("onStage")
    }

    override fun onRequestAudioEnabled() {
        printError("onRequestAudioEnabled")
    }

    override fun onRequestVideoEnabled() {
        printError("onRequestVideoEnabled")
    }

    override fun onToBookMark(title: String?, url: String?) {
        printError("onToBookMark")
    }

    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        printError("onAudioVolumeIndication")
    }

    /**
     * The log text is "onMainSpeakerChanged", not the override's name, so searches for this event
     * must use that string.
     */
    override fun onActiveSpeakerChanged(uid: String) {
        printError("onMainSpeakerChanged")
    }

    override fun onRecordStateChanged(state: Int, errorCode: Int) {
        printError("onRecordStateChanged")
    }

    override fun onCloudRecordingStateChanged(state: Int, errorCode: Int) {
        printError("onCloudRecordingStateChanged")
    }

    override fun onLiveStateChanged(state: Int, errorCode: Int) {
        printError("onLiveStateChanged")
    }

    override fun onLiveStreamStateChanged(state: Int, errorCode: Int) {
        printError("onLiveStreamStateChanged")
    }

    /**
     * A Bundle cannot hold a JSONObject, so data is sent as its JSON text under "data". Receivers
     * must parse it back, for example with JSONObject(string).
     */
    override fun onOtherMessage(type: String, data: JSONObject) {
        val bundle = Bundle()
        bundle.putString(BK_PARAM_TYPE, type)
        bundle.putString(BK_PARAM_DATA, data.toString())
        send(BK_METHOD_ON_OTHER_CHANGED, bundle)
    }

    /**
     * The layout JSON and sender are dropped; only the callback name reaches the log.
     */
    override fun onFreeLayoutMessage(data: JSONObject, from: String?) {
        printError("onFreeLayoutMessage")
    }

    override fun onExternalDeviceStateChanged(device: ExternalDevice, state: Int) {
        printError("onExternalDeviceStateChanged")
    }

    override fun onChatMessageReceived(message: ChatMessage) {
        printError("onChatMessageReceived")
    }

    override fun onControlledMute(trackKind: TrackKind) {
        printError("onControlledMute")
    }

    /**
     * The status list is not logged or forwarded, so receivers never see network status changes.
     */
    override fun onNetworkStatusChanged(statusInfoArray: List<Pair<String, Int>>) {
        printError("onNetworkStatusChanged")
    }
}
