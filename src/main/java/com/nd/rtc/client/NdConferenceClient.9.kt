package com.nd.rtc.client

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import com.nd.rtc.client.internal.AudioFocusManager
import com.nd.rtc.client.screencast.ScreenCastManager
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer
import java.lang.reflect.Method
import owt.base.AudioCodecParameters
import owt.base.AudioEncodingParameters
import owt.base.LocalStream
import owt.base.MediaCodecs
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfo
import owt.conference.Participant
import owt.conference.Record
import owt.conference.RemoteStream

// This file shows part 9 of 10 of the NdConferenceClient class. This part holds the
// phone-state listener and the conference, record, and delegate inner classes that
// bridge conference events, rendering, audio and stream handling back to the client.
// Members declared in other parts and used here:
//   fun notifyEvent(action: Consumer<IRtcEngineEventHandler>)
//   private fun setMicrophoneMute(microphoneMute: Boolean)
//   private fun isInConference(): Boolean
//   private fun getUserIdByRemoteStream(remoteStream: RemoteStream): String?
//   private fun detachRendererFromStream(stream: Stream, userId: String?, deviceId: String, screencast: Boolean, removeRenderer: Boolean)
//   private fun detachRendererFromStream(stream: Stream, videoCanvas: VideoCanvas)
//   private fun getAudioEncodingParametersByProfile(codec: MediaCodecs.AudioCodec): AudioEncodingParameters
//   private fun getAudioCodecParametersByProfile(codec: MediaCodecs.AudioCodec): AudioCodecParameters
//   private fun clearVideoCanvas(userId: String)
//   private fun tryRenderView(userId: String?, deviceId: String, screencast: Boolean)
//   private fun tryRenderView(stream: Stream, videoCanvas: VideoCanvas)
//   private fun conferenceInfo(): ConferenceInfo?
//   private fun isSelf(userId: String?): Boolean
//   private fun isInCallState(): Boolean
//   fun changePhoneCallState(phoneCall: Int)
//   fun getElapsed(): Int
//   private fun getConferenceVideoFrameObserver(): ConferenceVideoFrameObserver
//   private fun getParticipantId2ObserverMap(): ConcurrentHashMap<String, Participant.ParticipantObserver>
//   private fun getParticipantId2UserIdMap(): ConcurrentHashMap<String, String>
//   private fun getRecordId2ObserverMap(): ConcurrentHashMap<String, Record.RecordObserver>
//   private fun getStatsObserver(): ConferenceStatsObserver
//   fun getVideoFrameObserverList(): CopyOnWriteArraySet<IVideoFrameObserver>
class NdConferenceClient : RtcEngine(), TextureViewRenderer.RendererDelegate {
    private val applicationContext: Context

    private var connectionState = 0

    var microphoneMute = false

    internal var enableAudio = false

    internal var enableVideo = false

    private var userId: String? = null

    private var conferenceClient: ConferenceClient

    internal var remoteStreamManager: RemoteStreamManager

    private var audioRoutingController: IAudioRoutingController? = null

    private var fastModeEnabled = false

    inner class ConferencePhoneStateListener() : PhoneStateListener() {
        var lastPhoneState = TelephonyManager.CALL_STATE_IDLE
        private var mSignalStrength: SignalStrength? = null

        /**
         * Restores the last SignalStrength from a Parcel, so rssi, level and asuLevel can be read
         * before any new callback arrives.
         */
        constructor(parcel: Parcel) : this() {
            mSignalStrength = parcel.readParcelable(SignalStrength::class.java.classLoader)
        }

        fun register() {
            Logger.info(TAG, "ConferencePhoneStateListener register")
            // Failure to register, for example from a missing permission, is only logged. The
            // listener then never receives call or signal updates, and lastPhoneState stays IDLE.
            try {
                val telephonyManager =
                    applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // A single listen() call subscribes to both signal strength and call state.
                // LISTEN_NONE in unregister() removes both.
                telephonyManager.listen(
                    this,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_CALL_STATE
                )
            } catch (e: Throwable) {
                Logger.warn(TAG, "Unable to register PhoneStateListener, ${e.message}", e)
            }
        }

        fun unregister() {
            Logger.info(TAG, "ConferencePhoneStateListener unregister")
            try {
                (applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .listen(this, PhoneStateListener.LISTEN_NONE)
            } catch (e: Exception) {
                Logger.error(TAG, "Unable to unregister PhoneStateListener, ${e.message}", e)
            }
        }

        fun isInCallState(): Boolean {
            // Treats RINGING and OFFHOOK as in call, and any other value, including the initial
            // IDLE, as not in call.
            return arrayOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK).contains(lastPhoneState)
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            super.onSignalStrengthsChanged(signalStrength)
            mSignalStrength = signalStrength
            Logger.info(
                TAG,
                "onSignalStrengthsChanged dBm=$rssi level=$level ASU=$asuLevel"
            )
        }

        // Read through reflection only up to API 28, otherwise 0
        val rssi: Int
            get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                0
            } else {
                invokeMethod("getDbm")
            }

        val level: Int
            get() = invokeMethod("getLevel")

        // Read through reflection only up to API 28, otherwise 0
        val asuLevel: Int
            get() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                0
            } else {
                invokeMethod("getAsuLevel")
            }

        /**
         * Returns 0 if no SignalStrength has been received yet, if the runtime class does not
         * declare the method, or if the call fails. In each case the result is null or an
         * exception, the cast fails, and the catch keeps signalLevel at 0. getDeclaredMethod only
         * finds methods declared on the concrete class itself, not inherited ones.
         */
        private fun invokeMethod(methodName: String): Int {
            var signalLevel = 0
            try {
                val c: Class<*>? = mSignalStrength?.javaClass
                val m: Method? = c?.getDeclaredMethod(methodName)
                val o: Any? = if (mSignalStrength != null && m != null) m.invoke(mSignalStrength) else null
                signalLevel = o as Int
            } catch (e: Exception) {
                Logger.debug(TAG, "invokeMethod method failed ${e.message}", e)
            }
            return signalLevel
        }

        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            // Only state transitions reach changePhoneCallState. lastPhoneState starts at IDLE, so
            // an initial IDLE callback is dropped. A repeated RINGING or OFFHOOK is also dropped.
            if (lastPhoneState == state) {
                Logger.info(TAG, "ignore onCallStateChanged $state")
                return
            }
            lastPhoneState = state

            when (state) {
                // Ringing and off-hook both count as "in call" (1). A RINGING to OFFHOOK change is
                // still a transition, so changePhoneCallState(1) can be called twice for one call.
                TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                    Logger.info(TAG, "system phone call start")
                    changePhoneCallState(1)
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    Logger.info(TAG, "system phone call end delay 1000ms")
                    // The end of a call is reported only after a one-second delay on the main
                    // looper. The check inside the Runnable uses this listener's own
                    // isInCallState(), so if RINGING or OFFHOOK arrives within that second,
                    // changePhoneCallState(0) is never sent and the call is treated as still
                    // running.
                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                        override fun run() {
                            if (!isInCallState()) {
                                changePhoneCallState(0)
                            } else {
                                Logger.info(TAG, "system phone call end cancel")
                            }
                        }
                    }, 1000L)
                }
            }
        }
    }

    inner class ConferenceParticipantObserver(val participant: Participant) :
        Participant.ParticipantObserver {

        override fun onUpdated(fields: MutableSet<String>, updateBy: String?) {
            Logger.info(
                TAG,
                "ParticipantObserver.onUpdated participantId = ${participant.id}, userId = ${participant.user}, nickname = ${participant.nickname}"
            )
            // Updates that arrive without conference info are dropped without any event.
            val conferenceInfo = conferenceInfo() ?: return

            val userInfo = UserInfo(participant, conferenceInfo)
            // This is true when the update was made by the local participant. It does not mean the
            // updated participant is the local one.
            val isSelf = (conferenceInfo.self()?.id == updateBy)

            notifyEvent(Consumer<IRtcEngineEventHandler> {
                it.onUserInfoUpdated(userInfo, isSelf, fields, updateBy, participant)
            })
        }

        override fun onLeft() {
            Logger.info(
                TAG,
                "ParticipantObserver.onLeft participantId = ${participant.id}, userId = ${participant.user}"
            )


            // Streams are stopped and the canvas is cleared before handlers get onUserLeft. The
            // participant-id maps are cleaned only afterwards, so the id-to-user mapping still
            // resolves while handlers run.
            remoteStreamManager.stopOldParticipantRemoteStream(participant.user)
            clearVideoCanvas(participant.user)

            notifyEvent(Consumer<IRtcEngineEventHandler> { it.onUserLeft(participant) })

            getParticipantId2UserIdMap().remove(participant.id)

            val participantId2ObserverMap = getParticipantId2ObserverMap()
            // The observer removed from the participant is the one stored in the map, not
            // necessarily this instance.
            val participantObserver = participantId2ObserverMap.remove(participant.id)
            participant.removeObserver(participantObserver)

        }
    }

    inner class ConferenceRecordObserver(val record: Record) : Record.RecordObserver {
        override fun onEnd(reason: String?) {
            Logger.info(TAG, "RecordObserver.onEnd id = ${record.id()}")
            //删除map中的record
            getRecordId2ObserverMap().remove(record.id())

            // Only the exact reason string "noSpace" sets the flag. A null or any other reason
            // gives false.
            val noSpace = (reason == "noSpace")

            // If the record owner has no known participant id mapping, "unknown" is used.
            val userId = getParticipantId2UserIdMap()[record.owner()] ?: "unknown"

            val conferenceInfo = conferenceInfo()
            // userInfo is null when there is no conference info or the owner is no longer among
            // the participants.
            val userInfo = conferenceInfo?.participants?.firstOrNull {
                it.id == record.owner()
            }?.let {
                UserInfo(it, conferenceInfo)
            }

            if (record.type() == "local") {
                notifyEvent(
                    Consumer<IRtcEngineEventHandler> {
                        it.onRecordEnded(
                            RecordType.Local,
                            userId,
                            userInfo,
                            noSpace
                        )
                    }
                )
            } else if (record.type() == "server") {
                // Another server record is still running
                if (conferenceInfo()?.records?.any { it.type() == "server" } == true) {
                    return
                }
                notifyEvent(
                    Consumer<IRtcEngineEventHandler> {
                        it.onRecordEnded(
                            RecordType.Server,
                            userId,
                            userInfo,
                            noSpace
                        )
                    }
                )
            } else {
                // Record types other than "local" and "server" produce no event.
                Logger.error(
                    TAG,
                    "Record's type is unknown: ${record.type()}"
                )
            }
        }
    }

    /**
     * Gives ResourcesManager the conference client and event dispatch without exposing the rest of
     * this class.
     */
    private inner class ResourceConferenceClientDelegate :
        ResourcesManager.ConferenceClientDelegate {
        override fun getConferenceClient(): ConferenceClient {
            return conferenceClient
        }

        override fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
            this@NdConferenceClient.notifyEvent(action)
        }
    }

    /**
     * Lets AudioFocusManager report call state through the same changePhoneCallState used by the
     * phone listener. Both sources feed one state.
     */
    private inner class AudioFocusConferenceClientDelegate :
        AudioFocusManager.ConferenceClientDelegate {
        override fun changePhoneCallState(state: Int) {
            this@NdConferenceClient.changePhoneCallState(state)
        }
    }

    /**
     * Gives the local stream manager read access to client state. Values are read on each call,
     * not copied, so later changes to userId, the enable flags or fast mode are visible.
     */
    private inner class LocalStreamConferenceClientDelegate :
        AbsLocalStreamManager.ConferenceClientDelegate {
        override fun isInConference(): Boolean {
            return this@NdConferenceClient.isInConference()
        }

        override fun getConnectionState(): Int {
            return connectionState
        }

        override fun tryRenderView(deviceId: String, screencast: Boolean) {
            // Local streams are always rendered and detached under this client's own userId.
            this@NdConferenceClient.tryRenderView(userId, deviceId, screencast)
        }

        override fun detachRendererFromStream(deviceId: String, localStream: LocalStream) {
            this@NdConferenceClient.detachRendererFromStream(
                localStream,
                userId,
                deviceId,
                ScreenCastManager.isScreenCast(localStream),
                false
            )
        }

        override fun getUserId(): String? {
            return userId
        }

        override fun isEnableAudio(): Boolean {
            return enableAudio
        }

        override fun isEnableVideo(): Boolean {
            return enableVideo
        }

        override fun getConferenceClient(): ConferenceClient {
            return this@NdConferenceClient.conferenceClient
        }

        override fun getConferenceClientInfo(): ConferenceInfo? {
            return this@NdConferenceClient.conferenceInfo()
        }

        override fun getStatsObserver(): StatsReportPrinter.StatsObserver {
            return this@NdConferenceClient.getStatsObserver()
        }

        override fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
            this@NdConferenceClient.notifyEvent(action)
        }

        override fun getAudioEncodingParametersByProfile(audioCodec: MediaCodecs.AudioCodec): AudioEncodingParameters {
            return this@NdConferenceClient.getAudioEncodingParametersByProfile(audioCodec)
        }

        override fun getAudioRoutingController(): IAudioRoutingController? {
            return this@NdConferenceClient.audioRoutingController
        }

        override fun isInCallState(): Boolean {
            return this@NdConferenceClient.isInCallState()
        }

        /**
         * Publishing uses the publish single-PC setting, while the remote delegate uses the
         * subscribe one. The two can differ.
         */
        override fun isSinglePC(): Boolean {
            return conferenceClient.isPublishSinglePC()
        }

        override fun setMicrophoneMute(mute: Boolean) {
            this@NdConferenceClient.setMicrophoneMute(mute)
        }

        override fun isMicrophoneMute(): Boolean {
            return this@NdConferenceClient.microphoneMute
        }

        override fun isFastModeEnabled(): Boolean {
            return fastModeEnabled
        }

        /**
         * Frames are routed through the shared observer only while at least one
         * IVideoFrameObserver is registered. Otherwise null is returned.
         */
        override fun getVideoFrameObserver(): IVideoFrameObserver? {
            return if (this@NdConferenceClient.getVideoFrameObserverList().isNotEmpty()) {
                this@NdConferenceClient.getConferenceVideoFrameObserver()
            } else {
                null
            }
        }
    }

    /**
     * The remote stream counterpart. It resolves user ids from streams and uses the subscribe-side
     * single-PC setting.
     */
    private inner class RemoteStreamConferenceClientDelegate :
        RemoteStreamManager.ConferenceClientDelegate {
        override fun context(): Context {
            return this@NdConferenceClient.applicationContext
        }

        override fun isInConference(): Boolean {
            return this@NdConferenceClient.isInConference()
        }

        override fun getConnectionState(): Int {
            return connectionState
        }

        override fun tryRenderView(remoteStream: RemoteStream) {
            // Remote streams whose user cannot be resolved are neither rendered nor detached.
            val userId = getUserId(remoteStream) ?: return
            this@NdConferenceClient.tryRenderView(
                userId,
                remoteStream.videoDeviceId,
                ScreenCastManager.isScreenCast(remoteStream)
            )
        }

        override fun detachRendererFromStream(remoteStream: RemoteStream) {
            val userId = getUserId(remoteStream) ?: return
            this@NdConferenceClient.detachRendererFromStream(
                remoteStream,
                userId,
                remoteStream.videoDeviceId,
                ScreenCastManager.isScreenCast(remoteStream),
                false
            )
        }

        override fun getUserId(remoteStream: RemoteStream): String? {
            return this@NdConferenceClient.getUserIdByRemoteStream(remoteStream)
        }

        override fun isSelf(userId: String?): Boolean {
            return this@NdConferenceClient.isSelf(userId)
        }

        override fun getConferenceClient(): ConferenceClient {
            return this@NdConferenceClient.conferenceClient
        }

        override fun getStatsObserver(): StatsReportPrinter.StatsObserver {
            return this@NdConferenceClient.getStatsObserver()
        }

        override fun notifyEvent(action: Consumer<IRtcEngineEventHandler>) {
            this@NdConferenceClient.notifyEvent(action)
        }

        override fun elapsed(): Int {
            return this@NdConferenceClient.getElapsed()
        }

        override fun getAudioCodecParametersByProfile(audioCodec: MediaCodecs.AudioCodec): AudioCodecParameters {
            return this@NdConferenceClient.getAudioCodecParametersByProfile(audioCodec)
        }

        override fun isInCallState(): Boolean {
            return this@NdConferenceClient.isInCallState()
        }

        override fun isSinglePC(): Boolean {
            // The subscribe-side counterpart of isPublishSinglePC() used for local streams.
            return conferenceClient.isSubscribeSinglePC()
        }

        override fun getVideoFrameObserver(): IVideoFrameObserver? {
            return if (this@NdConferenceClient.getVideoFrameObserverList().isNotEmpty()) {
                this@NdConferenceClient.getConferenceVideoFrameObserver()
            } else {
                null
            }
        }

        override fun isEnableAudio(): Boolean {
            return enableAudio
        }

        override fun isEnableVideo(): Boolean {
            return enableVideo
        }

        override fun isFastModeEnabled(): Boolean {
            return fastModeEnabled
        }
    }
}
