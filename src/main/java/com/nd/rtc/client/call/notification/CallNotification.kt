/*
 * Builds and posts the high-priority incoming-call notification, and starts and stops the ring
 * that goes with a call. showInvitedNotification gets its builder from
 * createInvitedNotificationBuilder, which first registers the silent channel. It then adds a
 * title, a text chosen by getContentText and a PendingIntent whose target activity getStartIntent
 * picks from the CallParams subtype. cancel removes that notification using the same id it was
 * posted with. playCallRing and releaseRing work as a pair: the first starts the tone and an
 * audio-routing monitor, and the second releases the tone and stops the monitor.
 */
package com.nd.rtc.client.call.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.params.P2PCallParams
import com.nd.rtc.client.call.utils.VoipToneUtils
import com.nd.rtc.client.call.views.GroupCallActivity
import com.nd.rtc.client.call.views.P2PCallActivity
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EarpieceSensorBinder
import com.nd.rtc.logger.Logger

object CallNotification {
    private const val TAG = "CallNotification"
    /**
     * Both channel creation and every builder use this id. Changing it creates a new channel, and
     * any settings a user made on the old channel stay with the old one.
     */
    private const val INVITED_NOTIFICATION_CHANNEL_ID = "INVITED_NOTIFICATION_CHANNEL_ID"

    /**
     * 创建来电通知通道
     * @param context
     */
    fun createInvitedNotificationChannel(context: Context) {
        // Channels exist only from Android O on. On older versions nothing is registered and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //通知等级
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(INVITED_NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.ndrtc_call_invited_notification_channel), importance)

            // Android10 系统添加 Bubble 泡泡功能
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(true)
            }
            // The channel itself is silent. In this file the audible ring comes from playCallRing
            // through VoipToneUtils.
            channel.setSound(null, null)
            channel.setShowBadge(false)

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This runs each time a builder is created. Creating a channel with an existing id
            // does not reset its importance or sound, so repeated calls leave the channel as it
            // was first made.
            manager.createNotificationChannel(channel)
        }
    }

    /**
     * 创建来电通知
     * @param context
     * @return NotificationCompat.Builder
     */
    fun createInvitedNotificationBuilder(context: Context) : NotificationCompat.Builder {
        createInvitedNotificationChannel(context)
        // setOngoing stops the user from swiping the notification away, so it stays until cancel
        // removes it.
        return NotificationCompat.Builder(context, INVITED_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ndrtc_call_notify_small_icon)
                .setOngoing(true)
    }

    /**
     * 获取内容
     * @param context
     * @return String
     */
    private fun getContentText(context : Context, callParams: CallParams) : String {
        var contentText : String

        // The text comes from a two-by-two choice: invited or callout, then group or P2P.
        // Direction is worked out by comparing currentUid with caller.uid. Group texts ignore
        // channelType. For P2P, only AUDIO gets the audio text and every other channel type gets
        // the video text.
        if (callParams.direction == CallParams.Direction.invited) {
            contentText = if (callParams is GroupCallParams) {
                context.getString(R.string.ndrtc_call_group_call_invited)
            } else {
                if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) {
                    context.getString(R.string.ndrtc_call_audio_invited_nofity)
                } else {
                    context.getString(R.string.ndrtc_call_video_invited_notify)
                }
            }
        } else {
            contentText = if (callParams is GroupCallParams) {
                context.getString(R.string.ndrtc_call_group_call_wait)
            } else {
                if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO) {
                    context.getString(R.string.ndrtc_call_audio_call)
                } else {
                    context.getString(R.string.ndrtc_call_video_call)
                }
            }
        }

        return contentText
    }

    /**
     * 获取 Intent
     * @param context
     * @return Intent
     */
    fun getStartIntent(context: Context, params: CallParams) : Intent {
        // Any CallParams that is not P2PCallParams is cast to GroupCallParams, so any other
        // implementation would throw ClassCastException here.
        return if (params is P2PCallParams) {
            P2PCallActivity.getStartIntent(context, params)
        } else {
            GroupCallActivity.getStartIntent(context, params as GroupCallParams)
        }
    }

    /**
     * 获取 PendingIntent
     * @param context
     * @return PendingIntent
     */
    fun getPendingIntent(context: Context, params: CallParams) : PendingIntent {
        // FLAG_IMMUTABLE is only available from Android M, so it is added only there. Because the
        // request code is always 0, FLAG_UPDATE_CURRENT makes a later call replace the extras of
        // an earlier matching PendingIntent.
        val flag = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent.getActivity(context, 0, getStartIntent(context, params), flag)
    }

    /**
     * 显示来电通知
     * @param context
     * @param callParams
     */
    fun showInvitedNotification(context: Context, callParams: CallParams) {
        // For P2P the title is peerInfo, the other party. For example, with currentUid "a" and
        // caller "a" the call is callout and the callee's name shows; otherwise the caller's name
        // shows. Group calls always show the caller's name.
        val callerName = if (callParams is P2PCallParams) {
            callParams.peerInfo.nickName
        } else {
            callParams.caller.nickName
        }
        val pendingIntent = getPendingIntent(context, callParams)
        // 使用 setFullScreenIntent 可以在激活的状态下使通知栏在最上方显示
        // 并且设置 NotificationCompat.PRIORITY_MAX 优先级
        createInvitedNotificationBuilder(context).apply {
            setFullScreenIntent(pendingIntent, true)
            setPriority(NotificationCompat.PRIORITY_MAX)
            setCategory(NotificationCompat.CATEGORY_CALL)
            // On a secure lock screen the notification appears, but its content stays hidden.
            setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            setContentTitle(callerName)
            setWhen(System.currentTimeMillis())

            val contentText = getContentText(context, callParams)
            setContentText(contentText)
            setContentIntent(pendingIntent)
            setDefaults(NotificationCompat.DEFAULT_LIGHTS)

            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            Logger.info(TAG, "invited notify title:$callerName, contentText:$contentText")
            // cancel uses the same fixed id with a null tag. Posting again replaces the existing
            // notification instead of adding a second one.
            manager.notify(null, 65793, build())
        }
    }

    /**
     * 取消来电通话通知
     * @param context
     */
    fun cancel(context: Context) {
        Logger.info(TAG, "cancel")

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This uses the same id as showInvitedNotification, so it removes the notification posted
        // there.
        manager.cancel(65793)
    }

    /**
     * 开始播放音频
     *
     * 已在会场中时跳过
     */
    fun playCallRing(context: Context) {
        // While a conference is joined, no ring starts, whatever the call state.
        if (ConferenceManager.getInstance().conferenceService.hasJoined(context)) {
            Logger.info(TAG, "playCallRing is in conference skip")
            return
        }

        val state = NdRtcVideoCall.sharedInstance().getCurrentState()
        val isPlaying = VoipToneUtils.instance.isPlaying
        Logger.info(TAG, "playSound callState:$state, isPlaying:$isPlaying")
        // Only STATE_INVITED and STATE_CALL_OUT ring; any other state does nothing. The isPlaying
        // check stops a repeated call from restarting a tone that is already playing.
        if (state == StateEnum.STATE_INVITED.value) {
            if (!isPlaying) {
                // Before the tone starts, audio routing defaults to the speakerphone and a routing
                // monitor starts. releaseRing is what stops that monitor.
                ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setDefaultAudioRoutetoSpeakerphone(true)
                ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.startAudioRoutingMonitor()

                VoipToneUtils.instance.playSpring(context, null)

                // 播放铃声时进行震动
                val ringerMode = EarpieceSensorBinder.getRingerMode(context)
                // Vibration is added only for incoming calls, and only when the ringer mode is
                // vibrate or normal. Silent mode still reaches playSpring but skips vibration.
                if (ringerMode == AudioManager.RINGER_MODE_VIBRATE ||
                        ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    VoipToneUtils.instance.startVibrate(context, 0)
                }
            }
        } else if (state == StateEnum.STATE_CALL_OUT.value){
            if (!isPlaying) {
                ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setDefaultAudioRoutetoSpeakerphone(true)
                ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.startAudioRoutingMonitor()

                VoipToneUtils.instance.playSpring(context, null)
            }
        }
    }

    /**
     * 释放铃声
     */
    fun releaseRing() {
        // This releases the tone and stops the routing monitor whether or not playCallRing started
        // them.
        VoipToneUtils.instance.release()

        ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.stopAudioRoutingMonitor()
    }
}
