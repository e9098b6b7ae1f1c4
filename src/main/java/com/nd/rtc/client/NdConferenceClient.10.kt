package com.nd.rtc.client

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.text.TextUtils
import com.nd.rtc.client.IRtcEngineEventHandler.AudioVolumeInfo
import com.nd.rtc.client.internal.HardwareEarMonitorController
import com.nd.rtc.client.utils.AudioVolumeMonitor
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.client.utils.SdkEvent
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.webrtc.NetworkChangeDetector
import org.webrtc.NetworkChangeDetector.ConnectionType
import org.webrtc.NetworkMonitor
import org.webrtc.RendererCommon
import org.webrtc.audio.JavaAudioDeviceModule

class NdConferenceClient : RtcEngine(), TextureViewRenderer.RendererDelegate {

    private val applicationContext: Context

    /**
     * Stays unknown until the first connection type change arrives.
     */
    private var currentNetworkType: NetworkChangeDetector.ConnectionType = ConnectionType.CONNECTION_UNKNOWN

    private var userId: String? = null

    lateinit var localStreamManager: AbsLocalStreamManager

    private var hardwareEarMonitor: HardwareEarMonitorController? = null

    companion object {
        private const val TAG = "NdConferenceClient"
    }

    private inner class ConferenceVideoFrameObserver : IVideoFrameObserver {
        override fun onRecordFrame(uid: String, videoFrame: VideoFrame) {

            // Frames are handed to the callback scheduler rather than handled on the capturing
            // thread.
            SchedulersUtils.runOnScheduler(RecordFrameRunnable(uid, videoFrame), getCallbackScheduler())
        }
    }

    internal inner class ConferenceSamplesReadyCallback : JavaAudioDeviceModule.SamplesReadyCallback {
        override fun onWebRtcAudioRecordSamplesReady(audioSamples: JavaAudioDeviceModule.AudioSamples?) {
            // Null sample batches are dropped.
            if (audioSamples != null) {
                SchedulersUtils.runOnScheduler(AudioSamplesRunnable(audioSamples), getCallbackScheduler())
            }
        }

        override fun onRead(buffer: ByteBuffer?, length: Int): Int {
            // Reports the buffer capacity as the length read without writing to it, or 0 for a
            // null buffer.
            return buffer?.capacity() ?: 0
        }
    }

    private inner class ConferenceStatsObserver : StatsReportPrinter.StatsObserver {

        override fun onStatsCallback(userId: String, statsData: StatsReportPrinter.StatsData) {

            if (isSelf(userId)) {
                // 本地网络质量

                val event = SdkEvent.createLocalNetworkEvent(statsData)
                event.info["type"] = currentNetworkType.toString()
                // With no connection the status is forced to down whatever the map holds;
                // otherwise it is looked up by participant id and falls back to unknown.
                if (currentNetworkType == ConnectionType.CONNECTION_NONE) {
                    event.info["network_status"] = NetworkStatusInfo.NetworkStatus.down.value
                } else {
                    val networkStatus = participantId2NetworkStatusMap[getParticipantIdByUserId(userId)]
                            ?: NetworkStatusInfo.NetworkStatus.unKnow.value
                    event.info["network_status"] = networkStatus
                }
                Logger.event(event)

                // Media events are logged only when the stats report a non-empty codec.
                if (!statsData.audioCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createLocalAudioEvent(statsData))
                }

                if (!statsData.videoCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createLocalVideoEvent(statsData))
                }

            } else {
                // 远端音视频统计
                if (!statsData.audioCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createRemoteAudioEvent(statsData))
                }

                if (!statsData.videoCodec.isNullOrEmpty()) {
                    Logger.event(SdkEvent.createRemoteVideoEvent(statsData))
                }
            }
        }
    }

    private inner class ConferenceNetworkMonitorObserver : NetworkMonitor.NetworkObserver {

        override fun onConnectionTypeChanged(connectionType: NetworkChangeDetector.ConnectionType) {

            Logger.info(TAG,"onConnectionTypeChanged $connectionType")

            // Stored before notifying so later stats callbacks report this type.
            currentNetworkType = connectionType

            // Types not listed here map to -1.
            val value = when(currentNetworkType) {
                ConnectionType.CONNECTION_NONE -> 0
                ConnectionType.CONNECTION_ETHERNET -> 1
                ConnectionType.CONNECTION_WIFI -> 2
                ConnectionType.CONNECTION_2G -> 3
                ConnectionType.CONNECTION_3G -> 4
                ConnectionType.CONNECTION_4G -> 5
                ConnectionType.CONNECTION_5G -> 6
                else -> -1
            }
            notifyEvent(NetworkTypeChangedConsumer(value))
        }
    }

    private inner class ConferenceRendererEvents(val userId: String, val deviceId: String, val screencast: Boolean) : RendererCommon.RendererEvents {
        override fun onFirstFrameRendered() {
            Logger.info(TAG, "onFirstFrameRendered $userId($deviceId)")

            if (isSelf(userId)) {
                Logger.info(TAG, "notifyEvent onFirstLocalVideoFrame $userId($deviceId)")

                // The first local frame is reported only if the device still has a video stream.
                localStreamManager.getVideoStream(deviceId)?.let {
                    notifyEvent(FirstLocalVideoFrameConsumer(it, this))
                }
            } else {
                // Remote first frames are split into screen share and camera events by the
                // screencast flag.
                if (screencast) {
                    Logger.info(TAG, "notifyEvent onFirstRemoteScreenCastFrame $userId($deviceId)")
                    notifyEvent(FirstRemoteScreenCastFrameConsumer(this))
                } else {
                    Logger.info(TAG, "notifyEvent onFirstRemoteVideoFrame $userId($deviceId)")
                    notifyEvent(FirstRemoteVideoFrameConsumer(this))
                }
            }
        }

        override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
            Logger.info(TAG, "onFrameResolutionChanged $userId($deviceId), width = "+width+", height = "+height+", rotation = "+rotation)
        }
    }

    internal inner class ConferenceAudioVolumeObserver : BroadcastReceiver(), AudioVolumeMonitor.AudioVolumeObserver {

        val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"
        var mCurrentSystemVolume = 0

        val mUserAudioVolumeMap = ConcurrentHashMap<String, AudioVolumeInfo>()
        var mAudioVolumeEventSubject: PublishSubject<Boolean>? = null

        var mDisposable: Disposable? = null

        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, ACTION_VOLUME_CHANGED)) {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val mode = audioManager.mode

                // Only normal and in-communication modes map to a stream; any other mode logs and
                // returns without touching the volume.
                val streamType = when (mode) {
                    AudioManager.MODE_NORMAL -> AudioManager.STREAM_MUSIC
                    AudioManager.MODE_IN_COMMUNICATION -> AudioManager.STREAM_VOICE_CALL
                    else -> {
                        Logger.warn(TAG, "invalid audio mode")
                        return
                    }
                }

                mCurrentSystemVolume = audioManager.getStreamVolume(streamType)

                Logger.info(TAG,"current mode($mode) volume is: $mCurrentSystemVolume")

                // Scales the stream volume from 0..15 to 0..100 with integer division, so 7 gives
                // 46 and 15 gives 100.
                val volume = mCurrentSystemVolume * 100 / 15
                hardwareEarMonitor?.setHardwareEarMonitorVolume(volume)
            } else {
                Logger.warn(TAG, "not volume change action")
            }
        }

        fun start() {
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction(ACTION_VOLUME_CHANGED)
                applicationContext.registerReceiver(this, intentFilter)
            } catch (e: Exception) {
                Logger.error(TAG, "Unable to register ConferenceAudioVolumeObserver " + e.message + " ", e)
            }

            mAudioVolumeEventSubject = PublishSubject.create()
            // Emits at most once per second, carrying only the latest ping, so a burst of volume
            // updates yields one report.
            this.mDisposable = mAudioVolumeEventSubject!!.sample(1000, TimeUnit.MILLISECONDS)
                    .subscribe(StartVolumeSampleConsumer(this))
        }

        /**
         * Unregistering throws if the receiver was never registered; the error is logged so the
         * rest of the teardown still runs.
         */
        fun stop() {
            try {
                applicationContext.unregisterReceiver(this)
            } catch (e: Exception) {
                Logger.error(TAG, "unregister ConferenceAudioVolumeObserver failed " + e.message, e)
            }

            mUserAudioVolumeMap.clear()
            // Disposed before onComplete, so the subscriber receives no completion.
            mDisposable?.dispose()
            mDisposable = null
            mAudioVolumeEventSubject?.onComplete()
            mAudioVolumeEventSubject = null
        }

        override fun onVolumeUpdated(userId: String, volume: Int) {
            // Volumes are kept only for users already enabled through onSpeakerStatusChanged, so
            // unknown users are never added here, but the sample subject is still pinged.
            if(mUserAudioVolumeMap.containsKey(userId)) {
                mUserAudioVolumeMap[userId] = AudioVolumeInfo(userId, volume, 0)
            }

            mAudioVolumeEventSubject?.onNext(true)
        }

        override fun onMainSpeakerChanged(userId: String) {
            notifyEvent(MainSpeakerChangedConsumer(userId))
        }

        override fun onSpeakerStatusChanged(userId: String, enabled: Boolean) {
            if (enabled) {
                // A newly enabled speaker starts at volume 1 until its first onVolumeUpdated.
                mUserAudioVolumeMap[userId] = AudioVolumeInfo(userId, 1, 0)
            } else {
                mUserAudioVolumeMap.remove(userId)
            }
            // Sends a snapshot array of every enabled speaker, not just the one that changed.
            notifyEvent(SpeakerStatusChangedConsumer(mUserAudioVolumeMap.values.toTypedArray<AudioVolumeInfo>()))
        }
    }
}
