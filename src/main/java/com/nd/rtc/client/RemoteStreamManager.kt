/*
 * Keeps the per-user registry of remote conference streams, subscribes to them through the
 * conference client, tracks local and remote mute state and reports audio, video and screen-cast
 * state changes to the event handler. processRemoteStream registers a stream and attaches a
 * ConferenceStreamObserver. Subscribing then runs through trySubscribeRemoteStream and
 * subscribeRemoteStream, and the observer's mute, unmute and end events route into
 * onRemoteStreamMuteWhat, tryUnsubscribeRemoteStream and the dispose helpers. Many concurrent maps
 * keyed by stream id or user id must stay in step, so removals go through disposeSubscription and
 * disposeRemoteStream. subscribeAllRemoteStream starts a periodic stall check, and reset clears
 * all state and cancels that task.
 */
package com.nd.rtc.client

import android.content.Context
import android.text.TextUtils
import com.nd.rtc.client.screencast.ScreenCastManager
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import owt.base.MediaCodecs
import owt.base.MediaCodecs.AudioCodec
import owt.base.MediaConstraints.TrackKind
import owt.base.Stream
import owt.base.Stream.StreamSourceInfo.VideoSourceInfo
import owt.base.AudioCodecParameters
import owt.base.VideoCodecParameters
import owt.conference.ConferenceClient
import owt.conference.RemoteStream
import owt.conference.SubscribeOptions
import owt.conference.SubscribeOptions.AudioSubscriptionConstraints
import owt.conference.SubscribeOptions.VideoSubscriptionConstraints
import owt.conference.Subscription

/**
 * Holds all remote-stream state for one conference client. Screen casts are kept one per user id
 * in remoteScreenStreamsMap, and other streams as a per-user list in remoteStreamsMap. The
 * delegate supplies user ids, the conference client, the enable and fast-mode flags, and event
 * dispatch.
 */
internal class RemoteStreamManager(internal val conferenceClientDelegate: ConferenceClientDelegate) {
    companion object {
        internal const val TAG = "NdConferenceClient-Remote"
        internal const val REASON_NO_RETRY_PREFIX = "no_retry_"
        internal const val RETRY_INTERVAL_MS = 5000L
        /**
         * Stream types stored in remoteStreamTypeMap. Wherever a resolution is chosen, any value
         * other than STREAM_TYPE_HIGH is handled as low.
         */
        internal const val STREAM_TYPE_HIGH = 0
        internal const val STREAM_TYPE_LOW = 1
    }

    //stream 管理
    internal val remoteStreamIdsMap by lazy { ConcurrentHashMap<String, RemoteStream>() }

    //屏幕共享
    private val remoteScreenStreamsMap by lazy { ConcurrentHashMap<String, RemoteStream>() }//key uid

    //其他
    private val remoteStreamsMap by lazy { ConcurrentHashMap<String, MutableList<RemoteStream>>() }//key uid

    /**
     * Observer attached to each registered stream, kept by stream id so it can be detached from
     * the stream or invoked directly by the manualTrigger methods and stopOldRemoteStream.
     */
    private val remoteStreamId2ObserverMap by lazy { ConcurrentHashMap<String, owt.base.RemoteStream.StreamObserver>() }

    /**
     * Audio listener per stream id. The periodic check requires an entry here before it tests for
     * stalled audio bytes. Unlike the video listener, it is never attached to the stream itself.
     */
    private val remoteStreamId2AudioTrackListenerMap by lazy { ConcurrentHashMap<String, AudioTrackListener>() }

    /**
     * Video listener per stream id, attached to the stream as a frame sink. The periodic check
     * asks it whether frames have stopped arriving.
     */
    private val remoteStreamId2VideoTrackListenerMap by lazy { ConcurrentHashMap<String, VideoTrackListener>() }

    /**
     * Active subscription per stream id. Its presence makes subscribeRemoteStream return early and
     * sends muteRemoteStream to the server path rather than the local-cache path.
     */
    internal val subscriptionMap by lazy { ConcurrentHashMap<String, Subscription>() }

    /**
     * Observer registered on each subscription, removed together with its subscription so no
     * callbacks reach a dropped entry.
     */
    internal val subscriptionObserverMap by lazy { ConcurrentHashMap<String, Subscription.SubscriptionObserver>() }

    /**
     * Audio mute result per stream id, written only when a server mute or unmute succeeds.
     * isStreamLocalMuted reads it only while the subscription still exists.
     */
    internal val subscriptionAudioLocalMuteMap by lazy { ConcurrentHashMap<String, Boolean>() }

    /**
     * Video counterpart of the audio local-mute map, with the same rules: written on a successful
     * mute call and read only while subscribed.
     */
    internal val subscriptionVideoLocalMuteMap by lazy { ConcurrentHashMap<String, Boolean>() }

    /**
     * Stream ids whose subscribe request is in flight. It stops duplicate subscribe calls and
     * blocks resolution updates until the request settles.
     */
    internal val subscribingSet by lazy { CopyOnWriteArraySet<String>() }

    /**
     * Stream ids whose subscription was stopped by the stall check. They are skipped by later
     * checks and re-subscribed in subscribeOnServerReconnected.
     */
    internal val retrySubscribeSet by lazy { CopyOnWriteArraySet<String>() }

    /**
     * Default audio mute, used by isStreamLocalMuted when no per-subscription record exists and
     * sent as the default audio mute in new subscribe options.
     */
    var defaultMuteAllRemoteAudioStreams = false

    /**
     * Default video mute for camera and other non-screen streams, applied the same way as the
     * audio default.
     */
    var defaultMuteAllRemoteVideoStreams = false

    /**
     * Default video mute for screen-cast streams, chosen instead of the camera default when
     * ScreenCastManager reports a screen cast.
     */
    var defaultMuteAllRemoteScreenStreams = false

    /**
     * Holds the periodic stall check and the subscribe timeouts. reset calls clear, which disposes
     * them but leaves the container usable for the next conference.
     */
    var conferenceDisposable = CompositeDisposable()

    /**
     * setVolume stores -1.0 for any negative input, and reset restores it.
     */
    var audioTrackVolume = -1.0

    /**
     * Stream ids that were asked to mute audio while no subscription existed. An unmute request
     * for the same stream removes the id.
     */
    var muteAudioOperationCache = mutableSetOf<String>()

    /**
     * Stream ids that were asked to mute video while no subscription existed. An unmute request
     * for the same stream removes the id.
     */
    var muteVideoOperationCache = mutableSetOf<String>()

    /**
     * Requested stream type keyed by stream id, or by "uid_deviceId_screencast" when the stream
     * has not arrived yet. processRemoteStream moves a pending entry onto the stream id.
     */
    internal val remoteStreamTypeMap by lazy { ConcurrentHashMap<String, Int>() }

    /**
     * Disabling fast mode does nothing here. Enabling it passes each subscribed stream to
     * tryUnsubscribeRemoteStream, which stops the ones with no active, locally unmuted, enabled
     * media.
     */
    fun triggerFastModeEnabled(enabled: Boolean) {
        if (!enabled) {
            return
        }

        // This is a live key view of a ConcurrentHashMap, so iterating it while subscriptions are
        // stopped does not throw; it may or may not reflect removals made during the loop.
        val streams = subscriptionMap.keys

        for (stream in streams) {
            val remoteStream = remoteStreamIdsMap[stream]

            if (remoteStream != null) {
                tryUnsubscribeRemoteStream(remoteStream)
            }
        }
    }

    /**
     * Returns 0 when the stream is registered or already indexed by id. Returns -1 when its user
     * is unknown, the user is the local user, or the same id is already in the user's list.
     */
    fun processRemoteStream(remoteStream: RemoteStream): Int {
        Logger.info(TAG, "processRemoteStream id = ${remoteStream.id()}")

        // Deduplicates by id against the global index first, so a second announcement of a
        // registered stream changes nothing.
        val existsCacheRemoteStream = remoteStreamIdsMap[remoteStream.id()]
        if (existsCacheRemoteStream != null) {
            Logger.info(TAG, "processRemoteStream exists id:${remoteStream.id()}, cacheRemoteStream:${Integer.toHexString(existsCacheRemoteStream.hashCode())}, remoteSteam:${Integer.toHexString(remoteStream.hashCode())}")
            return 0
        }

        val uid = conferenceClientDelegate.getUserId(remoteStream)
        // A null or empty user id from the delegate means the owner cannot be resolved, so the
        // stream is not registered.
        if (uid == null || TextUtils.isEmpty(uid)) {
            Logger.warn(TAG, "remoteStream is unknown")
            return -1
        }

        if (conferenceClientDelegate.isSelf(uid)) {
            Logger.warn(TAG, "ignore self")
            return -1
        }

        // Only one screen cast is kept per user. The old one is stopped with delete=true, which
        // runs its observer's onEnded and disposes it while the map still points at it; then the
        // new stream takes the slot.
        if (ScreenCastManager.isScreenCast(remoteStream)) {
            val screenCast = remoteScreenStreamsMap[uid]
            if (screenCast != null) {
                stopOldRemoteStream(uid, true, screenCast, true)
            }
            remoteScreenStreamsMap[uid] = remoteStream
        } else {
            val streams = remoteStreamsMap[uid]
            if (streams == null || streams.isEmpty()) {
                remoteStreamsMap[uid] = mutableListOf(remoteStream)
            } else {

                // Reached when the id is absent from remoteStreamIdsMap but present in the user's
                // list. The list entry is swapped for the new object and -1 is returned, leaving
                // the id index and observers untouched.
                if (streams.any { it.id() == remoteStream.id() }) {
                    Logger.debug(TAG, "remoteStream has been processed")
                    for (index in 0 until streams.size) {
                        if (streams[index].id() == remoteStream.id()) {
                            streams[index] = remoteStream
                            break
                        }
                    }
                    return -1
                }

                // 只与第一个流比较：设备相同则替换旧流，否则追加
                for (stream in streams) {
                    // The loop always breaks on its first pass, so only streams[0] is compared. A
                    // shared non-null audio or video device id replaces slot 0 and stops the old
                    // stream; otherwise the stream is appended. Example: first stream has
                    // videoDeviceId "0"; a new "0" replaces it, while a new "1" grows the list to
                    // two.
                    if ((remoteStream.audioDeviceId != null && stream.audioDeviceId == remoteStream.audioDeviceId) || (remoteStream.videoDeviceId != null && stream.videoDeviceId == remoteStream.videoDeviceId)) {
                        remoteStreamsMap[uid]?.set(0, remoteStream)
                        stopOldRemoteStream(uid, false, stream, true)
                        break
                    } else {
                        streams.add(remoteStream)
                        break
                    }
                }
            }
        }

        // Indexing by id happens only after the per-user maps are updated. Every later subscribe
        // call tests membership here to decide whether the stream is still live.
        remoteStreamIdsMap[remoteStream.id()] = remoteStream

        // Routes the stream's mute, unmute and end events into this manager. The observer is kept
        // by id so disposal can detach it.
        val observer = ConferenceStreamObserver(remoteStream)
        remoteStream.addObserver(observer)
        remoteStreamId2ObserverMap[remoteStream.id()] = observer

        // A type set before the stream arrived is keyed with the stream's own videoDeviceId and
        // screen-cast flag, e.g. "u1_0_false". It only matches if setRemoteVideoStreamType used
        // the same device id.
        remoteStreamTypeMap.remove("${uid}_${remoteStream.videoDeviceId}_${ScreenCastManager.isScreenCast(remoteStream)}")?.let{
            remoteStreamTypeMap[remoteStream.id()] = it
        }
        return 0
    }

    /**
     * Subscribes every screen cast first, then every other stream, through
     * trySubscribeRemoteStream. It then schedules the stall check every 2000 ms, starting at once.
     * Each call adds another periodic task to conferenceDisposable.
     */
    fun subscribeAllRemoteStream(enableAudio: Boolean, enableVideo: Boolean) {
        Logger.info(TAG, "subscribeAllRemoteStream")

        for (kv in remoteScreenStreamsMap) {
            val remoteStream = kv.value

            trySubscribeRemoteStream(remoteStream, enableAudio, enableVideo)
        }

        for (kv in remoteStreamsMap) {
            val remoteStreams = kv.value

            for (remoteStream in remoteStreams) {
                trySubscribeRemoteStream(remoteStream, enableAudio, enableVideo)
            }
        }

        //检测是否有持续短时间的非解码帧，如果有则取消订阅，然后重新订阅，直到重新取到首帧或结束会议
        conferenceDisposable.add(SchedulersUtils.ioScheduler.schedulePeriodicallyDirect({
            // The check only runs while the delegate's connectionState equals 3; any other state
            // just logs and waits for the next tick.
            if (conferenceClientDelegate.connectionState == 3) {
                // Exceptions are caught per tick, so one failure is logged and the next scheduled
                // run still executes.
                try {
                    for ((streamId, stream) in remoteStreamIdsMap) {
                        // Video is checked only when video is enabled, a listener exists, no retry
                        // is pending, a subscription exists, the stream has video, and it is
                        // neither remotely inactive nor locally muted.
                        if (conferenceClientDelegate.isEnableVideo
                                && remoteStreamId2VideoTrackListenerMap[streamId] != null
                                && !retrySubscribeSet.contains(streamId)
                                && subscriptionMap[streamId] != null
                                && stream.hasVideo()
                                && !isStreamMuted(stream, TrackKind.VIDEO)) {

                            // The pair holds whether the timeout was hit and the elapsed
                            // milliseconds. On timeout the id is marked for retry before the
                            // subscription is stopped, so later ticks skip it.
                            val videoTimeoutPair = remoteStreamId2VideoTrackListenerMap[streamId]?.checkOnFrameTimeout()
                            if (videoTimeoutPair != null && videoTimeoutPair.first) {
                                //首帧解码失败
                                Logger.error(TAG, "${conferenceClientDelegate.getUserId(stream)}(${streamId}) no frame decoded in last ${videoTimeoutPair.second}ms, retry to subscribe in future")
                                retrySubscribeSet.add(streamId)
                                val subscription = subscriptionMap[streamId]
                                subscription?.stop()
                            }
                        }

                        // Audio uses the same gating as video, with the audio flags and the audio
                        // listener.
                        if (conferenceClientDelegate.isEnableAudio
                                && remoteStreamId2AudioTrackListenerMap[streamId] != null
                                && !retrySubscribeSet.contains(streamId)
                                && subscriptionMap[streamId] != null
                                && stream.hasAudio()
                                && !isStreamMuted(stream, TrackKind.AUDIO)) {

                            // The latest received-byte count from the stats printer is fed to the
                            // listener before the timeout check, so the listener judges progress
                            // by growth of that count between ticks.
                            val oldBytesReceived = StatsReportPrinter.getAudioBytesReceivedByStreamId(streamId).toLong()
                            remoteStreamId2AudioTrackListenerMap[streamId]?.onBytesReceived(oldBytesReceived)
                            val audioTimeoutPair = remoteStreamId2AudioTrackListenerMap[streamId]?.checkOnBytesReceivedTimeout()
                            if (audioTimeoutPair != null && audioTimeoutPair.first) {//和解码没有关系，和接受到的bytes有关系
                                Logger.error(TAG, "${conferenceClientDelegate.getUserId(stream)}(${streamId}) no bytes received in last ${audioTimeoutPair.second}ms, retry to subscribe in future")
                                retrySubscribeSet.add(streamId)
                                val subscription = subscriptionMap[streamId]
                                subscription?.stop()
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "check from decoded task fail ${e.message}", e)
                }
            } else {
                Logger.info(TAG, "try detect no frame decode in future, current connectionState is ${conferenceClientDelegate.connectionState}")
            }
        }, 0, 2000, TimeUnit.MILLISECONDS))
    }

    /**
     * Synchronized so the check of subscriptionMap and subscribingSet and the later add cannot
     * interleave between threads. Returns -1 for an unknown, ended, ownerless or self stream, and
     * 0 otherwise, including when nothing was sent.
     */
    @Synchronized
    fun subscribeRemoteStream(remoteStream: RemoteStream, subAudio: Boolean, subVideo: Boolean): Int {

        val streamId = remoteStream.id()

        if (remoteStreamIdsMap.containsKey(streamId).not()) {
            Logger.warn(TAG, "subscribeRemoteStream $streamId skip due to stream not found")
            return -1
        }

        if (remoteStream.isEnded) {
            Logger.warn(TAG, "subscribeRemoteStream $streamId skip due to stream is ended")
            return -1
        }

        Logger.info(TAG, "subscribeRemoteStream $streamId $subAudio $subVideo")

        val more = conferenceClientDelegate.getUserId(remoteStream)
        if (more == null) {
            return -1
        }

        if (conferenceClientDelegate.isSelf(more)) {
            return -1
        }

        Logger.info(TAG, "subscribe $more($streamId) audio = $subAudio, video = $subVideo")

        // Asking for neither audio nor video disposes the stream completely. It leaves
        // remoteStreamIdsMap, so later subscribe calls return -1 until processRemoteStream
        // registers it again.
        if (!subAudio && !subVideo) {
            disposeRemoteStream(remoteStream)
        } else {
            // An existing subscription or an in-flight request both count as success, so repeated
            // calls do not create a second subscription.
            if (subscriptionMap.containsKey(streamId)) {
                Logger.warn(TAG, "subscription is already create")
                return 0
            }

            if (subscribingSet.contains(streamId)) {
                Logger.info(TAG, "subscription is subscribing")
                return 0
            }

            // Marked as subscribing before the client call. Stale local-mute records are dropped
            // because a new subscription starts from the default mute flags.
            subscribingSet.add(streamId)
            subscriptionAudioLocalMuteMap.remove(streamId)
            subscriptionVideoLocalMuteMap.remove(streamId)

            // The callback receives the user, stream and requested kinds. Subscribe options come
            // from getSubscribeOptions, which omits kinds the stream does not carry.
            val action = SubscribeRemoteStreamCallback(this, more, streamId, remoteStream, subAudio, subVideo, "subscribe $more($streamId)")
            val subscribeOptions = getSubscribeOptions(remoteStream, subAudio, subVideo)
            conferenceClientDelegate.conferenceClient.subscribe(remoteStream, subscribeOptions, action)

            // The timeout is 90 s in single-PC mode and 30 s otherwise. It is tied to
            // conferenceDisposable, which reset clears.
            action.timing(getSubscribeTimeout(), conferenceDisposable)
        }

        return 0
    }

    /**
     * Handles only streams the stall check marked. A still-present subscription is stopped and its
     * id stays in the set; no subscription means re-subscribe; an unknown stream id is removed
     * from the set.
     */
    fun subscribeOnServerReconnected(enableAudio: Boolean, enableVideo: Boolean) {
        Logger.info(TAG, "subscribeOnServerReconnected a = $enableAudio v = $enableVideo")

        if (retrySubscribeSet.isNotEmpty()) {
            Logger.info(TAG, "retry to subscribe")
            // Iterates over a copy, so removing ids from retrySubscribeSet inside the loop does
            // not affect the pass.
            for (remoteStreamId in retrySubscribeSet.toMutableSet()) {
                val subscription = subscriptionMap[remoteStreamId]
                if (subscription != null) {
                    Logger.warn(TAG, "subscription $remoteStreamId isn't null, stop now")
                    subscription.stop()
                } else {
                    val remoteStream = remoteStreamIdsMap[remoteStreamId]
                    if (remoteStream != null) {
                        Logger.info(TAG, "retry to subscribe $remoteStreamId")
                        trySubscribeRemoteStream(remoteStream, enableAudio, enableVideo)
                    } else {
                        Logger.info(TAG, "stream($remoteStreamId) not found, remove from retrySubscribeSet")
                        retrySubscribeSet.remove(remoteStreamId)
                    }
                }
            }
        }
    }

    //高低分辨率
    fun updateSubscribeRemoteStream(userId: String, deviceId: String, screencast: Boolean, streamType: Int ) {
       // STREAM_TYPE_HIGH requests 9999x9999 and every other value 1x1. These sizes pass to the
       // overload below, which may still replace them.
       val (width, height) = if (streamType == STREAM_TYPE_HIGH) {
            9999 to 9999
        } else {
            1 to 1
        }

        updateSubscribeRemoteStream(userId, deviceId, screencast, width, height)
    }

    /**
     * Screen casts are ignored. For a camera stream it sends a video-only, H264 re-subscribe
     * flagged as an update, carrying the existing subscription's id as the sub-session id.
     */
    fun updateSubscribeRemoteStream(userId: String, deviceId: String, screencast: Boolean, width: Int, height: Int) {
        if(screencast) return
        // The stream is looked up by user and video device id. Returning the Logger call just
        // exits early after logging.
        val remoteStream = getRemoteVideoStream(userId, deviceId, screencast) as RemoteStream? ?: return Logger.warn(TAG, "updateSubscribeRemoteStream $userId($deviceId) failed, remoteStream is not found")

        val streamId = remoteStream.id()
        if (subscribingSet.contains(streamId)) {
            Logger.warn(TAG, "updateSubscribeRemoteStream failed, subscription is subscribing")
            return
        }

        val subscription = subscriptionMap[streamId] ?: return Logger.warn(TAG, "updateSubscribeRemoteStream failed, subscription is null")

        Logger.info(TAG, "updateSubscribeRemoteStream $userId($streamId) ${width}x$height")

        val cp = MediaCodecs.VideoCodec.H264
        val sessionId = subscription.id
        // The size used depends on remoteStreamTypeMap, not on the arguments alone. Only a stored
        // STREAM_TYPE_HIGH lets width and height through. Example: stored LOW or no entry sends
        // 1x1 even if 1280x720 was passed.
        val (resolutionWidth, resolutionHeight) = when (remoteStreamTypeMap[streamId]) {
            STREAM_TYPE_HIGH -> width to height
            else -> 1 to 1
        }
        // builder(false, true) leaves audio out of the update, so only the video constraints
        // change.
        val subscribeOptions: SubscribeOptions = SubscribeOptions.builder(false, true).setVideoOption(
                VideoSubscriptionConstraints.builder()
                        .addCodec(VideoCodecParameters(cp))
                        .setResolution(resolutionWidth, resolutionHeight)
                        .setUpdateSubscribeInfo(true)
                        .setSubSessionId(sessionId)
                        .build()
        ).build()

        // The callback's result is not stored; the subscription map keeps the original
        // subscription.
        val action = SimpleActionCallback<Subscription>("update subscription $sessionId")
        conferenceClientDelegate.conferenceClient.subscribe(remoteStream, subscribeOptions, action)
    }

    //根据uid 和 deviceId 寻找remoteStream 来设置streamType
    fun setRemoteVideoStreamType(uid: String, deviceId: String = "0", screencast: Boolean = false, streamType: Int) {

        // When the stream is not registered yet, the type is parked under
        // "uid_deviceId_screencast". When it is registered, the type is stored by stream id and
        // the resolution update is sent at once.
        val remoteStream = getRemoteVideoStream(uid, deviceId, screencast)
        if (remoteStream == null) {
            // processRemoteStream picks this entry up later, keyed by the arriving stream's
            // videoDeviceId and screen-cast flag.
            remoteStreamTypeMap["${uid}_${deviceId}_$screencast"] = streamType
            return
        }
        val streamId = remoteStream.id()
        remoteStreamTypeMap[streamId] = streamType
        updateSubscribeRemoteStream(uid, deviceId, screencast, streamType)
    }

    //音视频解码超时、断流时重新订阅
    fun trySubscribeRemoteStream(remoteStream: RemoteStream, enableAudio: Boolean, enableVideo: Boolean, notify: Boolean = true) {
        // notify defaults to true. The observer's onUnmute passes false because it has already
        // reported the state.
        val streamId = remoteStream.id()

        // Streams missing from the index or already ended are treated as expired and skipped.
        if (remoteStreamIdsMap.containsKey(streamId).not() || remoteStream.isEnded) {
            Logger.info(TAG, "ignore stream($streamId) due to expired")
            return
        }

        val fms = conferenceClientDelegate.isFastModeEnabled

        // Because && binds tighter than ||, this reads fms && (!enableAudio || (audio not active
        // or muted && video not active or locally muted)). Example: in fast mode with audio
        // disabled, a stream with active video is not subscribed; it only gets state
        // notifications.
        if (fms && (!enableAudio || (remoteStream.audioStatus != RemoteStream.StreamStatus.ACTIVE || isStreamMuted(remoteStream, TrackKind.AUDIO)) && (remoteStream.videoStatus != RemoteStream.StreamStatus.ACTIVE || isStreamLocalMuted(remoteStream, TrackKind.VIDEO)))) {
            //fastMode 模式下，音频未开启，或音频流状态不是active或已静音且视频流状态不是active或本地静音时，只触发状态通知
            if (notify) {
                Logger.info(TAG, "notify stream($streamId) av state")

                // Each present kind is reported as muted when its remote status is INACTIVE and as
                // unmuted otherwise. No subscription is created.
                val uid = conferenceClientDelegate.getUserId(remoteStream)
                if(uid != null) {
                    if (remoteStream.hasAudio()) {
                        onRemoteStreamMuteWhat(uid, remoteStream, TrackKind.AUDIO, remoteStream.audioStatus == RemoteStream.StreamStatus.INACTIVE)
                    }
                    if (remoteStream.hasVideo()) {
                        onRemoteStreamMuteWhat(uid, remoteStream, TrackKind.VIDEO, remoteStream.videoStatus == RemoteStream.StreamStatus.INACTIVE)
                    }
                }
            }
        } else {
            // Outside the fast-mode skip, the stream goes to subscribeRemoteStream, which does its
            // own duplicate and self checks.
            subscribeRemoteStream(remoteStream, enableAudio, enableVideo)
        }
    }

    /**
     * Does nothing outside fast mode. In fast mode it keeps the subscription while any enabled
     * kind is remotely active and not locally muted, and stops it otherwise.
     */
    internal fun tryUnsubscribeRemoteStream(remoteStream: RemoteStream) {
        if (!conferenceClientDelegate.isFastModeEnabled) {
            Logger.debug(TAG, "not in fastMode, skip to unsubscribe")
            return
        } else {
            // Audio counts as in use only if audio is enabled, the remote status is ACTIVE and it
            // is not locally muted; video is tested the same way next.
            if (conferenceClientDelegate.isEnableAudio && remoteStream.audioStatus == RemoteStream.StreamStatus.ACTIVE && !isStreamLocalMuted(remoteStream, TrackKind.AUDIO)) {
                Logger.info(TAG, "stream audio is active, skip to unsubscribe")
                //音频流是开的-->开启状态未做任何处理
                return
            }

            if (conferenceClientDelegate.isEnableVideo && remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE && !isStreamLocalMuted(remoteStream, TrackKind.VIDEO)) {
                Logger.info(TAG, "stream video is active, skip to unsubscribe")
                //视频流是开的-->开启状态未做任何处理
                return
            }

            // Only the subscription is stopped here. The stream stays registered, so a later
            // unmute can re-subscribe it.
            val subscription = subscriptionMap[remoteStream.id()]
            if (subscription != null) {
                Logger.info(TAG, "unsubscribe stream(${remoteStream.id()}) due to mute")
                subscription.stop()
            }
        }
    }

    /**
     * Mutes matching streams that have a subscription. Unsubscribed streams are skipped, and the
     * mute flag passed is always true.
     */
    fun muteAllRemoteStream(trackKind: TrackKind) {
        Logger.info(TAG, "muteAllRemoteStream $trackKind")

        val subscriptionIds = subscriptionMap.keys
        for (subscriptionId in subscriptionIds) {
            val remoteStream = remoteStreamIdsMap[subscriptionId]
            // AUDIO_AND_VIDEO matches streams that carry either kind, but muteRemoteStream then
            // rejects any of them that lack one of the two.
            if (remoteStream != null
                    && (trackKind == TrackKind.AUDIO && remoteStream.hasAudio()
                            || trackKind == TrackKind.VIDEO && remoteStream.hasVideo()
                            || trackKind == TrackKind.AUDIO_AND_VIDEO && (remoteStream.hasAudio() || remoteStream.hasVideo()))) {
                muteRemoteStream(remoteStream, trackKind, true)
            }
        }
    }

    /**
     * Applies a local mute or unmute. With a subscription it asks the server; without one it
     * records, unsubscribes or re-subscribes locally.
     */
    fun muteRemoteStream(remoteStream: RemoteStream, trackKind: TrackKind, muted: Boolean) {
        val streamId = remoteStream.id()
        if (remoteStream.isEnded) {
            Logger.info(TAG, "muteRemoteStream($streamId $trackKind $muted) failed, stream is ended")
            return
        }

        // For AUDIO_AND_VIDEO both tracks must exist, so a stream with only audio fails the next
        // video check.
        if ((trackKind == TrackKind.AUDIO || trackKind == TrackKind.AUDIO_AND_VIDEO) && !remoteStream.hasAudio()) {
            Logger.warn(TAG, "muteRemoteStream($streamId $trackKind $muted) failed, audio track not found in stream")
            return
        }

        if ((trackKind == TrackKind.VIDEO || trackKind == TrackKind.AUDIO_AND_VIDEO) && !remoteStream.hasVideo()) {
            Logger.warn(TAG, "muteRemoteStream($streamId $trackKind $muted) failed, video track not found in stream")
            return
        }

        // Whether a subscription exists decides between the server call and the local-only branch
        // below.
        val subscription = subscriptionMap[streamId]

        isStreamLocalMuted(remoteStream, trackKind)
        val uid = conferenceClientDelegate.getUserId(remoteStream)

        if(uid != null) {
            if (subscription == null) {
                if (muted) {
                    // Unsubscribing is attempted only for a stream lacking audio or video, and
                    // only counts when the client returns true. Example: an audio-only stream is
                    // unsubscribed, while a stream with both kinds falls to the mute caches.
                    if ((!remoteStream.hasAudio() || !remoteStream.hasVideo()) && conferenceClientDelegate.conferenceClient.unsubscribe(streamId)) {
                        subscribingSet.remove(streamId)

                        Logger.info(TAG, "success unsubscribe $streamId")
                    } else {
                        // Only exact AUDIO or VIDEO requests are cached; AUDIO_AND_VIDEO records
                        // nothing in either cache.
                        if (trackKind == TrackKind.AUDIO) {
                            Logger.info(TAG, "add muteAudioOperationCache($streamId) due to subscription is null")
                            muteAudioOperationCache.add(streamId)
                        }
                        if (trackKind == TrackKind.VIDEO) {
                            Logger.info(TAG, "add muteVideoOperationCache($streamId) due to subscription is null")
                            muteVideoOperationCache.add(streamId)
                        }
                    }
                } else {
                    // Unmuting without a subscription first drops any cached mute for that kind,
                    // whether or not one was recorded.
                    if (trackKind == TrackKind.AUDIO && muteAudioOperationCache.remove(streamId)) {
                        Logger.info(TAG, "remove muteAudioOperationCache($streamId) ")
                    }
                    if (trackKind == TrackKind.VIDEO && muteVideoOperationCache.remove(streamId)) {
                        Logger.info(TAG, "remove muteVideoOperationCache($streamId) ")
                    }

                    // After clearing the local record, a remotely active track triggers an
                    // immediate subscribe with the delegate's enable flags. Otherwise the stream
                    // is reported as state 0, STOPPED, with reason 5, which the reason table names
                    // REMOTE_MUTED.
                    if (trackKind == TrackKind.AUDIO) {
                        subscriptionAudioLocalMuteMap.remove(streamId)

                        if (remoteStream.audioStatus == RemoteStream.StreamStatus.ACTIVE) {
                            Logger.info(TAG, "ignore muteRemoteStream($streamId $trackKind $muted) due to subscription is null, subscribe stream now")
                            subscribeRemoteStream(remoteStream, conferenceClientDelegate.isEnableAudio, conferenceClientDelegate.isEnableVideo)
                        } else if(remoteStream.isEnded) {
                            Logger.info(TAG, "muteRemoteStream($streamId $trackKind $muted) failed, stream is ended")
                        } else {
                            notifyOnRemoteAudioStateChanged(uid, remoteStream.audioDeviceId, streamId, 0, 5)
                        }
                    }
                    if (trackKind == TrackKind.VIDEO) {
                        subscriptionVideoLocalMuteMap.remove(streamId)

                        if (remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                            Logger.info(TAG, "ignore muteRemoteStream($streamId $trackKind $muted) due to subscription is null, subscribe stream now")
                            subscribeRemoteStream(remoteStream, conferenceClientDelegate.isEnableAudio, conferenceClientDelegate.isEnableVideo)
                        } else if(remoteStream.isEnded) {
                            Logger.info(TAG, "muteRemoteStream($streamId $trackKind $muted) failed, stream is ended")
                        } else {
                            if (ScreenCastManager.isScreenCast(remoteStream)) {
                                notifyOnRemoteScreenCastStateChanged(uid, streamId, 0, 5)
                            } else {
                                notifyOnRemoteVideoStateChanged(uid, remoteStream.videoDeviceId, streamId, 0, 5)
                            }
                        }
                    }
                }
                return
            }

            Logger.info(TAG, "muteRemoteStream $uid($streamId), trackKind = $trackKind, muted = $muted")

            // With a subscription, mute or unmute goes to the server. The callback records the
            // result and reports state only on success.
            val more = "muteRemoteStream"
            val action = muteRemoteStreamActionCallback(this, trackKind, muted, remoteStream, uid, streamId, more)
            if (muted) {
                subscription.mute(trackKind, action)
            } else {
                subscription.unmute(trackKind, action)
            }
        }
    }

    /**
     * Reports mute changes for each kind the stream carries that is covered by trackKind. Muted
     * gives reason 8 if also locally muted, else 5. Unmuted while locally muted gives STOPPED with
     * reason 3. Fully unmuted gives STARTING then DECODING with reason 6.
     */
    fun onRemoteStreamMuteWhat(userId: String, remoteStream: RemoteStream, trackKind: TrackKind, muted: Boolean) {
        Logger.info(TAG, "onRemoteStreamMuteWhat $userId ${remoteStream.id()} $trackKind $muted")

        val streamId = remoteStream.id()

        // Audio is handled whenever the stream has audio and trackKind is AUDIO or
        // AUDIO_AND_VIDEO.
        if (remoteStream.hasAudio() && (trackKind == TrackKind.AUDIO || trackKind == TrackKind.AUDIO_AND_VIDEO)) {
            notifyOnUserMuteAudio(userId, muted)

            if (muted) {
                // Example: remote mute while the local record also says muted gives reason 8,
                // LOCAL_AND_REMOTE_MUTED; without the local mute it gives 5.
                val reason = if (isStreamLocalMuted(remoteStream, TrackKind.AUDIO)) 8 else 5
                notifyOnRemoteAudioStateChanged(userId, remoteStream.audioDeviceId, streamId, 0, reason)

                removeFirstAudioDecodedListener(remoteStream, userId)
            } else {
                // A remote unmute while still locally muted reports STOPPED with reason 3,
                // LOCAL_MUTED, and does not restart first-audio detection.
                if (isStreamLocalMuted(remoteStream, TrackKind.AUDIO)) {
                    notifyOnRemoteAudioStateChanged(userId, remoteStream.audioDeviceId, streamId, 0, 3)
                } else {
                    notifyOnRemoteAudioStateChanged(userId, remoteStream.audioDeviceId, streamId, 1, 6)
                    notifyOnRemoteAudioStateChanged(userId, remoteStream.audioDeviceId, streamId, 2, 6)

                    addFirstAudioDecodedListener(remoteStream, userId)
                }
            }
        }

        // Screen casts report through the screen-cast callback and skip onUserMuteVideo; camera
        // streams send both.
        if (remoteStream.hasVideo() && (trackKind == TrackKind.VIDEO || trackKind == TrackKind.AUDIO_AND_VIDEO)) {
            if (muted) {
                val reason = if (isStreamLocalMuted(remoteStream, TrackKind.VIDEO)) 8 else 5
                if (ScreenCastManager.isScreenCast(remoteStream)) {
                    notifyOnRemoteScreenCastStateChanged(userId, streamId, 0, reason)
                } else {
                    notifyOnUserMuteVideo(userId, remoteStream.videoDeviceId, true)
                    notifyOnRemoteVideoStateChanged(userId, remoteStream.videoDeviceId, streamId, 0, reason)
                }

                // A muted video stream loses its renderer and its frame listener. Both are
                // restored only on the fully unmuted path.
                conferenceClientDelegate.detachRendererFromStream(remoteStream)

                removeFirstVideoDecodedListener(remoteStream, userId)
            } else {
                if (isStreamLocalMuted(remoteStream, TrackKind.VIDEO)) {
                    if (ScreenCastManager.isScreenCast(remoteStream)) {
                        notifyOnRemoteScreenCastStateChanged(userId, streamId, 0, 3)
                    } else {
                        notifyOnUserMuteVideo(userId, remoteStream.videoDeviceId, false)
                        notifyOnRemoteVideoStateChanged(userId, remoteStream.videoDeviceId, streamId, 0, 3)
                    }

                    Logger.info(TAG, "local muted or not subscribe, don't tryRenderView")
                } else {
                    if (ScreenCastManager.isScreenCast(remoteStream)) {
                        notifyOnRemoteScreenCastStateChanged(userId, streamId, 1, 6)
                        notifyOnRemoteScreenCastStateChanged(userId, streamId, 2, 6)
                    } else {
                        notifyOnUserMuteVideo(userId, remoteStream.videoDeviceId, false)
                        notifyOnRemoteVideoStateChanged(userId, remoteStream.videoDeviceId, streamId, 1, 6)
                        notifyOnRemoteVideoStateChanged(userId, remoteStream.videoDeviceId, streamId, 2, 6)
                    }

                    // Rendering is retried and first-frame detection re-armed only when the stream
                    // is neither remotely nor locally muted.
                    conferenceClientDelegate.tryRenderView(remoteStream)

                    addFirstVideoDecodedListener(remoteStream, userId)
                }
            }
        }
    }

    /**
     * Replays end handling for a stream. Each observer is detached first, so a later end event
     * from the library does not reach it again, and then its onEnded is called directly.
     */
    fun manualTriggerRemoteStreamOnEnd(remoteStream: RemoteStream) {
        val streamId = remoteStream.id()
        Logger.info(TAG, "manualTriggerRemoteStreamOnEnd $streamId")

        // For the stream observer, onEnded sends STOPPED notifications and disposes the stream and
        // its subscription.
        val remoteStreamObserver = remoteStreamId2ObserverMap[streamId]
        if (remoteStreamObserver != null) {
            remoteStream.removeObserver(remoteStreamObserver)

            remoteStreamObserver.onEnded()
        } else {
            Logger.info(TAG, "observer(streamId=$streamId) not found")
        }

        // The subscription observer's onEnded is called even if its subscription has already left
        // subscriptionMap.
        val subscriptionObserver = subscriptionObserverMap[streamId]
        if (subscriptionObserver != null) {
            val subscription = subscriptionMap[streamId]
            if (subscription != null) {
                subscription.removeObserver(subscriptionObserver)
            }

            subscriptionObserver.onEnded()
        } else {
            Logger.info(TAG, "subscription(streamId=$streamId) not found")
        }
    }

    /**
     * Replays the current remote status as observer events: ACTIVE gives onUnmute and anything
     * else gives onMute. Only AUDIO and VIDEO entries in the set are acted on.
     */
    fun manualTriggerRemoteStreamOnMute(remoteStream: RemoteStream, trackKinds: Set<TrackKind>) {
        val streamId = remoteStream.id()
        Logger.info(TAG, "manualTriggerRemoteStreamOnMute $streamId")

        val remoteStreamObserver = remoteStreamId2ObserverMap[streamId]
        if (remoteStreamObserver != null) {
            if (trackKinds.contains(TrackKind.AUDIO)) {
                if (remoteStream.audioStatus == RemoteStream.StreamStatus.ACTIVE) {
                    remoteStreamObserver.onUnmute(TrackKind.AUDIO)
                } else {
                    remoteStreamObserver.onMute(TrackKind.AUDIO)
                }
            }

            if (trackKinds.contains(TrackKind.VIDEO)) {
                if (remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE) {
                    remoteStreamObserver.onUnmute(TrackKind.VIDEO)
                } else {
                    remoteStreamObserver.onMute(TrackKind.VIDEO)
                }
            }
        } else {
            Logger.info(TAG, "observer(streamId=$streamId) not found")
        }
    }

    /**
     * Applies to streams in the per-user lists only; screen-cast streams are not enabled or
     * disabled here.
     */
    fun manualTriggerRemoteStreamEnableAudio(enabled: Boolean) {
        for (remoteStreams in remoteStreamsMap) {
            for (remoteStream in remoteStreams.value) {
                manualTriggerRemoteStreamEnableAudio(remoteStream, enabled)
            }
        }
    }

    /**
     * Toggles local playback of the stream's audio; subscriptions and mute records are left
     * unchanged.
     */
    fun manualTriggerRemoteStreamEnableAudio(remoteStream: RemoteStream, enabled: Boolean) {
        if (enabled) {
            Logger.info(TAG, "enableAudio(${remoteStream.id()}) due to call state CALL_STATE_IDLE")
            remoteStream.enableAudio()
        } else {
            Logger.info(TAG, "disableAudio(${remoteStream.id()}) due to call state")
            remoteStream.disableAudio()
        }
    }

    /**
     * Returns the first stream in the user's list that has audio. Screen casts are not searched.
     */
    fun getRemoteAudioStream(userId: String): Stream? {
        val remoteStream = remoteStreamsMap[userId]?.firstOrNull {
            it.hasAudio()
        }

        return remoteStream
    }

    /**
     * A screen cast is found by user alone and deviceId is ignored. Other streams need an exact
     * videoDeviceId match, and the first match wins.
     */
    fun getRemoteVideoStream(userId: String, deviceId: String, screencast: Boolean): Stream? {
        return if (screencast) {
            remoteScreenStreamsMap[userId]
        } else {
            remoteStreamsMap[userId]?.firstOrNull {
                it.videoDeviceId == deviceId
            }
        }
    }

    /**
     * A track counts as muted when the remote status is INACTIVE or it is locally muted. Every
     * trackKind other than AUDIO is treated as video.
     */
    fun isStreamMuted(remoteStream: RemoteStream, trackKind: TrackKind): Boolean {
        return if (trackKind == TrackKind.AUDIO) {
            remoteStream.audioStatus == RemoteStream.StreamStatus.INACTIVE || isStreamLocalMuted(remoteStream, trackKind)
        } else {
            remoteStream.videoStatus == RemoteStream.StreamStatus.INACTIVE || isStreamLocalMuted(remoteStream, trackKind)
        }
    }

    /**
     * Drops the user's screen cast and stream list from the per-user maps, then stops each stream
     * with delete=true. That runs each observer's onEnded and so disposes the stream.
     */
    fun stopOldParticipantRemoteStream(userId: String) {
        Logger.info(TAG, "stopOldParticipantRemoteStream $userId")

        val oldRemoteScreenStream = remoteScreenStreamsMap.remove(userId)
        if (oldRemoteScreenStream != null) {
            stopOldRemoteStream(userId, true, oldRemoteScreenStream, true)
        }

        val oldRemoteStreams = remoteStreamsMap.remove(userId)
        if (oldRemoteStreams != null) {
            for (oldRemoteStream in oldRemoteStreams) {
                stopOldRemoteStream(userId, false, oldRemoteStream, true)
            }
        }
    }

    /**
     * Clamps the volume to -1.0 for negatives and 10.0 above ten. Example: 12.5 becomes 10.0 and
     * -3 becomes -1.0; 4.0 is kept as given.
     */
    fun setVolume(volume: Double) {
        if (volume < 0) {
            this.audioTrackVolume = -1.0
        } else if(volume > 10) {
            this.audioTrackVolume = 10.0
        } else {
            audioTrackVolume = volume
        }
        Logger.info(TAG, "setVolume target=${this.audioTrackVolume}, result=$volume")

        // The stored value goes to the first audio track of every registered stream with a media
        // stream, including -1.0.
        for (remoteStream in remoteStreamIdsMap.values) {
            if (remoteStream.mediaStream != null) {
                if (remoteStream.mediaStream.audioTracks.isNotEmpty()) {
                    remoteStream.mediaStream.audioTracks[0].volume = audioTrackVolume
                }
            }
        }
    }

    /**
     * Disposes every stream and subscription, restores the volume, and then cancels the stall
     * check and pending subscribe timeouts.
     */
    fun reset() {
        Logger.info(TAG, "reset")

        disposeAllRemoteStream()

        audioTrackVolume = -1.0

        // clear rather than dispose leaves the container open, so a later subscribeAllRemoteStream
        // can add a new periodic task.
        conferenceDisposable.clear()
    }

    /**
     * Builds subscribe options. A kind is included only when requested and when the stream's
     * source info has that kind, so the builder flags match the constraints passed.
     */
    private fun getSubscribeOptions(remoteStream: RemoteStream, subAudio: Boolean, subVideo: Boolean): SubscribeOptions {
        // Example: subAudio true on a stream with no audio source gives hasAudio false and no
        // audio constraints.
        val hasAudio = subAudio && remoteStream.streamSourceInfo.audioSourceInfo != null
        val hasVideo = subVideo && remoteStream.streamSourceInfo.videoSourceInfo != null

        var audioSubscriptionConstraints: AudioSubscriptionConstraints? = null
        if (hasAudio) {
            // Audio always asks for the delegate's OPUS parameters. Default audio mute is set only
            // when the default flag is true.
            val audioCodecParameters = conferenceClientDelegate.getAudioCodecParametersByProfile(AudioCodec.OPUS)
            val subscriptionBuild = AudioSubscriptionConstraints.builder().addCodec(audioCodecParameters)
            if (defaultMuteAllRemoteAudioStreams) {
                subscriptionBuild.setDefaultMuteAudio(true)
            }
            audioSubscriptionConstraints = subscriptionBuild.build()
        }

        var videoSubscriptionConstraints: VideoSubscriptionConstraints? = null
        if (hasVideo) {
            // Video offers H264, VP8 and VP9 in that order. Default video mute follows the
            // screen-cast or camera default flag.
            val videoSubscriptionBuild = VideoSubscriptionConstraints.builder()
                    .addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.H264))
                    .addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.VP8))
                    .addCodec(VideoCodecParameters(MediaCodecs.VideoCodec.VP9))
            if (ScreenCastManager.isScreenCast(remoteStream)) {
                videoSubscriptionBuild.setDefaultMuteVideo(defaultMuteAllRemoteScreenStreams)
            } else {
                videoSubscriptionBuild.setDefaultMuteVideo(defaultMuteAllRemoteVideoStreams)
            }
            videoSubscriptionConstraints = videoSubscriptionBuild.build()
        }

        return SubscribeOptions.builder(hasAudio, hasVideo)
                .setAudioOption(audioSubscriptionConstraints)
                .setVideoOption(videoSubscriptionConstraints)
                .build()
    }

    /**
     * Disposes each stream individually, then bulk-clears every map and set, so entries not
     * reached by the per-stream calls are dropped too.
     */
    private fun disposeAllRemoteStream() {
        Logger.info(TAG, "disposeAllRemoteStream")

        // disposeRemoteStream puts a filtered copy into remoteStreamsMap instead of editing the
        // list, so this inner loop keeps walking the original list.
        for (remoteStreams in remoteStreamsMap.values) {
            for (remoteStream in remoteStreams) {
                val streamId = remoteStream.id()
                disposeSubscription(streamId)

                disposeRemoteStream(remoteStream)
            }
        }
        // Cleared before the screen-cast loop. disposeSubscription then finds nothing for screen
        // casts, and their subscriptions are dropped here without their observers being detached.
        subscriptionMap.clear()
        subscriptionObserverMap.clear()
        remoteStreamsMap.clear()

        for (remoteScreenStream in remoteScreenStreamsMap.values) {
            disposeSubscription(remoteScreenStream.id())

            disposeRemoteStream(remoteScreenStream)
        }
        remoteScreenStreamsMap.clear()

        remoteStreamId2ObserverMap.clear()
        remoteStreamId2VideoTrackListenerMap.clear()
        remoteStreamIdsMap.clear()

        subscribingSet.clear()
        retrySubscribeSet.clear()
        subscriptionAudioLocalMuteMap.clear()
        subscriptionVideoLocalMuteMap.clear()
        muteAudioOperationCache.clear()
        muteVideoOperationCache.clear()
        remoteStreamTypeMap.clear()
    }

    /**
     * Only unregisters a subscription: it removes the map entries and detaches the observer,
     * without calling stop.
     */
    private fun disposeSubscription(streamId: String) {
        Logger.info(TAG, "disposeSubscription $streamId")

        // Local mute records go only when a subscription was actually removed.
        val disposeSubscription = subscriptionMap.remove(streamId)
        if (disposeSubscription != null) {
            subscriptionAudioLocalMuteMap.remove(streamId)
            subscriptionVideoLocalMuteMap.remove(streamId)

            val disposeSubscriptionObserver = subscriptionObserverMap.remove(streamId)
            if (disposeSubscriptionObserver != null) {
                Logger.info(TAG, "remove subscription's observer ${disposeSubscription.id}($streamId)")
                disposeSubscription.removeObserver(disposeSubscriptionObserver)
            }
        }
    }

    /**
     * Removes a stream from every structure: listeners, renderer, the per-user maps, the id index,
     * the retry set, its observer and its stored type.
     */
    private fun disposeRemoteStream(remoteStream: RemoteStream) {
        val streamId = remoteStream.id()
        Logger.info(TAG, "disposeRemoteStream $streamId")

        // The user id may be null here. The listener removal accepts that, and the per-user
        // cleanup is skipped.
        val userId = conferenceClientDelegate.getUserId(remoteStream)
        if (remoteStream.hasAudio()) {
            removeFirstAudioDecodedListener(remoteStream, userId)
        }

        if (remoteStream.hasVideo()) {
            conferenceClientDelegate.detachRendererFromStream(remoteStream)

            removeFirstVideoDecodedListener(remoteStream, userId)
        }

        // The screen-cast slot is cleared only if it still holds this exact stream id, so a
        // replacement already put in place is kept.
        if (userId != null) {
            if (ScreenCastManager.isScreenCast(remoteStream)) {
                val disposeRemoteScreenStream = remoteScreenStreamsMap[userId]
                if (disposeRemoteScreenStream != null && disposeRemoteScreenStream.id() == streamId) {
                    remoteScreenStreamsMap.remove(userId)
                }
            } else {
                val disposeRemoteStreams = remoteStreamsMap[userId]

                // Example: list [A, B] with B disposed becomes [A]; disposing the last stream
                // removes the user key entirely.
                val newRemoteStreams = disposeRemoteStreams?.filter {
                    it.id() != streamId
                }?.toMutableList()

                if (newRemoteStreams == null || newRemoteStreams.isEmpty()) {
                    remoteStreamsMap.remove(userId)
                } else {
                    remoteStreamsMap[userId] = newRemoteStreams
                }
            }
        }

        // Leaving the id index makes later subscribe and try-subscribe calls treat the stream as
        // expired.
        remoteStreamIdsMap.remove(streamId)
        retrySubscribeSet.remove(streamId)

        val disposeRemoteStreamObserver = remoteStreamId2ObserverMap.remove(streamId)
        if (disposeRemoteStreamObserver != null) {
            remoteStream.removeObserver(disposeRemoteStreamObserver)
        }

        remoteStreamTypeMap.remove(streamId)
    }

    /**
     * Stops an old stream's subscription. With delete, it also removes the subscription and both
     * observers and calls their onEnded. All callers here pass delete=true.
     */
    private fun stopOldRemoteStream(userId: String, screencast: Boolean, oldRemoteStream: RemoteStream, delete: Boolean) {
        val oldRemoteStreamId = oldRemoteStream.id()
        Logger.info(TAG, "stopOldRemoteStream $userId $oldRemoteStreamId")

        var subscription = subscriptionMap[oldRemoteStreamId]
        // With delete the subscription is taken out of the map, so the lookup just above only
        // matters when delete is false.
        if (delete) {
            subscription = subscriptionMap.remove(oldRemoteStreamId)
        }

        if (subscription != null) {
            if (delete) {
                val subscriptionObserver = subscriptionObserverMap.remove(oldRemoteStreamId)
                if (subscriptionObserver != null) {
                    subscription.removeObserver(subscriptionObserver)
                    subscriptionObserver.onEnded()
                }
            }

            Logger.info(TAG, "removeOldRemoteStream userId = $userId($oldRemoteStreamId) screencast = $screencast, subscription = ${subscription.id}")
            subscription.stop()
        }

        // Calling the stream observer's onEnded runs its disposal while this stream is still in
        // the per-user maps. That is why processRemoteStream stores the replacement first for
        // lists and afterwards for screen casts.
        if (delete) {
            Logger.info(TAG, "removeOldRemoteStream userId = $userId($oldRemoteStreamId) screencast = $screencast, oldRemoteStream = $oldRemoteStreamId")
            val remoteStreamObserver = remoteStreamId2ObserverMap.remove(oldRemoteStreamId)
            if (remoteStreamObserver != null) {
                oldRemoteStream.removeObserver(remoteStreamObserver)
                remoteStreamObserver.onEnded()
            }
        }
    }

    /**
     * Listener for first-audio events; both callbacks only log.
     */
    private inner class RemoteAudioTrackListener(val remoteStream: RemoteStream, val userId: String) : AudioTrackListener() {

        override fun onFirstAudioDecoded() {
            Logger.info(TAG, "onFirstAudioDecoded $userId(${remoteStream.id()})")
        }

        override fun onFirstAudioTimeout() {
            Logger.error(TAG, "onFirstAudioTimeout $userId(${remoteStream.id()})")
        }
    }

    /**
     * Video listener that also forwards frames to the delegate's frame observer, tagged with a
     * numeric source code.
     */
    internal inner class RemoteVideoTrackListener(val remoteStream: RemoteStream, val userId: String) : VideoTrackListener() {
        val manager: RemoteStreamManager get() = this@RemoteStreamManager

        /**
         * Source code fixed from the stream's video source info: CAMERA 0, SCREEN_CAST 1,
         * WHITEBOARD 2, RAW_FILE 3, ENCODED_FILE 4, MIXED 5, and 6 for null or any other value.
         */
        val source: Int

        init {
            val videoSourceInfo = remoteStream.streamSourceInfo.videoSourceInfo
            source = if(videoSourceInfo != null) {
                when (videoSourceInfo) {
                    VideoSourceInfo.CAMERA -> 0
                    VideoSourceInfo.SCREEN_CAST -> 1
                    VideoSourceInfo.WHITEBOARD -> 2
                    VideoSourceInfo.RAW_FILE -> 3
                    VideoSourceInfo.ENCODED_FILE -> 4
                    VideoSourceInfo.MIXED -> 5
                    else -> 6
                }
            } else 6
        }

        /**
         * Frames are converted and copied only while a frame observer is set; otherwise only the
         * base class handling runs.
         */
        override fun onFrame(videoFrame: org.webrtc.VideoFrame) {
            super.onFrame(videoFrame)
            val videoFrameObserver = conferenceClientDelegate.videoFrameObserver
            if (videoFrameObserver != null) {
                val videoFrameBuffer = videoFrame.buffer
                // toI420 may return null, in which case the frame is not forwarded.
                val iFrameBuffer = videoFrameBuffer.toI420()
                if (iFrameBuffer != null) {
                    // The Y, U and V planes are copied because the I420 buffer is released right
                    // after the observer returns. The timestamp goes from ns to ms, e.g.
                    // 1_500_000_000 ns becomes 1500.
                    val frame = VideoFrame(0, source, videoFrame.rotatedWidth, videoFrame.rotatedHeight, iFrameBuffer.strideY, iFrameBuffer.strideU, iFrameBuffer.strideV,
                            cloneByteBuffer(iFrameBuffer.dataY), cloneByteBuffer(iFrameBuffer.dataU), cloneByteBuffer(iFrameBuffer.dataV), videoFrame.rotation, videoFrame.timestampNs / 1000000)
                    videoFrameObserver.onRecordFrame(userId, frame)
                    iFrameBuffer.release()
                }
            }
        }

        /**
         * Copies from position 0 up to the original's limit into a fresh buffer. The original is
         * rewound again afterwards, and the clone is flipped so it reads from 0 to the number of
         * bytes copied.
         */
        fun cloneByteBuffer(original: ByteBuffer): ByteBuffer {
            val clone = ByteBuffer.allocate(original.capacity())
            (original as Buffer).rewind() //copy from the beginning
            // put advances both buffers, which is why the original is rewound again and the clone
            // flipped before returning.
            clone.put(original)
            (original as Buffer).rewind()
            (clone as Buffer).flip()
            return clone
        }

        /**
         * Skips the event while video is muted remotely or locally. Otherwise it reports a first
         * decoded screen cast or camera frame, depending on the stream.
         */
        override fun onFirstVideoDecoded() {
            if (isStreamMuted(remoteStream, TrackKind.VIDEO)) {
                Logger.info(TAG, "ignore onFirstVideoDecoded due to video muted, $userId(${remoteStream.id()})")
                return
            }
            if (ScreenCastManager.isScreenCast(remoteStream)) {
                Logger.info(TAG, "notifyEvent onFirstRemoteScreenCastDecoded $userId(${remoteStream.id()})")
                notifyEvent(FirstScreenCastDecodedConsumer(this))
            } else {
                Logger.info(TAG, "notifyEvent onFirstRemoteVideoDecoded $userId(${remoteStream.id()})")
                notifyEvent(FirstRemoteVideoDecodedConsumer(this))
            }
        }

        override fun onFirstVideoTimeout() {
            Logger.error(TAG, "onFirstVideoTimeout $userId(${remoteStream.id()})")
        }
    }

    /**
     * Reuses the existing listener for the stream or creates one, restarts first-audio detection,
     * and stores the listener. Streams without audio are ignored.
     */
    internal fun addFirstAudioDecodedListener(remoteStream: RemoteStream, uid: String) {
        Logger.info(TAG, "addFirstAudioDecodedListener $uid(${remoteStream.id()})")

        if (!remoteStream.hasAudio()) {
            return
        }

        val streamId = remoteStream.id()
        try {
            // Reusing the stored listener keeps repeated unmutes from creating one per call.
            var audioTrackListener = remoteStreamId2AudioTrackListenerMap[streamId]
            if (audioTrackListener == null) {
                audioTrackListener = RemoteAudioTrackListener(remoteStream, uid)
            }

            audioTrackListener.startFirstAudioDetect()
            remoteStreamId2AudioTrackListenerMap[streamId] = audioTrackListener
        } catch (e: Exception) {
            Logger.error(TAG, "addFirstAudioDecodedListener failed $uid($streamId), ${e.message}", e)
        }
    }

    /**
     * Only forgets the listener. No stream attachment exists to undo for audio.
     */
    internal fun removeFirstAudioDecodedListener(remoteStream: RemoteStream, uid: String?) {
        Logger.info(TAG, "removeFirstAudioDecodedListener $uid(${remoteStream.id()})")

        if (!remoteStream.hasAudio()) {
            return
        }

        try {
            remoteStreamId2AudioTrackListenerMap.remove(remoteStream.id())
        } catch (e: Exception) {
            Logger.error(TAG, "removeFirstAudioDecodedListener failed $uid(${remoteStream.id()}), ${e.message}", e)
        }
    }

    /**
     * Reuses or creates the video listener, attaches it once, and restarts first-frame detection.
     * Errors are logged and not rethrown.
     */
    internal fun addFirstVideoDecodedListener(remoteStream: RemoteStream, uid: String) {
        Logger.info(TAG, "addFirstVideoDecodedListener $uid(${remoteStream.id()})")

        if (!remoteStream.hasVideo()) {
            return
        }

        val streamId = remoteStream.id()
        try {
            var videoTrackListener = remoteStreamId2VideoTrackListenerMap[streamId]
            if (videoTrackListener == null) {
                videoTrackListener = RemoteVideoTrackListener(remoteStream, uid)
            }

            // hasAttached keeps a reused listener from being attached to the stream twice.
            if (!remoteStream.hasAttached(videoTrackListener)) {
                remoteStream.attach(videoTrackListener)
                Logger.info(TAG, "stream.attach($videoTrackListener)")
            }

            videoTrackListener.startFirstVideoDetect()
            remoteStreamId2VideoTrackListenerMap[streamId] = videoTrackListener
        } catch (e: Exception) {
            Logger.error(TAG, "addFirstVideoDecodedListener failed $uid($streamId), ${e.message}", e)
        }
    }

    /**
     * Removes the listener from the map and detaches it from the stream, which stops frame
     * delivery to it.
     */
    internal fun removeFirstVideoDecodedListener(remoteStream: RemoteStream, uid: String?) {
        Logger.info(TAG, "removeFirstVideoDecodedListener $uid(${remoteStream.id()})")

        if (!remoteStream.hasVideo()) {
            return
        }

        try {
            val videoTrackListener = remoteStreamId2VideoTrackListenerMap.remove(remoteStream.id())
            if (videoTrackListener != null) {
                remoteStream.detach(videoTrackListener)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "removeFirstVideoDecodedListener failed $uid(${remoteStream.id()}), ${e.message}", e)
        }
    }


    /**
     * All events go through the delegate, which decides how consumers reach the handler.
     */
    private fun notifyEvent(consumer: Consumer<IRtcEngineEventHandler>) {
        conferenceClientDelegate.notifyEvent(consumer)
    }

    internal fun notifyOnUserMuteAudio(uid: String, muted: Boolean) {
        Logger.info(TAG, "notifyEvent onUserMuteAudio $uid $muted")

        notifyEvent(UserMuteAudioNotifier(uid, muted))
    }

    internal fun notifyOnUserMuteVideo(uid: String, deviceId: String, muted: Boolean) {
        Logger.info(TAG, "notifyEvent onUserMuteVideo $uid $muted")

        notifyEvent(UserMuteVideoNotifier(uid, deviceId, muted))
    }

    /**
     * getElapsed is evaluated inside the consumer, so the elapsed value is taken when the delegate
     * runs it, not when this method is called.
     */
    internal fun notifyOnRemoteAudioStateChanged(uid: String, deviceId: String, streamId: String, state: Int, reason: Int) {
        Logger.info(TAG, "notifyEvent onRemoteAudioStateChanged $uid($deviceId, $streamId) ${getAudioStateString(state)} $reason")

        // The event carries the device id and codes but not the stream id, which appears only in
        // the log line.
        notifyEvent(Consumer {
            it.onRemoteAudioStateChanged(uid, deviceId, state, reason, getElapsed())
        })
    }

    internal fun notifyOnRemoteVideoStateChanged(uid: String, deviceId: String, streamId: String, state: Int, reason: Int) {
        Logger.info(TAG, "notifyEvent onRemoteVideoStateChanged $uid($deviceId, $streamId) ${getVideoStateString(state)} ${getVideoReasonString(reason)}")

        notifyEvent(Consumer {
            it.onRemoteVideoStateChanged(uid, deviceId, state, reason, getElapsed())
        })
    }

    internal fun notifyOnRemoteScreenCastStateChanged(uid: String, streamId: String, state: Int, reason: Int) {
        Logger.info(TAG, "notifyEvent onRemoteScreenCastStateChanged $uid($streamId) ${getVideoStateString(state)} ${getVideoReasonString(reason)}")

        notifyEvent(Consumer {
            it.onRemoteScreenCastStateChanged(uid, state, reason, getElapsed())
        })
    }

    /**
     * A per-subscription record wins only while that subscription exists and has an entry for the
     * kind. Otherwise the default flag applies. Example: a mute recorded before the subscription
     * was dropped is ignored in favour of the default.
     */
    internal fun isStreamLocalMuted(remoteStream: RemoteStream, trackKind: TrackKind): Boolean {
        val streamId = remoteStream.id()
        if (trackKind == TrackKind.AUDIO) {
            // The value must be exactly true; any other stored value counts as unmuted.
            return if (subscriptionMap[streamId] != null && subscriptionAudioLocalMuteMap.containsKey(streamId)) {
                subscriptionAudioLocalMuteMap[streamId] == true
            } else {
                defaultMuteAllRemoteAudioStreams
            }
        } else {
            return if (subscriptionMap[streamId] != null && subscriptionVideoLocalMuteMap.containsKey(streamId)) {
                subscriptionVideoLocalMuteMap[streamId] == true
            } else if (ScreenCastManager.isScreenCast(remoteStream)) {
                defaultMuteAllRemoteScreenStreams
            } else {
                defaultMuteAllRemoteVideoStreams
            }
        }
    }

    internal fun getElapsed() = conferenceClientDelegate.elapsed()

    /**
     * Used only for log text; any other value logs as UNKNOWN with the number.
     */
    private fun getAudioStateString(state: Int): String {
        return when (state) {
            0 -> "STOPPED"
            1 -> "STARTING"
            2 -> "DECODING"
            3 -> "FROZEN"
            4 -> "FAILED"
            else -> "UNKNOWN($state)"
        }
    }

    private fun getVideoStateString(state: Int): String {
        return when (state) {
            0 -> "STOPPED"
            1 -> "STARTING"
            2 -> "DECODING"
            3 -> "FROZEN"
            4 -> "FAILED"
            else -> "UNKNOWN($state)"
        }
    }

    /**
     * Names for the reason codes passed to the state callbacks. Reasons 1 and 2 have no name here
     * and log as UNKNOWN.
     */
    private fun getVideoReasonString(reason: Int): String {
        return when (reason) {
            0 -> "INTERNAL"
            3 -> "LOCAL_MUTED"
            4 -> "LOCAL_UNMUTED"
            5 -> "REMOTE_MUTED"
            6 -> "REMOTE_UNMUTED"
            7 -> "OFFLINE"
            8 -> "LOCAL_AND_REMOTE_MUTED"
            else -> "UNKNOWN($reason)"
        }
    }

    /**
     * Single-PC mode waits 90000 ms for a subscribe result, otherwise 30000 ms.
     */
    private fun getSubscribeTimeout(): Long {
        return if (conferenceClientDelegate.isSinglePC) 90*1000L else 30*1000L
    }

    /**
     * One observer per registered stream. The user id and stream id are captured at construction,
     * after processRemoteStream has checked that the user id is not null.
     */
    private inner class ConferenceStreamObserver(val remoteStream: RemoteStream) : owt.base.RemoteStream.StreamObserver {
        /**
         * The user id is fixed at construction; later notifications reuse it instead of asking the
         * delegate again.
         */
        val userId: String = conferenceClientDelegate.getUserId(remoteStream)!!
        val streamId: String = remoteStream.id()

        override fun onUpdated() {
        }

        /**
         * Reports STOPPED with reason 0, INTERNAL, for each kind the stream carries, then disposes
         * the subscription and the stream.
         */
        override fun onEnded() {
            Logger.info(TAG, "remoteStream onEnded $userId($streamId)")

            if (remoteStream.hasAudio()) {
                notifyOnRemoteAudioStateChanged(userId, remoteStream.audioDeviceId, streamId, 0, 0)
            }

            if (remoteStream.hasVideo()) {
                if (ScreenCastManager.isScreenCast(remoteStream)) {
                    notifyOnRemoteScreenCastStateChanged(userId, streamId, 0, 0)
                } else {
                    notifyOnRemoteVideoStateChanged(userId, remoteStream.videoDeviceId, streamId, 0, 0)
                }
            }

            // The subscription entry is removed before the stream, which also drops its local mute
            // records and observer.
            disposeSubscription(remoteStream.id())
            disposeRemoteStream(remoteStream)
        }

        /**
         * Reports the remote mute first, then in fast mode may stop the subscription if nothing
         * enabled is still active.
         */
        override fun onMute(trackKind: TrackKind) {
            Logger.info(TAG, "remoteStream onMute ${trackKind.name} $userId($streamId)")

            onRemoteStreamMuteWhat(userId, remoteStream, trackKind, true)

            tryUnsubscribeRemoteStream(remoteStream)
        }

        /**
         * Reports the unmute first, then subscribes again if needed, with notify=false so the
         * state is not reported twice.
         */
        override fun onUnmute(trackKind: TrackKind) {
            Logger.info(TAG, "remoteStream onUnmute ${trackKind.name} $userId($streamId)")

            onRemoteStreamMuteWhat(userId, remoteStream, trackKind, false)

            // The delegate's current enable flags decide which kinds the re-subscription requests.
            trySubscribeRemoteStream(remoteStream, conferenceClientDelegate.isEnableAudio, conferenceClientDelegate.isEnableVideo, false)
        }
    }

    /**
     * Everything the manager needs from its owner. connectionState is compared against 3 by the
     * stall check, and isSinglePC selects the subscribe timeout.
     */
    internal interface ConferenceClientDelegate {
        fun context(): Context
        fun detachRendererFromStream(remoteStream: RemoteStream)
        val connectionState: Int
        fun isSelf(userId: String): Boolean
        fun getAudioCodecParametersByProfile(audioCodec: AudioCodec): AudioCodecParameters
        fun getUserId(remoteStream: RemoteStream): String?
        fun elapsed(): Int
        fun notifyEvent(action: Consumer<IRtcEngineEventHandler>)
        val isFastModeEnabled: Boolean
        fun tryRenderView(remoteStream: RemoteStream)
        val conferenceClient: ConferenceClient
        val isInConference: Boolean
        val videoFrameObserver: IVideoFrameObserver?
        val isInCallState: Boolean
        val isSinglePC: Boolean
        val isEnableAudio: Boolean
        val isEnableVideo: Boolean
        val statsObserver: StatsReportPrinter.StatsObserver
    }

    /**
     * Completes a server mute or unmute for one stream and kind.
     */
    private class muteRemoteStreamActionCallback(private val remoteStreamManager: RemoteStreamManager,
                                                 private val trackKind: TrackKind,
                                                 private val muted: Boolean,
                                                 private val remoteStream: RemoteStream,
                                                 private val userId: String,
                                                 private val streamId: String,
                                                 more: String) : IActionCallback<Void?>(more) {
        /**
         * On success only exact AUDIO or VIDEO results are recorded; AUDIO_AND_VIDEO updates
         * neither map. It then reports the change through onRemoteStreamMuteWhat.
         */
        override fun onSuccess(result: Void?) {
            Logger.info(TAG, "$more $trackKind $muted $streamId : onSuccess")

            if (trackKind == TrackKind.AUDIO) {
                remoteStreamManager.subscriptionAudioLocalMuteMap[streamId] = muted
            }

            if (trackKind == TrackKind.VIDEO) {
                remoteStreamManager.subscriptionVideoLocalMuteMap[streamId] = muted
            }

            remoteStreamManager.onRemoteStreamMuteWhat(userId, remoteStream, trackKind, muted)
        }

        /**
         * A failure is only logged, so mute records and reported state stay as they were.
         */
        override fun onFailure(err: Exception) {
            Logger.error(TAG, "$more $trackKind $muted $streamId : onFailure", err)
        }
    }
}
