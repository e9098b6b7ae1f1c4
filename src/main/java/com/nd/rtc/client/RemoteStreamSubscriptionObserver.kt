/*
 * Watches one OWT subscription of a remote stream and reflects its lifecycle in the manager
 * reached through callback. When the subscription ends or fails, it reports audio, video or
 * screen-cast state changes and removes this subscription and observer from the manager's maps.
 * When it ends, it may also subscribe again. Local mute and unmute set per-stream flags in the
 * manager's mute maps. All four handlers return early when the conference delegate reports it is
 * not in a conference. onError only marks a stream in retrySubscribeSet, and onEnded reads that
 * set to choose which trySubscribeRemoteStream call to make.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.logger.Logger
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.conference.RemoteStream
import owt.conference.Subscription

/**
 * 订阅回调
 * @param callback
 */
internal class RemoteStreamSubscriptionObserver(private val callback: SubscribeRemoteStreamCallback
                                                ,val subscription: Subscription, val hasAudio:Boolean
                                                ,val hasVideo:Boolean, val isScreenCast:Boolean): Subscription.SubscriptionObserver{
    override fun onEnded() {
        // Subscription stats are removed before the in-conference check, so they are cleared even
        // when the end event is otherwise ignored.
        StatsReportPrinter.removeSubscriptionStats(callback.streamId, callback.manager.conferenceClientDelegate.isSinglePC)
        if(!callback.manager.conferenceClientDelegate.isInConference){
            Logger.info(TAG, "ignore onEnded due to not in conference")
            return
        }
        Logger.info(TAG, "subscription onEnded subscriptionId = ${subscription.id}, " +
                    "userId = ${callback.userId}(${callback.streamId})")
        if(hasAudio){
            // Branch order decides the state. If the stream is still in remoteStreamIdsMap and not
            // ended, a local audio mute with INACTIVE status gives 8. A local mute while status is
            // still ACTIVE falls through to 3.
            val state= when {
                !callback.manager.remoteStreamIdsMap.containsKey(callback.streamId) || callback.remoteStream.isEnded ->{
                    0
                }
                callback.manager.isStreamLocalMuted(callback.remoteStream, MediaConstraints.TrackKind.AUDIO) && callback.remoteStream.audioStatus == RemoteStream.StreamStatus.INACTIVE -> {
                    8
                }
                callback.remoteStream.audioStatus == RemoteStream.StreamStatus.ACTIVE -> {
                    3
                }
                else -> {
                    5
                }
            }
            // onEnded always passes 0 as the fourth argument, while onError passes 4 with state 0.
            callback.manager.notifyOnRemoteAudioStateChanged(callback.userId, callback.remoteStream.audioDeviceId, callback.streamId, 0, state)
        }
        if(hasVideo){
            val state= when {
                !callback.manager.remoteStreamIdsMap.containsKey(callback.streamId) || callback.remoteStream.isEnded ->{
                    0
                }
                callback.manager.isStreamLocalMuted(callback.remoteStream, MediaConstraints.TrackKind.VIDEO) && callback.remoteStream.videoStatus == RemoteStream.StreamStatus.INACTIVE -> {
                    8
                }
                callback.remoteStream.videoStatus == RemoteStream.StreamStatus.ACTIVE -> {
                    3
                }
                else -> {
                    5
                }
            }
            // A screen-cast stream reports its video side only through the screen-cast notifier,
            // but its audio is still reported above when hasAudio is set.
            if(isScreenCast){
                callback.manager.notifyOnRemoteScreenCastStateChanged(callback.userId, callback.streamId,0, state)
            }else{
                callback.manager.notifyOnRemoteVideoStateChanged(callback.userId, callback.remoteStream.videoDeviceId, callback.streamId, 0, state)
            }
        }
        // Cleanup happens only when the stored subscription is this one, so a newer subscription
        // already registered under the same streamId is left alone, along with its local mute
        // flags.
        if(callback.manager.subscriptionMap[callback.streamId] == subscription){
            callback.manager.subscriptionMap.remove(callback.streamId)
            callback.manager.subscriptionAudioLocalMuteMap.remove(callback.streamId)
            callback.manager.subscriptionVideoLocalMuteMap.remove(callback.streamId)
        }
        // The identity check keeps a newer observer for the same stream from being removed.
        if(callback.manager.subscriptionObserverMap[callback.streamId] === this){
            callback.manager.subscriptionObserverMap.remove(callback.streamId)
        }

        //已连接时尝试重新订阅
        if(callback.manager.conferenceClientDelegate.connectionState == 3){
            // A streamId that onError placed in retrySubscribeSet uses the three-argument call;
            // any other ended stream gets the extra false argument.
            if(callback.manager.retrySubscribeSet.contains(callback.streamId)){
                Logger.info(TAG, "retry to subscribe ${callback.userId}(${callback.streamId}), ioExecutor:${SchedulersUtils.ioExecutor}")
                callback.manager.trySubscribeRemoteStream(callback.remoteStream, callback.subAudio, callback.subVideo)
            }else{
                callback.manager.trySubscribeRemoteStream(callback.remoteStream, callback.subAudio, callback.subVideo, false)
            }
        }
    }

    override fun onError(owtError: OwtError) {
        if(!callback.manager.conferenceClientDelegate.isInConference){
            Logger.info(TAG, "ignore onError due to not in conference")
            return
        }
        val strError="subscription onError subscriptionId = ${subscription.id}, " +
                "userId = ${callback.userId}(${callback.streamId}), " +
                "errorCode = ${owtError.errorCode}, " +
                "errorMsg = ${owtError.errorMessage}"
        // The check runs on the full composed message, so "Source stream loss" anywhere in it
        // lowers the log level to info.
        if(strError.contains("Source stream loss")){
            Logger.info(TAG, strError)
        }else{
            Logger.error(TAG, strError)
        }
        // Screen-cast errors produce a single screen-cast report, with no separate audio or video
        // report.
        if(isScreenCast){
            callback.manager.notifyOnRemoteScreenCastStateChanged(callback.userId, callback.streamId, 4, 0)
        }else{
            if(hasAudio){
                callback.manager.notifyOnRemoteAudioStateChanged(callback.userId, callback.remoteStream.audioDeviceId, callback.streamId, 4, 0)
            }
            if(hasVideo){
                callback.manager.notifyOnRemoteVideoStateChanged(callback.userId, callback.remoteStream.videoDeviceId, callback.streamId, 4, 0)
            }
        }
        // Unlike onEnded, the local mute maps are left intact on error.
        if(callback.manager.subscriptionMap[callback.streamId] == subscription){
            callback.manager.subscriptionMap.remove(callback.streamId)
        }
        if(callback.manager.subscriptionObserverMap[callback.streamId] === this){
            callback.manager.subscriptionObserverMap.remove(callback.streamId)
        }
        // The first test needs the message to equal "Source stream loss" exactly, so "Source
        // stream loss: x" is still queued for retry. A null message also counts as not containing
        // "no_retry_" because of the != true test, so it is queued too.
        if("Source stream loss" != owtError.errorMessage
                && owtError.errorMessage?.contains("no_retry_") != true){
            Logger.info(TAG, "try subscribe in future")
            // No resubscribe happens here; the mark is only used when onEnded later runs while
            // connectionState is 3.
            callback.manager.retrySubscribeSet.add(callback.streamId)
        }else{
            Logger.info(TAG, "ignore subscription onError subscriptionId = ${subscription.id}, " +
                    "errorCode = ${owtError.errorCode}, " +
                    "errorMsg = ${owtError.errorMessage}")
        }
    }

    override fun onMute(trackKind: MediaConstraints.TrackKind, local: Boolean) {
        if(!callback.manager.conferenceClientDelegate.isInConference){
            Logger.debug(TAG, "ignore onMute due to not in conference")
            return
        }
        // Mutes with local false are ignored entirely.
        if(local){
            if(trackKind == MediaConstraints.TrackKind.AUDIO
                || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO){
                // AUDIO_AND_VIDEO sets both flags. onEnded clears them only if this subscription
                // is still the stored one.
                callback.manager.subscriptionAudioLocalMuteMap[callback.streamId] = true
            }
            if(trackKind == MediaConstraints.TrackKind.VIDEO
                || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO){
                callback.manager.subscriptionVideoLocalMuteMap[callback.streamId] = true
            }
            //停止订阅该远端流
            callback.manager.tryUnsubscribeRemoteStream(callback.remoteStream)
        }
    }

    override fun onUnmute(trackKind: MediaConstraints.TrackKind, local: Boolean) {
        if(!callback.manager.conferenceClientDelegate.isInConference){
            Logger.debug(TAG, "ignore onUnmute due to not in conference")
            return
        }
        // Unmute only clears the flags and, unlike onMute, starts no subscribe or unsubscribe.
        if(local){
            if(trackKind == MediaConstraints.TrackKind.AUDIO
                || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO){
                callback.manager.subscriptionAudioLocalMuteMap[callback.streamId] = false
            }
            if(trackKind == MediaConstraints.TrackKind.VIDEO
                || trackKind == MediaConstraints.TrackKind.AUDIO_AND_VIDEO){
                callback.manager.subscriptionVideoLocalMuteMap[callback.streamId] = false
            }
        }
    }

    companion object {
        private const val TAG = "NdConferenceClient-Remote"
    }

}
