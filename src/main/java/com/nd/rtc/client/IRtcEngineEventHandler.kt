/*
 * Defines the callbacks through which the RTC client reports connection, channel, user, media,
 * device, recording and statistics events. Every callback is an open method with an empty body, so
 * a subclass overrides only the events it needs. The onChannel* callbacks carry single values that
 * match fields of the Channel passed to onJoinChannelSuccess. Nested classes are mutable holders
 * whose fields start at zero or null; RtcStats is passed to onLeaveChannel and AudioVolumeInfo to
 * onAudioVolumeIndication.
 */
package com.nd.rtc.client

import org.json.JSONObject
import owt.base.MediaConstraints

abstract class IRtcEngineEventHandler {

    /**
     * Every constructor parameter has a default, so AudioVolumeInfo() gives uid "0", volume 0 and
     * vad 0.
     */
    class AudioVolumeInfo(
            var uid: String = "0",        //uid of the speaker
            var volume: Int = 0,         //volume of speaker
            var vad: Int = 0
    )

    /**
     * Numeric fields start at zero and uid starts at null, so a stats object that was never filled
     * reads as zero delay, zero size and zero loss.
     */
    class RemoteVideoStats {
        var uid: String? = null
        var delay: Int = 0                      //network delay
        var width: Int = 0                      //width/height of remote video
        var height: Int = 0
        var receivedBitrate: Int = 0            //rx kbps
        var decoderOutputFrameRate: Int = 0     //frame rate in after decoder, fps
        var rendererOutputFrameRate: Int = 0    //frame rate in after renderer, fps
        var packetLossRate: Int = 0             //packet loss rate
        var rxStreamType: Int = 0               //remote stream type
        var totalFrozenTime: Int = 0            //remote stream total frozen time
        var frozenRate: Int = 0                 //remote stream frozen rate
    }

    /**
     * Byte and bit-rate counters are Int, so each holds at most 2147483647, about 2 GiB for a byte
     * count; the two CPU figures are the only Double fields.
     */
    class RtcStats {
        var totalDuration: Int = 0      //duration of current session
        var txBytes: Int = 0
        var rxBytes: Int = 0
        var txAudioBytes: Int = 0
        var txVideoBytes: Int = 0
        var rxAudioBytes: Int = 0
        var rxVideoBytes: Int = 0
        var txKBitRate: Int = 0         //tx kbps
        var rxKBitRate: Int = 0
        var rxAudioKBitRate: Int = 0
        var txAudioKBitRate: Int = 0
        var rxVideoKBitRate: Int = 0
        var txVideoKBitRate: Int = 0
        var lastmileDelay: Int = 0
        var txPacketLossRate: Int = 0
        var rxPacketLossRate: Int = 0
        var users: Int = 0                  //users count in current session
        var cpuAppUsage: Double = 0.0
        var cpuTotalUsage: Double = 0.0
    }

    /**
     * The body is empty, so a reported error is dropped unless a subclass overrides this method.
     */
    open fun onError(err: Int) {

    }

    /**
     * The Channel here is built from the conference info at join time, and its val properties keep
     * those values.
     */
    open fun onJoinChannelSuccess(channel: Channel, userInfo: UserInfo, elapsed: Int) {

    }

    open fun onUserOffline(uid: String, reason: Int) {

    }

    /**
     * stats is nullable, so an override must handle a leave that comes with no statistics.
     */
    open fun onLeaveChannel(stats: RtcStats?) {

    }

    open fun onConnectionStateChanged(state: Int, reason: Int) {

    }

    open fun onFirstLocalAudioFrame(elapsed: Int) {

    }

    open fun onFirstRemoteVideoFrame(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int) {

    }

    open fun onFirstLocalVideoFrame(deviceId: String, width: Int, height: Int, elapsed: Int) {

    }

    open fun onAudioRouteChanged(routing: Int) {

    }

    open fun onOtherSignalingMessage(type: String, data: JSONObject) {

    }

    /**
     * @param audioMuted audio mute flag
     * @param allowUnmuteBySelf false : when muted, one can not unmute by self.
     */
    open fun onChannelAudioMuted(audioMuted: Boolean, allowUnmuteBySelf: Boolean) {

    }

    /**
     * The list here is non-null, unlike Channel.presenters, which may be null.
     */
    open fun onChannelPresenters(presenters: List<String>) {

    }

    open fun onChannelExtension(extension: JSONObject?) {

    }

    open fun onChannelLocked(locked: Boolean) {

    }

    open fun onChannelMode(mode: String?) {

    }

    open fun onUserJoined(uid: String, userInfo: UserInfo, elapsed: Int) {

    }

    open fun onUserInfoUpdated(uid: String, userInfo: UserInfo, updateFields: Set<String>, bySelf: Boolean) {

    }

    open fun onFreeLayoutMessage(data: JSONObject, from: String?) {

    }

    open fun onUserMuteAudio(uid: String, muted: Boolean) {

    }

    open fun onUserMuteVideo(uid: String, deviceId: String, muted: Boolean) {

    }

    open fun onRemoteVideoStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int) {

    }

    open fun onActiveSpeakerChanged(uid: String) {

    }

    open fun onLiveStreamStateChanged(state: Int, errorCode: Int) {

    }

    open fun onLiveStateChanged(state: Int, errorCode: Int) {

    }

    open fun onControlledMute(trackKind: MediaConstraints.TrackKind) {

    }

    open fun onRequestOpenDevice(trackKind: MediaConstraints.TrackKind) {

    }

    /**
     * Takes an array, so several NetworkStatusInfo entries can arrive in one call.
     */
    open fun onNetworkStatusChanged(statusInfoArray: Array<NetworkStatusInfo>) {

    }

    open fun onNetworkTypeChanged(type: Int) {

    }

    open fun onCustomMessage(data: JSONObject?, from: String?, to: String?) {

    }

    open fun onLocalAudioStateChanged(state: Int, error: Int) {

    }

    open fun onLocalDeviceAudioStateChanged(state: Int, error: Int) {

    }

    open fun onRemoteAudioStateChanged(uid: String, deviceId: String, state: Int, reason: Int, elapsed: Int) {

    }

    open fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {

    }

    open fun onLocalScreenCastStateChanged(state: Int, error: Int) {

    }

    open fun onLocalWhiteboardStateChanged(state: Int, error: Int) {

    }

    open fun onExternalVideoStateChanged(deviceId: String, state: Int, error: Int) {

    }

    open fun onRemoteScreenCastStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {

    }

    open fun onFirstRemoteScreenCastFrame(uid: String, width: Int, height: Int, elapsed: Int) {

    }

    open fun onFirstRemoteScreenCastDecoded(uid: String, width: Int, height: Int, elapsed: Int) {

    }

    open fun onFirstRemoteVideoDecoded(uid: String, deviceId: String, width: Int, height: Int, elapsed: Int) {

    }

    /**
     * Each call carries an array of AudioVolumeInfo entries and one totalVolume integer for the
     * whole batch.
     */
    open fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>, totalVolume: Int) {

    }

    open fun onResourceStatusChanged(resource: Resource, updateFields: Set<String>) {

    }

    open fun onLocalRecordingStateChanged(uid: String, recordId: String, state: Int, errorCode: Int) {

    }

    open fun onCloudRecordingStateChanged(uid: String, recordId: String, state: Int, errorCode: Int) {

    }

    /**
     * Each instance creates its own uplink and downlink holders, so the two reports never share
     * state. rtt is an Int and state a Short, and both start at 0.
     */
    class LastmileProbeResult {
        var uplinkReport = LastmileProbeOneWayResult()
        var downlinkReport = LastmileProbeOneWayResult()
        var rtt: Int = 0
        var state: Short = 0

        /**
         * Declared inner, so each instance keeps a reference to an enclosing LastmileProbeResult
         * and must be created through one, as in result.LastmileProbeOneWayResult().
         */
        inner class LastmileProbeOneWayResult {
            var packetLossRate: Int = 0
            var jitter: Int = 0
            var availableBandwidth: Int = 0
        }
    }
}
