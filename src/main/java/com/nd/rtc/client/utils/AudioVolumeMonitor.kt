/*
 * Maps audio stream SSRCs to user IDs and turns speech-excitation callbacks keyed by SSRC into
 * per-user events for registered observers. start() reads the WebRTC stats of a publication or
 * subscription, finds the SSRC of the given audio track, and records it. Callbacks for unmapped
 * SSRCs are ignored, except a main-speaker change, which is kept until that SSRC is next enabled.
 * Enable events stamp the SSRC's time, and a 200 ms RxJava timer on the IO scheduler reports a
 * speaker disabled once its stamp is more than 2000 ms old. Observers are notified under the class
 * lock, and the timestamp map uses its own lock.
 */
package com.nd.rtc.client.utils

import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import owt.conference.Publication
import owt.conference.Subscription

import java.util.concurrent.TimeUnit

/**
 * 音量监测器
 */
class AudioVolumeMonitor : ndrtc.speechexcite.SpeechExcitationInfoObserver {

    companion object {
        /**
         * Built on the first getInstance() call. The default mode of lazy ensures only one
         * instance is created through it.
         */
        private val sMonitor by lazy {
            AudioVolumeMonitor()
        }

        fun getInstance() = sMonitor

        private const val TAG = "AudioVolumeMonitor"
    }

    private var mCompositeDisposable = CompositeDisposable()
    /**
     * Handle of the running silence checker. Null or disposed means none is running, which lets
     * startSpeakerDisabledChecker start a new one.
     */
    private var mSpeakerDisabledDisposable: Disposable? = null
    /**
     * SSRC to user ID. Key 0 holds the user ID given to the publication start().
     */
    private val mSSRCUserIdMap = HashMap<Long, String>()
    private val mAudioVolumeObservers = arrayListOf<AudioVolumeObserver>()
    /**
     * Milliseconds after an SSRC's stamp at which the checker reports that speaker disabled.
     */
    private val AUTO_DISABLED_SPEAKER_TIME = 2000L
    /**
     * SSRC to the time in milliseconds it was last stamped. A key is present only while the
     * speaker is treated as enabled.
     */
    private val mLastSpeakerVolumeTimeStampsMap = HashMap<Long, Long>()
    /**
     * SSRC of a main-speaker change that arrived before its user was mapped. It is replayed when
     * that SSRC is next enabled.
     */
    private var mLastSpeakerChanged: Long? = null

    interface AudioVolumeObserver {
        fun onMainSpeakerChanged(userId: String)
        fun onSpeakerStatusChanged(userId: String, enabled: Boolean)
        fun onVolumeUpdated(userId: String, volume: Int)
    }

    /**
     * 增加观察者
     */
    fun addObserver(audioVolumeObserver: AudioVolumeObserver) {
        synchronized(AudioVolumeMonitor::class.java) {
            // Duplicates are ignored, so each observer is notified once per event.
            if (!mAudioVolumeObservers.contains(audioVolumeObserver)) {
                mAudioVolumeObservers.add(audioVolumeObserver)
            }
        }
    }

    /**
     * 移除观察者
     */
    fun removeObserver(audioLevelObserver: AudioVolumeObserver) {
        synchronized(AudioVolumeMonitor::class.java) {
            mAudioVolumeObservers.remove(audioLevelObserver)
        }
    }

    /**
     * 开始检测发布流音频音量
     */
    fun start(publication: Publication, audioTrackId: String, userId: String) {
        // The user is recorded under SSRC 0 before the stats arrive.
        mSSRCUserIdMap[0] = userId
        // The real mapping is made later in the stats callback. Volume and enable events for this
        // stream that arrive before then are dropped.
        publication.getStats(object :
            SimpleActionCallback<org.webrtc.RTCStatsReport>("getSSRCRelatedUserId") {
            override fun onSuccess(result: org.webrtc.RTCStatsReport) {
                getSSRCRelatedUserId(result, userId, audioTrackId)
            }
        })
    }

    /**
     * 开始检测订阅流音频音量
     */
    fun start(subscription: Subscription, audioTrackId: String, userId: String) {
        subscription.getStats(object :
            SimpleActionCallback<org.webrtc.RTCStatsReport>("getSSRCRelatedUserId") {
            override fun onSuccess(result: org.webrtc.RTCStatsReport) {
                getSSRCRelatedUserId(result, userId, audioTrackId)
            }
        })
    }

    /**
     * 停止检测指定用户音频音量
     */
    fun stop(userId: String) {
        val iterator = mSSRCUserIdMap.iterator()
        // Removing through the iterator allows deletion during the loop. Each SSRC gets its
        // disabled event before removal, so the event can still find the user.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val ssrc = entry.key
            if (entry.value == userId) {
                onSpeecherDisabled(ssrc)
                iterator.remove()
            }
        }
    }

    /**
     * 清除数据
     */
    fun clear() {
        // Resets all mappings, stamps and the pending main-speaker change, and stops the checker.
        // Registered observers stay registered.
        mSSRCUserIdMap.clear()
        synchronized(mLastSpeakerVolumeTimeStampsMap) {
            mLastSpeakerVolumeTimeStampsMap.clear()
        }
        mLastSpeakerChanged = null
        mSpeakerDisabledDisposable?.dispose()
        mCompositeDisposable.clear()
    }

    /**
     * 获取音频流对应的SSRC, 从而建立SSRC和用户ID的映射关系
     */
    private fun getSSRCRelatedUserId(report: org.webrtc.RTCStatsReport, userId: String, audioTrackId: String) {
        try {
            var ssrc: Long? = null
            var audioMediaSourceId: String? = null
            // The first pass finds the stats id of the track whose trackIdentifier equals
            // audioTrackId.
            for (stats in report.statsMap.values) {
                if (stats.type == "track" && stats.members["trackIdentifier"] == audioTrackId) {
                    audioMediaSourceId = stats.id
                    break
                }
            }
            // The second pass takes the SSRC of audio RTP streams and stops at the one whose
            // trackId matches. If none matches, the SSRC of the last audio RTP stream visited is
            // used.
            for (stats in report.statsMap.values) {
                if (stats.type == "outbound-rtp" || stats.type == "inbound-rtp") {
                    val data = stats.members
                    if (data["mediaType"] == "audio" && data["ssrc"] != null) {
                        // The cast throws if ssrc is not a Long. The catch below then logs the
                        // error and no mapping is stored.
                        ssrc = data["ssrc"] as Long
                        if (data["trackId"] == audioMediaSourceId) {
                            break
                        }
                    }
                }
            }
            if (ssrc != null) {
                Logger.debug(TAG, "set ssrc ${ssrc} to userId ${userId}")
                mSSRCUserIdMap[ssrc] = userId
            }
        } catch (e: Exception) {
            Logger.error(TAG, "getSSRCRelatedUserId failed, ${e.message}", e)
        }
    }

    /**
     * 回调 注册的observer func = onSpeecherEnabled
     */
    override fun onSpeecherEnabled(ssrc: Long, volume: Int) {
        Logger.debug(TAG, "onSpeecherEnabled $ssrc $volume")
        // Events for SSRCs that have no user yet are ignored entirely.
        val userId = mSSRCUserIdMap[ssrc]
        if (userId != null) {
            synchronized(mLastSpeakerVolumeTimeStampsMap) {
                mLastSpeakerVolumeTimeStampsMap[ssrc] = System.currentTimeMillis()
            }
            synchronized(AudioVolumeMonitor::class.java) {
                for (observer in mAudioVolumeObservers) {
                    observer.onSpeakerStatusChanged(userId, true)
                }
            }
            // Replays an earlier main-speaker change. For example, onSpeecherChanged(5) arrives
            // before 5 is mapped; after mapping, onSpeecherEnabled(5, v) delivers it to observers.
            if (mLastSpeakerChanged != null && mLastSpeakerChanged == ssrc) {
                onSpeecherChanged(ssrc)
            }
            // Does nothing if the checker is already running.
            startSpeakerDisabledChecker()
        }
    }

    /**
     * 回调 注册的observer func = onSpeecherDisabled
     */
    override fun onSpeecherDisabled(ssrc: Long) {
        Logger.debug(TAG, "onSpeecherDisabled $ssrc")
        val userId = mSSRCUserIdMap[ssrc]
        if (userId != null) {
            synchronized(mLastSpeakerVolumeTimeStampsMap) {
                // Dropping the stamp stops the checker from disabling this SSRC again, and lets
                // the next volume update enable it anew.
                mLastSpeakerVolumeTimeStampsMap.remove(ssrc)
            }
            synchronized(AudioVolumeMonitor::class.java) {
                for (observer in mAudioVolumeObservers) {
                    observer.onSpeakerStatusChanged(userId, false)
                }
            }
        }
    }

    /**
     * 回调 注册的observer func = onVolumeUpdated
     */
    override fun onVolumeUpdated(ssrc: Long, volume: Int) {
        val userId = mSSRCUserIdMap[ssrc]
        if (userId != null) {
            // Only the first update after a gap stamps the time, through onSpeecherEnabled. Later
            // updates leave the stamp as it is, so the checker disables the speaker about 2000 ms
            // later, and the next update enables it again.
            if (!mLastSpeakerVolumeTimeStampsMap.containsKey(ssrc)) {
                onSpeecherEnabled(ssrc, volume)
            }
            synchronized(AudioVolumeMonitor::class.java) {
                for (observer in mAudioVolumeObservers) {
                    observer.onVolumeUpdated(userId, volume)
                }
            }
            startSpeakerDisabledChecker()
        }
    }

    /**
     * 回调 注册的observer func = onSpeecherChanged
     */
    override fun onSpeecherChanged(ssrc: Long) {
        Logger.debug(TAG, "onSpeecherChanged $ssrc")
        val userId = mSSRCUserIdMap[ssrc]
        // An unmapped SSRC is remembered rather than dropped. Only the most recent one is kept.
        if (userId == null) {
            Logger.debug(TAG, "trigger onSpeecherChanged $ssrc lately")
            mLastSpeakerChanged = ssrc
        } else {
            mLastSpeakerChanged = null
            synchronized(AudioVolumeMonitor::class.java) {
                for (observer in mAudioVolumeObservers) {
                    observer.onMainSpeakerChanged(userId)
                }
            }
        }
    }

    private fun startSpeakerDisabledChecker() {
        // At most one checker runs. doAfterTerminate clears the handle if the stream ends with an
        // error.
        if (mSpeakerDisabledDisposable != null && !mSpeakerDisabledDisposable!!.isDisposed) {
            return
        }
        // Ticks every 200 ms until disposed by clear() or ended by an error. For example, a stamp
        // made at t=1000 is removed on the first tick after t=3000.
        mSpeakerDisabledDisposable = Observable.interval(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(SchedulersUtils.ioScheduler)
            .doAfterTerminate { mSpeakerDisabledDisposable = null }
            .subscribe({
                try {
                synchronized(mLastSpeakerVolumeTimeStampsMap) {
                    val iterator = mLastSpeakerVolumeTimeStampsMap.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val ssrc = entry.key
                        val updatedTime = entry.value
                        //当前时间与上次检测到的音频有效时间间隔大于规定时间值
                        if ((System.currentTimeMillis() - updatedTime) > AUTO_DISABLED_SPEAKER_TIME) {
                            // Removed before onSpeecherDisabled, whose own remove then finds
                            // nothing. The monitor lock is reentrant, so that nested synchronized
                            // block does not block.
                            iterator.remove()
                            onSpeecherDisabled(ssrc)
                        }
                    }
                }
                } catch (e: Exception) {
                    Logger.error(TAG, "speaker disabled check failed, ${e.message}", e)
                }
            }) { e ->
                Logger.error(TAG, "speaker disabled checker terminated, ${e.message}", e)
            }
    }
}
