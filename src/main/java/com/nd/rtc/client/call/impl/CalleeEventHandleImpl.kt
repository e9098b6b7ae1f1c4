/*
 * Turns call events into per-user state changes for a single callback. Most overrides only defer
 * to the interface defaults and add nothing. Reject, busy, disconnect, leave, enter, offline,
 * online, accept and timeout events are each mapped to one Callee.State value. That value is
 * passed to the callback with the user's uid, and the callback's owner decides how to apply it.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.InvitedInfo
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall

/**
 * 被邀代理
 */
class CalleeEventHandleImpl(private val callback: ICallback) : NdRtcCallingEventHandler {

    /**
     * From here through onFirstVideoFrameDecoded the overrides are pure pass-throughs and produce
     * no callback.
     */
    override fun onSentInvited(callees: Array<out String>) {
        super.onSentInvited(callees)
    }

    override fun onCancelByUserId(uid: String) {
        super.onCancelByUserId(uid)
    }

    override fun onInvited(invitedInfo: InvitedInfo) {
        super.onInvited(invitedInfo)
    }

    override fun onCallEnd(uid: String) {
        super.onCallEnd(uid)
    }

    override fun onLocalVideoStateChanged(deviceId: String, localVideoState: Int, error: Int) {
        super.onLocalVideoStateChanged(deviceId, localVideoState, error)
    }

    override fun onLocalAudioStateChanged(localAudioState: Int, error: Int) {
        super.onLocalAudioStateChanged(localAudioState, error)
    }

    override fun onLocalAction(action: Int, error: Int) {
        super.onLocalAction(action, error)
    }

    override fun onJoinChannel(uid: String, userId: String, channelId: String, channelName: String) {
        super.onJoinChannel(uid, userId, channelId, channelName)
    }

    override fun onError(err: Int, errorMsg: String, isFinish: Boolean) {
        super.onError(err, errorMsg, isFinish)
    }

    override fun onVideoMuted(uid: String, deviceId: String, muted: Boolean) {
        super.onVideoMuted(uid, deviceId, muted)
    }

    override fun onAudioMuted(uid: String, mute: Boolean) {
        super.onAudioMuted(uid, mute)
    }

    override fun onUserNetworkStatusChanged(stats: Array<out Pair<String, Int>>) {
        super.onUserNetworkStatusChanged(stats)
    }

    override fun onDisconnect(state: Int) {
        super.onDisconnect(state)
    }

    override fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {
        super.onCallTypeChange(type)
    }

    override fun onCallStateChanged(state: Int) {
        super.onCallStateChanged(state)
    }

    override fun onAudioRouteChanged(state: Int) {
        super.onAudioRouteChanged(state)
    }

    override fun onFirstVideoFrameDecoded(uid: String, width: Int, height: Int) {
        super.onFirstVideoFrameDecoded(uid, width, height)
    }

    override fun onRejectByUserId(uid: String) {
        super.onRejectByUserId(uid)
        callback.onStateChanged(uid, Callee.State.reject)
    }

    override fun onUserBusy(uid: String) {
        super.onUserBusy(uid)
        callback.onStateChanged(uid, Callee.State.busy)
    }

    override fun onUserDisconnect(uid: String) {
        super.onUserDisconnect(uid)
        // A user disconnect is reported as joinfail, not end, which keeps it apart from a normal
        // leave.
        callback.onStateChanged(uid, Callee.State.joinfail)
    }

    override fun onUserLeave(uid: String) {
        super.onUserLeave(uid)
        // Leaving after the call maps to end; entering, below, maps to dialog.
        callback.onStateChanged(uid, Callee.State.end)
    }

    override fun onUserEnter(uid: String) {
        super.onUserEnter(uid)
        callback.onStateChanged(uid, Callee.State.dialog)
    }

    override fun onCalleeOffline(uidArr: Array<out String>) {
        super.onCalleeOffline(uidArr)
        // One callback is sent per uid, so an empty array produces no callbacks.
        for (uid in uidArr) {
            callback.onStateChanged(uid, Callee.State.offline)
        }
    }

    override fun onCalleeOnLine(uid: String) {
        super.onCalleeOnLine(uid)
        callback.onStateChanged(uid, Callee.State.online)
    }

    override fun onCalleeAccept(uid: String) {
        // Unlike the events above, this one and onUserTimeout do not call the interface default
        // first; they only report the new state.
        callback.onStateChanged(uid, Callee.State.connecting)
    }

    override fun onUserTimeout(uid: String) {
        callback.onStateChanged(uid, Callee.State.timeout)
    }

    /**
     * Receives the uid and its new state, once per user for each event.
     */
    interface ICallback {
        fun onStateChanged(uid: String, state: Callee.State)
    }
}
