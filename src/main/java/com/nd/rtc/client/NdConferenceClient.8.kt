package com.nd.rtc.client

import com.nd.rtc.client.internal.AudioRoutingListener
import com.nd.rtc.client.utils.ObservableHashMap
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.conference.ConferenceClient
import owt.conference.ConferenceInfo
import owt.conference.Live
import owt.conference.Participant
import owt.conference.Record
import owt.conference.RemoteStream

/**
 * Conference engine that relays conference, participant and audio-routing callbacks to listeners
 * through notifyEvent.
 */
class NdConferenceClient : RtcEngine(), TextureViewRenderer.RendererDelegate {

    // used for NetworkMonitor to report network status
    private val networkMonitorObserver by lazy {
        ConferenceNetworkMonitorObserver()
    }

    // user session
    private lateinit var userId: String
    internal var inConference = false

    // join option params
    private var channelProfile = 0
    private var role = 0
    private var fastModeEnabled = false
    private var audioProfile = 0
    private var audioScenario = 0
    /**
     * Int.MAX_VALUE is the starting value and is restored on reset.
     */
    private var maxStreamCount = Int.MAX_VALUE

    // extra helper fields
    internal var enableAudio = true
    internal var enableVideo = true
    private var localMirrorMode = 0
    private var joinChannelTimestamp = 0L

    private var currentAudioRouting: Int = 0

    private val participantId2UserIdMap: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap()
    }

    private val participantId2ObserverMap: ConcurrentHashMap<String, Participant.ParticipantObserver> by lazy {
        ConcurrentHashMap()
    }

    private val participantId2NetworkStatusMap: ConcurrentHashMap<String, Int> by lazy {
        ConcurrentHashMap()
    }

    private val recordId2ObserverMap: ConcurrentHashMap<String, Record.RecordObserver> by lazy {
        ConcurrentHashMap()
    }
    private val liveId2ObserverMap: ConcurrentHashMap<String, Live.LiveObserver> by lazy {
        ConcurrentHashMap()
    }

    private val videoCanvasMap: ObservableHashMap<String, MutableList<VideoCanvas>> by lazy {
        ObservableHashMap()
    }
    internal val videoCanvasRemovePublish: PublishSubject<VideoCanvas> by lazy {
        PublishSubject.create()
    }

    internal val videoFrameObserverList: CopyOnWriteArraySet<IVideoFrameObserver> by lazy {
        CopyOnWriteArraySet()
    }

    internal lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager
    private lateinit var resourceManager: ResourcesManager
    private lateinit var conferenceDisposable: CompositeDisposable

    private lateinit var audioRoutingController: IAudioRoutingController

    private val statsObserver by lazy {
        ConferenceStatsObserver()
    }

    /**
     * Keeps the current audio routing up to date and forwards route changes to listeners.
     */
    inner class ConferenceAudioRoutingListener : AudioRoutingListener {
        override fun onAudioRoutingChanged(routing: Int) {
            Logger.info("NdConferenceClient", "onAudioRoutingChanged $routing")
            // Stored before notifying, so listeners that read the current routing see the new
            // value.
            currentAudioRouting = routing
            notifyEvent(Consumer { it.onAudioRouteChanged(routing) })
        }

        override fun onAudioRoutingError(routing: Int) {
            Logger.error("NdConferenceClient", "onAudioRoutingError $routing")
            // currentAudioRouting is left unchanged when routing fails.
            audioRoutingController.sendEvent(112, 1)
        }

        override fun onAudioRoutingDestroyed() {
            Logger.error("NdConferenceClient", "onAudioRoutingDestroyed")
        }

        override fun onAudioBtProfileChanged(paramInt: Int) {
            Logger.info("NdConferenceClient", "onAudioBtProfileChanged $paramInt")
        }
    }

    /**
     * Receives conference client callbacks and turns them into listener events, connection-state
     * changes and session resets.
     */
    inner class ConferenceClientObserver : ConferenceClient.ConferenceClientObserver,
        ConferenceClient.INetworkStatusChanged {

        /**
         * Each field is checked on its own, so one update can fire several events, in the order of
         * these checks.
         */
        override fun onConferenceUpdate(fields: MutableSet<String>) {
            if (fields.contains("lock")) {
                Logger.info("NdConferenceClient", "notifyEvent onChannelLocked ${conferenceInfo()?.isLock}")
                // Reduced to a Boolean before the Consumer is built, so a null conferenceInfo()
                // reports the channel as unlocked.
                val locked = conferenceInfo()?.isLock == true
                notifyEvent(Consumer { it.onChannelLocked(locked) })
            }

            if (fields.contains("inlivecast")) {
                processLive()
            }

            // A change to either field sends one event that carries both current values.
            if (fields.contains("audioMuted") || fields.contains("allowUnmuteBySelf")) {
                conferenceInfo()?.apply {
                    Logger.info("NdConferenceClient", "notifyEvent onChannelAudioMuted $isAudioMuted, allowUnmuteBySelf $isAllowUnmuteBySelf")
                    // Both flags are read into locals so the Consumer carries plain values instead
                    // of reading conferenceInfo fields when it runs.
                    val audioMuted = isAudioMuted
                    val allowUnmuteBySelf = isAllowUnmuteBySelf
                    notifyEvent(Consumer { it.onChannelAudioMuted(audioMuted, allowUnmuteBySelf) })
                }
            }

            if (fields.contains("extension")) {
                conferenceInfo()?.apply {
                    Logger.info("NdConferenceClient", "notifyEvent onChannelExtension $extra")
                    // A null extra becomes an empty JSON object, so listeners always get a
                    // JSONObject.
                    val extraJson = JSONObject(extra?.toString() ?: "{}")
                    notifyEvent(Consumer { it.onChannelExtension(extraJson) })
                }
            }

            if (fields.contains("whiteboardStreamIds")) {
                processLiveStream()
            }

            if (fields.contains("presenters")) {
                conferenceInfo()?.apply {
                    val presenterList = presenters
                    notifyEvent(Consumer { it.onPresentersChanged(presenterList) })
                }
            }

            if (fields.contains("mode")) {
                conferenceInfo()?.apply {
                    val info: ConferenceInfo = this
                    notifyEvent(Consumer { it.onChannelModeChanged(info) })
                }
            }
        }

        override fun onStreamAdded(remoteStream: RemoteStream) {
            Logger.info(
                "NdConferenceClient",
                "onStreamAdded ${remoteStream.id()}, uid = ${getUserIdByRemoteStream(remoteStream)}"
            )

            // Subscribes only when processRemoteStream returns 0 and audio or video is enabled;
            // with both disabled the stream is never subscribed.
            if (processRemoteStream(remoteStream) == 0 && (enableAudio || enableVideo)) {
                remoteStreamManager.trySubscribeRemoteStream(remoteStream, enableAudio, enableVideo)
            }
        }

        override fun onParticipantJoined(participant: Participant) {
            observeParticipant(participant, elapsed)
        }

        override fun onLiveAdded(live: Live) {
            processLive()
        }

        override fun onLiveRemoved(liveId: String) {
            processLive()
        }

        override fun onRecordAdded(record: Record) {
            observeRecord(record, elapsed)
        }

        override fun onFreeLayoutMessage(data: JSONObject) {
            // userId is null when the pid does not match a known participant, and the event is
            // still sent.
            val userId = participantId2UserIdMap[data.optString("pid")]
            notifyEvent(Consumer { it.onFreeLayoutMessage(data, userId) })
        }

        override fun onOtherMessage(type: String, data: JSONObject) {
            notifyEvent(Consumer { it.onOtherMessage(type, data) })
        }

        override fun onMessageReceived(message: String, from: String, to: String) {
            Logger.info("NdConferenceClient", "onMessageReceived message = $message, from = $from, to = $to")
        }

        override fun onRequestReceived(action: String, data: JSONObject) {
            if (action == "openDevice") {
                Logger.info("NdConferenceClient", "onRequestOpenDevice $data")
                try {
                    val track = data.getString("track")
                    val kind = when (track) {
                        "audio" -> MediaConstraints.TrackKind.AUDIO
                        "video" -> MediaConstraints.TrackKind.VIDEO
                        else -> {
                            Logger.error("NdConferenceClient", "unknown track $track")
                            // This return leaves onRequestReceived entirely, so an unknown track
                            // sends no event.
                            return
                        }
                    }
                    notifyEvent(Consumer { it.onRequestOpenDevice(kind) })
                } catch (e: JSONException) {
                    Logger.error("NdConferenceClient", "failed to process openDevice data", e)
                }
            } else {
                Logger.warn(
                    "NdConferenceClient",
                    "unknown action when onRequestReceived, action=$action data=$data"
                )
            }
        }

        override fun onControlledCallback(operation: String, data: JSONObject) {
            if (operation == "mute") {
                Logger.info("NdConferenceClient", "onControlledCallback $data")
                try {
                    val track = data.getString("track")
                    val kind = when (track) {
                        "audio" -> MediaConstraints.TrackKind.AUDIO
                        "video" -> MediaConstraints.TrackKind.VIDEO
                        else -> {
                            Logger.error("NdConferenceClient", "unknown track $track")
                            // This return leaves onControlledCallback entirely, so an unknown
                            // track sends no event.
                            return
                        }
                    }
                    notifyEvent(Consumer { it.onControlledMute(kind) })
                } catch (e: JSONException) {
                    Logger.error("NdConferenceClient", "failed to process mute data", e)
                }
            } else {
                Logger.warn(
                    "NdConferenceClient",
                    "unknown action when onControlledMute, operation=$operation data=$data"
                )
            }
        }

        override fun onServerDisconnected(e: OwtError?) {
            Logger.warn("NdConferenceClient", "onServerDisconnected $e")

            // Session state is cleared before the connection state changes and before
            // onLeaveChannel, so listeners already see the reset state.
            reset()
            inConference = false

            // map the server error code to the reason of the connection state change
            if (e != null) {
                // 1001 and an expired ticket share reason 9, and a closed conference and 10013
                // share reason 16. Unlisted codes are logged with an exception and use reason 3. A
                // null error uses reason 5.
                when (e.errorCode) {
                    1000 -> changeConnectionState(1, 2)
                    1001 -> changeConnectionState(1, 9)
                    OwtError.ERROR_CODE_CONFERENCE_IS_CLOSED -> changeConnectionState(1, 16)
                    OwtError.ERROR_CODE_CLIENT_DOES_NOT_EXIST -> changeConnectionState(1, 20)
                    OwtError.ERROR_CODE_TICKET_IS_EXPIRED -> changeConnectionState(1, 9)
                    OwtError.ERROR_CODE_INVALID_TICKET_SIGNATURE -> changeConnectionState(1, 8)
                    1002, 10010, 10012 -> changeConnectionState(1, 10)
                    10011 -> changeConnectionState(1, 15)
                    10013 -> changeConnectionState(1, 16)
                    11013 -> changeConnectionState(1, 19)
                    else -> {
                        Logger.error(
                            "NdConferenceClient",
                            "onServerDisconnected with error:$e",
                            NDRtcException("ERROR-PORTAL-DISCONNECTION", "$e")
                        )
                        changeConnectionState(1, 3)
                    }
                }
            } else {
                changeConnectionState(1, 5)
            }

            Logger.info("NdConferenceClient", "onLeaveChannel")
            notifyEvent(Consumer { it.onLeaveChannel() })
        }

        /**
         * Clears all per-session state. In this code it runs only when the server disconnects.
         */
        private fun reset() {
            Logger.info("NdConferenceClient", "reset")

            resourceManager.reset()

            StatsReportPrinter.stop()

            localStreamManager.reset()
            remoteStreamManager.reset()

            // Restored to the initial value so the next session starts from the same defaults.
            maxStreamCount = Int.MAX_VALUE
            fastModeEnabled = false


            // Renderers are released before the map is cleared, because afterwards they can no
            // longer be reached. Only SurfaceViewRenderer and TextureViewRenderer views are
            // released.
            videoCanvasMap.takeIf { it.isNotEmpty() }?.values?.forEach { canvasList ->
                canvasList.forEach { canvas ->
                    val view = canvas.view
                    if (view is SurfaceViewRenderer) {
                        view.release()
                    } else if (view is TextureViewRenderer) {
                        view.release()
                    }
                }
            }

            videoCanvasMap.clear()

            recordId2ObserverMap.clear()
            liveId2ObserverMap.clear()

            releaseAudioManager()

            enableAudio = true
            enableVideo = true

            // Assigning "0" keeps the lateinit userId initialized after reset.
            userId = 0.toString()
            channelProfile = 0
            role = 0
            audioProfile = 0
            audioScenario = 0
            localMirrorMode = 0
            joinChannelTimestamp = 0

            // clear() disposes the current subscriptions but leaves the CompositeDisposable
            // usable, unlike dispose().
            conferenceDisposable.clear()

            // After this, onNetworkStatusChanged finds no user ids and sends no event until
            // participants are mapped again.
            participantId2UserIdMap.clear()
            participantId2ObserverMap.clear()
            participantId2NetworkStatusMap.clear()
        }

        override fun onServerReconnecting() {
            changeConnectionState(4, 0)
        }

        override fun onServerReconnected() {
            changeConnectionState(3, 0)

            // sync conference info
            syncConferenceInfo(Action { processLive() })
        }

        override fun onConferenceOutOfSync() {

        }

        override fun onNetworkStatusChanged(data: JSONObject) {
            Logger.info("NdConferenceClient", "onNetworkStatusChanged data:" + data)
            val networkList = ArrayList<NetworkStatusInfo>()
            val keys = data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Participant ids with no mapped user id are skipped, and their status is not
                // stored.
                val userID = participantId2UserIdMap[key]

                if (userID != null) {
                    // A value that is not an int falls back to unKnow.
                    val status = data.optInt(key, NetworkStatusInfo.NetworkStatus.unKnow.value)
                    val networkItem = NetworkStatusInfo(userID, status)
                    Logger.info("NdConferenceClient", "onNetworkStatusChanged userId:" + userID + ", status:" + status)
                    networkList.add(networkItem)
                    participantId2NetworkStatusMap.put(key, status)
                }
            }
            // Listeners are never called with an empty list.
            if (networkList.isNotEmpty()) {
                notifyEvent(Consumer { it.onNetworkStatusChanged(networkList) })
            } else {
                Logger.warn("NdConferenceClient", "onNetworkStatusChanged data to userId is empty")
            }
        }
    }

}
