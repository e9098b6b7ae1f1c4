/*
 * Keeps a conference going while its screen is not in front. It is a foreground service that keeps
 * a notification whose tap returns to the conference screen, and it handles mic and camera toggle
 * commands sent from PendingIntents. Callers go through the companion helpers, which pick the
 * in-process class or the FloatConferenceRemoteService subclass by ConferenceManager's
 * isStartAlone flag and put a command string in an intent extra; onStartCommand dispatches on that
 * string. The event handler added in onCreate and removed in release stops the service when the
 * channel is left, reposts the notification on screen-share changes, and starts or stops a looping
 * raw sound as the audio route changes. State shared across these paths is the media player with
 * its pending start task, and the configuration-change receiver with its registration flag.
 */
package com.nd.rtc.client.ui.floating

import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.rom.RomUtils
import com.nd.rtc.client.ui.utils.EarpieceSensorBinder
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.BaseConferenceActivity
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

open class FloatConferenceService : ConferenceService() {

    /**
     * Receives engine callbacks only after onCreate adds it, which happens only when
     * ConferenceManager is initialized; release removes it again.
     */
    private val mEventHandler: IRtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onLeaveChannel() {
            super.onLeaveChannel()
            //会议退出 退出该service
            stopSelf()
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // Only state 1 with reason 16 or 5 stops the service; any other reason with state 1,
            // or any other state, leaves it running.
            if (state == 1 && (reason == 16 || reason == 5)) {
                //会议Exit 退出service
                stopSelf()
            }
        }

        override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
            super.onLocalShareStateChanged(shareType, state, error)
            Logger.info(TAG, "onLocalShareStateChanged shareType:$shareType, state:$state")
            // Only screen sharing with state 0 or 1 reposts the notification. It is posted under
            // id 65793 with a null tag, the same pair used everywhere in this class, so each post
            // replaces the one already shown. The builder is posted as is, without setting its
            // content intent again.
            if (shareType.type == ShareType.ShareTypeEnum.SCREEN && (state == 0 || state == 1)) {
                val builder = notificationBuilder
                if (builder != null) {
                    val mNotificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManager.notify(null, 65793, builder.build())
                }
            }
        }

        override fun onAudioRouteChanged(routing: Int) {
            super.onAudioRouteChanged(routing)
            Logger.info(TAG, "onAudioRouteChanged routing:$routing")
            // Route 5 starts the silent loop and any other route stops it, so switching away and
            // back schedules a new start after playNoSound's one-second delay.
            if (routing == 5) {
                //播放文件
                playNoSound()
            } else {
                //停止播放
                stopNoSound()
            }
        }
    }
    /**
     * Built by registerConfigChangeReceiver. The flag below is true only after registerReceiver
     * returned without throwing, and release unregisters only when it is true.
     */
    private var mConfigChangeReceiver: BroadcastReceiver? = null
    private var mHasConfigChangeReceiverRegistered: Boolean = false

    /**
     * Created lazily by playNoSound and reused for every later start; each start resets it before
     * loading the sound again.
     */
    private var mediaplayer: MediaPlayer? = null

    /**
     * Handle of the delayed start task. While it is set and not disposed, playNoSound schedules
     * nothing new; stopNoSound and release dispose it and set it to null.
     */
    private var playDisposable: Disposable? = null

    /**
     * Each bind returns a new MyBinder, through which a bound client gets this service instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        Logger.info(TAG, "onBind")
        return MyBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.info(TAG, "onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * On MIUI, when the float-view start permission is missing, this returns false without opening
     * anything, and shows a toast only if toast is true. Otherwise, and on every other ROM, it
     * asks ConferenceActivityDelegate to return to the conference screen with the current params
     * and options, then returns true.
     */
    private fun returnConferenceActivity(toast: Boolean): Boolean {
        if (RomUtils.checkIsMiuiRom()) {
            if (!PermissionUtils.hasFloatViewStartPermissionInMIUI(applicationContext)) {
                if (toast) {
                    Toast.makeText(applicationContext, R.string.ndrtc_no_launch_page_from_background, Toast.LENGTH_SHORT).show()
                }
                return false
            }
        }
        ConferenceActivityDelegate.getInstance().returnActivity(this, ConferenceManager.getInstance().conferenceService.confParams, ConferenceManager.getInstance().conferenceService.confOptions)
        Logger.info(TAG, "returnConferenceActivity start")
        return true
    }

    /**
     * Any resumed BaseConferenceActivity reposts the notification with a newly fetched
     * pendingIntent, so its tap target carries the current params and options.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (activity is BaseConferenceActivity) {
            val builder = this.notificationBuilder
            if (builder != null) {
                builder.setContentIntent(pendingIntent)
                val mNotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.notify(null, 65793, builder.build())
            }
        }
    }

    /**
     * Runs for every start request, including taps on the mic and camera PendingIntents. If no
     * conference has been joined, the service stops itself and the command is ignored. Otherwise
     * it first starts the silent loop when the audio route is 5, then handles the command; a null
     * or unknown command does nothing more.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val command = intent?.getStringExtra(INTENT_EXTRA_KEY_CMD)
        val hasJoin = ConferenceActivityDelegate.getInstance().hasJoined()
        Logger.info(TAG, "onStartCommand command:$command, hasJoin:$hasJoin")
        if (!hasJoin) {
            //Invalid
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }
        val isNeedPlayMusic =
            ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.getAudioRoute() == 5
        if (isNeedPlayMusic) {
            playNoSound()
        }

        if (command != null) {
            when (command) {
                // Toggles the mic. A live mic is muted at once. A muted mic is opened only if
                // recording is available and the host has not force-muted it; a non-zero result
                // shows a failure toast. Without recording access, the conference screen is opened
                // so it can ask for permission.
                CMD_MIC_ACTION -> {
                    if (!ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted) {
                        //当前麦克风已打开 执行麦克风关闭方法
                        ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.muteLocalAudioStream(true)
                    } else {
                        //当前已有麦克风权限 执行打开麦克风
                        if (PermissionUtils.isRecorderAvailable(applicationContext)) {
                            if (!ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamForceMuted) {
                                val result = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.muteLocalAudioStream(false)
                                if (result != 0) {
                                    ToastUtils.failed()
                                }
                            } else {
                                ToastUtils.toast(R.string.ndrtc_audio_mute_by_host)
                            }
                        } else {
                            //当前无权限 需要打开activity进行录音权限查询
                            ConferenceActivityDelegate.getInstance().returnActivity(this, ConferenceManager.getInstance().conferenceService.confParams, ConferenceManager.getInstance().conferenceService.confOptions)
                        }
                    }
                }
                // Same toggle as the mic branch, using the video controller, the camera
                // availability check and the host video-mute message.
                CMD_CAMERA_ACTION -> {
                    if (!ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted) {
                        //当前摄像头已打开 执行摄像头关闭方法
                        ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.muteLocalVideoStream(true)
                    } else {
                        //当前已有摄像头权限 执行打开摄像头
                        if (PermissionUtils.isCameraAvailable(applicationContext)) {
                            if (!ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamForceMuted) {
                                val result = ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.muteLocalVideoStream(false)
                                if (result != 0) {
                                    ToastUtils.failed()
                                }
                            } else {
                                ToastUtils.toast(R.string.ndrtc_video_mute_by_host)
                            }
                        } else {
                            //当前无权限 需要打开activity进行摄像头权限查询
                            ConferenceActivityDelegate.getInstance().returnActivity(this, ConferenceManager.getInstance().conferenceService.confParams, ConferenceManager.getInstance().conferenceService.confOptions)
                        }
                    }
                }
                // Sent by updateNotify; reposts the notification after setting a freshly built
                // content intent.
                CMD_UPDATE_NOTIFY -> {
                    val builder = notificationBuilder
                    if (builder != null) {
                        val mNotificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        builder.setContentIntent(pendingIntent)
                        mNotificationManager.notify(null, 65793, builder.build())
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The configuration receiver is registered even when ConferenceManager is not initialized, but
     * the event handler is added only when it is. Below Android O the notification is also posted
     * here once a conference has been joined; from O on, this method posts nothing.
     */
    override fun onCreate() {
        super.onCreate()
        val isinit = ConferenceManager.getInstance().isInitialized
        Logger.info(TAG, "onCreate() isInitialized:$isinit,Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT)
        registerConfigChangeReceiver()
        if (isinit) {
            ConferenceManager.getInstance().inConferenceService.addHandler(mEventHandler)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (ConferenceActivityDelegate.getInstance().hasJoined()) {
                    val builder = notificationBuilder
                    if (builder != null) {
                        val mNotificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        builder.setContentIntent(pendingIntent)
                        mNotificationManager.notify(null, 65793, builder.build())
                    }
                }
            }
        }
    }

    /**
     * Returns early while the player is playing or a start task is still pending, so repeated
     * route-5 events do not queue extra starts.
     */
    private fun playNoSound() {
        if (mediaplayer != null && mediaplayer!!.isPlaying) {
            return
        }
        if (playDisposable != null && !playDisposable!!.isDisposed) {
            return
        }
        if (mediaplayer == null) {
            mediaplayer = MediaPlayer()
        }
        //这里开启有1秒延迟 防止频繁切换
        playDisposable = SchedulersUtils.runOnIOThread(Runnable {
            try {
                // Runs on an IO thread 1000 ms after scheduling. The raw asset's descriptor is
                // closed by use right after setDataSource returns. Any error from reset, load,
                // prepare or start is only logged.
                resources.openRawResourceFd(R.raw.ndrtc_no_sound).use { afd ->
                    mediaplayer?.reset()
                    mediaplayer?.setDataSource(
                        afd.fileDescriptor,
                        afd.startOffset,
                        afd.length
                    )
                }
                mediaplayer?.isLooping = true
                mediaplayer?.prepare()
                mediaplayer?.start()
            } catch (throwable: Throwable) {
                Logger.warn(TAG, "playNoSound fail:" + throwable.message, throwable)
            }
        }, null, 1000)
    }

    /**
     * Disposes a pending start, then stops the player. Anything thrown by stop, for example when
     * the player never started, is printed and ignored.
     */
    private fun stopNoSound() {
        if (playDisposable != null) {
            playDisposable!!.dispose()
            playDisposable = null
        }
        try {
            mediaplayer?.stop()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    /**
     * Notification title and text both come from string resources.
     */
    override fun getContentTitle(): String {
        return getString(R.string.ndrtc_service_foreground)
    }

    override fun getContentText(): String {
        return getString(R.string.ndrtc_service_click_back_to_activity)
    }

    /**
     * Builds the notification's tap target as an activity PendingIntent with request code 0. Every
     * call maps to that same PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the
     * latest params and options. From Android M it is also marked immutable.
     */
    override fun getPendingIntent(): PendingIntent {
        val intent = ConferenceActivityDelegate.getInstance().getReturnActivityIntent(this, ConferenceManager.getInstance().conferenceService.confParams, ConferenceManager.getInstance().conferenceService.confOptions)
        val pi: PendingIntent
        val flags: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT
        }
        pi = PendingIntent.getActivity(applicationContext, 0, intent, flags)
        return pi
    }

    /**
     * Undoes onCreate and playNoSound. It unregisters the receiver only if registration succeeded
     * and removes the event handler only if ConferenceManager is initialized. It also releases
     * EarpieceSensorBinder, disposes a pending start, and stops and then releases the player.
     */
    override fun release() {
        super.release()

        if (mConfigChangeReceiver != null) {
            try {
                if (mHasConfigChangeReceiverRegistered) {
                    unregisterReceiver(mConfigChangeReceiver)
                }
            } catch (e: Exception) {
                //BroadcastReceiver not registered
            } finally {
                // Cleared in finally, so the flag is false even when unregisterReceiver throws.
                mHasConfigChangeReceiverRegistered = false
            }
        }
        if (ConferenceManager.getInstance().isInitialized) {
            ConferenceManager.getInstance().inConferenceService.removeHandler(mEventHandler)
        }

        EarpieceSensorBinder.release()

        if (playDisposable != null) {
            playDisposable!!.dispose()
            playDisposable = null
        }

        try {
            mediaplayer?.stop()
            mediaplayer?.release()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    inner class MyBinder : Binder() {
        val service: FloatConferenceService
            get() = this@FloatConferenceService
    }

    /**
     * On each configuration change the float view is set up again, but only when removeFloatView
     * returns true, so a change while that call returns false leaves things as they are.
     */
    private fun registerConfigChangeReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED)
        mConfigChangeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (ConferenceActivityDelegate.getInstance().removeFloatView()) {
                    ConferenceActivityDelegate.getInstance().setupFloatView(applicationContext)
                }
            }
        }
        try {
            /*
             * 此方法用来向系统注册一个BroadcastReceiver
             */
            registerReceiver(mConfigChangeReceiver, filter, null, null)
            // Set only after registerReceiver returns without throwing. A failure is logged and
            // leaves the flag false, so release does not try to unregister.
            mHasConfigChangeReceiverRegistered = true
        } catch (e: Exception) {
            Logger.warn(TAG, "registerReceiver mConfigChangeReceiver error " + e.message, e)
        }

    }

    /**
     * Adds no code of its own; getTargetServiceClass selects it when isStartAlone is true.
     */
    class FloatConferenceRemoteService : FloatConferenceService()

    companion object {
        const val TAG = "FloatConferenceService"
        /**
         * Extra key and command values written by the companion helpers and read by
         * onStartCommand.
         */
        private val INTENT_EXTRA_KEY_CMD = "INTENT_EXTRA_KEY_CMD"
        private val CMD_MIC_ACTION = "CMD_MIC_ACTION"
        private val CMD_CAMERA_ACTION = "CMD_CAMERA_ACTION"
        private val CMD_UPDATE_NOTIFY = "CMD_UPDATE_NOTIFY"
        private val MIC_REQUEST_CODE = 0x1001
        private val CAMERA_REQUEST_CODE = 0x2001

        /**
         * Sends CMD_UPDATE_NOTIFY through startForegroundService. Any throwable from starting the
         * service is logged, not rethrown.
         */
        fun updateNotify(context: Context) {
            Logger.info(TAG, "updateNotify")
            try {
                val intent = Intent(context, getTargetServiceClass())
                intent.putExtra(INTENT_EXTRA_KEY_CMD, CMD_UPDATE_NOTIFY)
                ContextCompat.startForegroundService(context, intent)
            } catch (throwable: Throwable) {
                Logger.warn(TAG, "updateNotify fail:" + throwable.message, throwable)
            }

        }

        /**
         * Starts without a command, so onStartCommand only checks the joined state and the audio
         * route.
         */
        fun startService(context: Context) {
            Logger.info(TAG, "startService")
            try {
                val intent = Intent(context, getTargetServiceClass())
                ContextCompat.startForegroundService(context, intent)
            } catch (throwable: Throwable) {
                Logger.warn(TAG, "startService fail:" + throwable.message, throwable)
            }

        }

        /**
         * The request code depends on the mute state: 0x1001 while the mic is live and 0x1001 + 1
         * = 0x1002 while it is muted. The two states therefore map to separate PendingIntents, and
         * FLAG_UPDATE_CURRENT only refreshes the one for the current state.
         */
        fun getMicPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, getTargetServiceClass())
            intent.putExtra(INTENT_EXTRA_KEY_CMD, CMD_MIC_ACTION)
            val requestCode: Int
            val muted = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted
            if (muted) {
                //当前麦克风已关闭 点击打开 需要对比上一个麦克风请求
                requestCode = MIC_REQUEST_CODE + 1
            } else {
                requestCode = MIC_REQUEST_CODE
            }
            val flags: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT
            }
            return PendingIntent.getService(context, requestCode, intent, flags)
        }

        /**
         * Same scheme as the mic: 0x2001 while the camera is live and 0x2002 while it is muted.
         */
        fun getCameraPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, getTargetServiceClass())
            intent.putExtra(INTENT_EXTRA_KEY_CMD, CMD_CAMERA_ACTION)
            val requestCode: Int
            val muted = ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted
            if (muted) {
                //当前摄像头已关闭 点击打开 需要对比上一个请求
                requestCode = CAMERA_REQUEST_CODE + 1
            } else {
                requestCode = CAMERA_REQUEST_CODE
            }
            val flags: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                flags = PendingIntent.FLAG_UPDATE_CURRENT
            }
            return PendingIntent.getService(context, requestCode, intent, flags)
        }

        /**
         * Every intent and PendingIntent built in this companion targets the class returned here,
         * so the class that is started and the class that receives commands match as long as
         * isStartAlone keeps its value.
         */
        fun getTargetServiceClass(): Class<out Service> {
            return if (ConferenceManager.getInstance().isStartAlone)
                FloatConferenceRemoteService::class.java
            else
                FloatConferenceService::class.java
        }
    }
}
