/*
 * Runs a foreground service that keeps an audio or video call present while its call screen is
 * hidden. The companion's starters pick the service class and put the call parameters and an
 * optional command into an Intent. onStartCommand stores those parameters, shows the float view or
 * invited notification that the command asks for, and posts the call notification. While the
 * service runs, it registers a calling-event handler and a phone-state listener in onCreate and
 * uses activity lifecycle callbacks to remove the float view when a call screen resumes and to
 * show the minimized float when one stops. A call state of IDLE stops the service, and release
 * undoes the registrations, frees the float view and resets hasInCallView and callTime.
 */
package com.nd.rtc.client.call.service

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.nd.rtc.client.call.Action
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.floating.InvitedFloatViewHolder
import com.nd.rtc.client.call.floating.VideoCallViewHolder
import com.nd.rtc.client.call.notification.CallNotification
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.params.P2PCallParams
import com.nd.rtc.client.call.utils.NetworkUtils
import com.nd.rtc.client.call.utils.VoipToneUtils
import com.nd.rtc.client.call.views.GroupCallActivity
import com.nd.rtc.client.call.views.P2PCallActivity
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.floating.ConferenceService
import com.nd.rtc.client.ui.floating.FloatConferenceService
import com.nd.rtc.client.ui.floating.FloatViewAdapter
import com.nd.rtc.client.ui.floating.FloatWindowManager
import com.nd.rtc.client.ui.floating.rom.RomUtils
import com.nd.rtc.client.ui.utils.EarpieceSensorBinder
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.logger.Logger

/**
 * 音视频通话前台服务，管理通话浮窗与通知
 */
open class VideoCallService : ConferenceService() {

    /**
     * The companion holds the static starters and the process-wide fields that code outside a
     * service instance reads and writes.
     */
    companion object {

        private const val TAG = "FloatVideoCallService"

        /**
         * Extra key under which a Serializable CallParams travels in the start Intent;
         * onStartCommand reads it back with getSerializableExtra.
         */
        private const val INTENT_KEY_CALL_PARAMS = "INTENT_KEY_CALL_PARAMS"

        /**
         * Extra key for the command string. When it is absent, onStartCommand only stores the
         * parameters and refreshes the notification.
         */
        private const val INTENT_KEY_CMD = "INTENT_KEY_CMD"

        private const val START_CMD_INVITED_NOTIFY = "START_CMD_INVITED_NOTIFY"

        private const val START_CMD_INVITED_FLOAT = "START_CMD_INVITED_FLOAT"

        private const val START_CMD_MIN_FLOAT = "START_CMD_MIN_FLOAT"

        /**
         * Set to true when a call activity resumes or a float view is set up, and cleared only in
         * release.
         */
        var hasInCallView = false

        /**
         * Elapsed-realtime timestamp of the call start. onCreate sets it only while it is 0 or
         * less and release resets it to 0, so a service created again during the same call keeps
         * the first start time.
         */
        var callTime = 0L

        /**
         * The last call parameters seen by any path, including the fallback in
         * startWithInvitedNotify. release does not reset this field.
         */
        var callParams: CallParams? = null

        /**
         * The two classes differ only as components, because VideoCallServiceRemote adds nothing.
         * Every starter and stopService use this choice, so they all address the same class for a
         * given isStartAlone value.
         */
        private fun getTargetServiceClass(): Class<out Service> {
            val start = ConferenceManager.getInstance().isStartAlone
            return when (start) {
                true -> {
                    VideoCallServiceRemote::class.java
                }
                false -> VideoCallService::class.java
            }
        }

        /**
         * Starts without a command, so onStartCommand only stores the parameters and posts the
         * notification. Any throwable is logged and swallowed, and the caller gets no signal of
         * failure.
         */
        fun startService(ctx: Context, callParams: CallParams) {
            try {
                val intent = Intent(ctx, getTargetServiceClass())
                intent.putExtra(INTENT_KEY_CALL_PARAMS, callParams)
                ContextCompat.startForegroundService(ctx, intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.warn(TAG, "startService fail:${e.message}", e)
            }
        }

        /**
         * 启动服务并以通知方式显示来电，启动失败时直接显示来电通知
         */
        fun startWithInvitedNotify(ctx: Context, callParams: CallParams) {
            try {
                val intent = Intent(ctx, getTargetServiceClass())
                intent.putExtra(INTENT_KEY_CALL_PARAMS, callParams)
                intent.putExtra(INTENT_KEY_CMD, START_CMD_INVITED_NOTIFY)
                ContextCompat.startForegroundService(ctx, intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.warn(TAG, "startWithInvitedNotify fail:${e.message}", e)
                // When the service cannot start, the parameters are still published in the
                // companion and the incoming-call notification is shown directly, without a
                // running service.
                Companion.callParams = callParams
                CallNotification.showInvitedNotification(ctx, callParams)
            }
        }

        /**
         * 启动服务并显示来电小浮窗
         */
        fun startWithInvitedFloat(ctx: Context, callParams: CallParams) {
            try {
                val intent = Intent(ctx, getTargetServiceClass())
                intent.putExtra(INTENT_KEY_CALL_PARAMS, callParams)
                intent.putExtra(INTENT_KEY_CMD, START_CMD_INVITED_FLOAT)
                ContextCompat.startForegroundService(ctx, intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Unlike startWithInvitedNotify, this path has no fallback, so nothing is shown
                // when the start fails.
                Logger.warn(TAG, "startWithInvitedFloat fail:${e.message}", e)
            }
        }

        /**
         * 启动服务并显示通话最小化浮窗
         */
        fun startWithMinFloat(ctx: Context, callParams: CallParams) {
            try {
                val intent = Intent(ctx, getTargetServiceClass())
                intent.putExtra(INTENT_KEY_CALL_PARAMS, callParams)
                intent.putExtra(INTENT_KEY_CMD, START_CMD_MIN_FLOAT)
                ContextCompat.startForegroundService(ctx, intent)
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.warn(TAG, "startWithMinFloat fail:${e.message}", e)
            }
        }

        /**
         * Resolves the class with the same isStartAlone check that the starters use.
         */
        fun stopService(ctx: Context) {
            Logger.info(TAG, "stopService")
            try {
                ctx.stopService(Intent(ctx, getTargetServiceClass()))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Assigned only from the start Intent in onStartCommand. getPendingIntent and the notification
     * code in onStartCommand check isInitialized before reading it.
     */
    private lateinit var callParams: CallParams

    /**
     * Holds the single float view currently shown, either the incoming-call holder or the
     * minimized-call holder. Null means no float view is shown.
     */
    private var floatVideoCallAdapter: FloatViewAdapter? = null

    /**
     * 监听通话状态，最顶层Activity，是否可见（begin，stop之间）
     */
    override fun onActivityResumed(activity: Activity) {
        if (isCallActivity(activity)) {
            //重新返回到Activity，移除浮窗
            hasInCallView = true
            // Nulling the field after release matters because setupFloatView only builds a new
            // adapter when this field is null. The next stop of the call screen therefore creates
            // a fresh float.
            floatVideoCallAdapter?.release()
            floatVideoCallAdapter = null
        }
    }

    /**
     * 监听通话状态，最顶层Activity，是否可见（begin，stop之间）
     *
     * @param activity 页面
     */
    override fun onActivityStopped(activity: Activity) {
        // The idle check comes first, so a call screen that closes after hang-up does not bring up
        // a float.
        if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
            //结束通话后，不弹浮窗了
            return
        }
        if (!isCallActivity(activity)) {
            //除通话页面都不处理
            return
        }
        // Example: pressing Home on P2PCallActivity during a call stops it, which reaches this
        // line and shows the minimized float. Returning to the screen resumes it, and
        // onActivityResumed removes the float.
        setupFloatView()
    }

    /**
     * 显示通话最小化浮窗
     */
    private fun setupFloatView() {
        // Without overlay permission, no float is created and hasInCallView is left unchanged.
        if (!FloatWindowManager.getInstance().checkPermission(applicationContext)) {
            Logger.warn(TAG, "setupFloatView has not permission return")
            return
        }
        // An existing adapter is reused, so a repeated stop does not stack a second float view.
        if (floatVideoCallAdapter == null) {
            val clickListener = View.OnClickListener {
                // If the call has already ended when the float is tapped, the float releases
                // itself instead of opening a call screen.
                if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
                    Logger.warn(TAG, "on float view click is idle state return")
                    floatVideoCallAdapter?.release()
                    return@OnClickListener
                }
                if (!checkCanReturnActivity()) {
                    return@OnClickListener
                }
                // Any parameters that are not P2P are cast to GroupCallParams. The matching call
                // activity opens with the service's current parameters.
                if (callParams is P2PCallParams) {
                    P2PCallActivity.start(applicationContext, callParams as P2PCallParams)
                } else {
                    GroupCallActivity.start(applicationContext, callParams as GroupCallParams)
                }
            }

            // The holder gets a getter instead of a value, so each access reads the service's
            // field as it is at that moment, including the channelType changed by
            // onCallTypeChange.
            val callback = object : VideoCallViewHolder.ICallback {
                override val callParams: CallParams
                    get() = this@VideoCallService.callParams
            }

            val viewHolder = VideoCallViewHolder(applicationContext, clickListener, callback)
            floatVideoCallAdapter = FloatViewAdapter(applicationContext, viewHolder)
        }
        // Set even when the adapter already existed.
        hasInCallView = true
    }

    /**
     * MIUI 系统下未授予后台弹出界面权限时，无法从浮窗返回通话页面，
     * 此时提示并返回 false。
     */
    private fun checkCanReturnActivity(): Boolean {
        // Only MIUI is checked; on any other ROM this returns true without a toast.
        val isMiui = RomUtils.checkIsMiuiRom()
        if (isMiui) {
            val permission = PermissionUtils.hasFloatViewStartPermissionInMIUI(applicationContext)
            if (!permission) {
                Logger.info(TAG, "checkCanReturnActivity false")
                Toast.makeText(applicationContext,
                        com.nd.rtc.client.ui.R.string.ndrtc_no_launch_page_from_background,
                        Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    /**
     * 是否是通话页面（1V1或多人）
     */
    private fun isCallActivity(activity: Activity): Boolean {
        // Matches the exact activity class only, not subclasses. The P2P screen matches in any
        // call state.
        val act1v1 = P2PCallActivity.getTargetActivityClass(applicationContext)
        return activity.javaClass == act1v1 || isGroupCallActivity(activity)
    }

    /**
     * 多人是否是通话页面
     */
    private fun isGroupCallActivity(activity: Activity): Boolean {
        // The group screen counts as a call screen only while the state is not IDLE. A group
        // activity resumed after the call ended therefore does not remove the float.
        val actMeeting = GroupCallActivity.getTargetActivityClass(applicationContext)
        return activity.javaClass == actMeeting
                && NdRtcVideoCall.sharedInstance().getCurrentState() != StateEnum.STATE_IDLE.value
    }

    /**
     * Added in onCreate and removed in release. It stops the service on IDLE and keeps the
     * notification text in step with the call.
     */
    private val eventHandler = object : NdRtcCallingEventHandler {
        override fun onCallStateChanged(callState: Int) {
            super.onCallStateChanged(callState)
            if (callState == StateEnum.STATE_IDLE.value) {
                //状态是idle，服务自停止
                this@VideoCallService.stopSelf()
            } else if (callState == StateEnum.STATE_CONNECTING.value) {
                // Entering CONNECTING stops the tone played by VoipToneUtils.
                VoipToneUtils.instance.stop()
            } else if (callState == StateEnum.STATE_DIALOG.value) {
                // A group call that reaches DIALOG while a float is shown hands its float over to
                // the conference float service and stops this service. Every other DIALOG case
                // updates the notification in place.
                if (callParams is GroupCallParams && floatVideoCallAdapter != null) {
                    Logger.info(TAG, "group call in FloatView setup conference float view")
                    ConferenceActivityDelegate.getInstance().setupFloatView(applicationContext)
                    FloatConferenceService.startService(applicationContext)
                    this@VideoCallService.stopSelf()
                } else {
                    // Passes whether the current audio route is the earpiece to
                    // EarpieceSensorBinder.
                    EarpieceSensorBinder.setListenOn(applicationContext, isEarpiece())
                    val builder = getNotificationBuilder()
                    if (null != builder) {
                        builder.setContentText(getContentText(callParams))
                        // The DIALOG update adds vibration to the lights, while onStartCommand
                        // sets lights only.
                        builder.setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_VIBRATE)
                        val notificationService = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Uses the same null tag and id as onStartCommand, so it replaces the
                        // existing notification instead of adding another.
                        notificationService.notify(null, 65793, builder.build())
                    }
                }
            }
        }

        override fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {
            super.onCallTypeChange(type)
            // Changes the shared parameters object and republishes it to the companion, so
            // instance and static readers both see the new type. getContentText then switches
            // between the audio and video strings.
            callParams.channelType = type
            Companion.callParams = callParams
            val callState = NdRtcVideoCall.sharedInstance().getCurrentState()
            // Earpiece listening is re-evaluated only while the call is still dialing out.
            if (callState == StateEnum.STATE_CALL_OUT.value) {
                EarpieceSensorBinder.setListenOn(applicationContext, isEarpiece())
            }
            val builder = getNotificationBuilder()
            if (null != builder) {
                builder.setContentText(getContentText(callParams))
                val service = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                service.notify(null, 65793, builder.build())
            }
        }

        override fun onLocalAction(actionId: Int, resultCode: Int) {
            super.onLocalAction(actionId, resultCode)
            // Without network, every action toast is suppressed.
            if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                Logger.warn(TAG, "onLocalAction actionId:$actionId, resultCode:$resultCode " +
                        "network is not available return")
                return
            }
            // A toast appears only for a successful CANCEL, REJECT or HANGUP. Other actions and
            // failed results stay silent.
            if (actionId == Action.CANCEL.value) {
                if (resultCode == ResultCode.SUCCESS.value) {
                    Toast.makeText(applicationContext, R.string.ndrtc_call_out_cancel_tip, Toast.LENGTH_SHORT).show()
                }
            } else if (actionId == Action.REJECT.value) {
                if (resultCode == ResultCode.SUCCESS.value) {
                    Toast.makeText(applicationContext, R.string.ndrtc_call_reject_op_tip, Toast.LENGTH_SHORT).show()
                }
            } else if (actionId == Action.HANGUP.value) {
                if (resultCode == ResultCode.SUCCESS.value) {
                    Toast.makeText(applicationContext, R.string.ndrtc_call_end, Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onCallEnd(remoteUserId: String) {
            super.onCallEnd(remoteUserId)
            VoipToneUtils.instance.playToneEndCall(this@VideoCallService, null)
        }

        override fun onDisconnect(reason: Int) {
            super.onDisconnect(reason)
            Toast.makeText(applicationContext, getString(R.string.ndrtc_call_error_disconnect, reason),
                    Toast.LENGTH_SHORT).show()
        }

        override fun onError(errorCode: Int, msg: String, needFinish: Boolean) {
            super.onError(errorCode, msg, needFinish)
            Logger.warn(TAG, "onError errorCode:$errorCode, msg:$msg")
            // Errors saying another client rejected, accepted or was busy produce no toast. Every
            // other code is shown through the disconnect string.
            if (errorCode != ResultCode.ERROR_OTHER_CLIENT_REJECT.value &&
                    errorCode != ResultCode.ERROR_OTHER_CLIENT_ACCEPT.value &&
                    errorCode != ResultCode.ERROR_OTHER_CLIENT_BUSY.value) {
                Toast.makeText(applicationContext, getString(R.string.ndrtc_call_error_disconnect, errorCode),
                        Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Created on the first listenPhoneState call, which is in onCreate.
     */
    private val phoneStateListener by lazy {
        object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                super.onCallStateChanged(state, phoneNumber)
                Logger.info(TAG, "phoneStateListener.onCallStateChanged state:$state")
                // Only OFFHOOK hangs up the call; the other phone states are only logged.
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //系统电话摘机，挂断当前通话
                    NdRtcVideoCall.sharedInstance().hangup()
                }
            }
        }
    }

    /**
     * The text is picked by direction, then group versus P2P, then audio versus video for P2P.
     * Example: an invited P2P call with AUDIO gives ndrtc_call_audio_invited_nofity, and an
     * outgoing group call gives ndrtc_call_group_call_wait.
     */
    private fun getContentText(callParams: CallParams): String {
        return if (callParams.direction == CallParams.Direction.invited) {
            if (callParams is GroupCallParams) {
                getString(R.string.ndrtc_call_group_call_invited)
            } else {
                if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO)
                    getString(R.string.ndrtc_call_audio_invited_nofity)
                else
                    getString(R.string.ndrtc_call_video_invited_notify)
            }
        } else {
            if (callParams is GroupCallParams) {
                getString(R.string.ndrtc_call_group_call_wait)
            } else {
                if (callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO)
                    getString(R.string.ndrtc_call_audio_call)
                else
                    getString(R.string.ndrtc_call_video_call)
            }
        }
    }

    private val telephonyManager: TelephonyManager by lazy {
        getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    override fun onCreate() {
        super.onCreate()
        Logger.info(TAG, "onCreate")
        try {
            // All steps share one try block, so a failure skips the remaining steps, such as
            // channel creation, and is only logged.
            NdRtcVideoCall.sharedInstance().addCallingEventHandler(eventHandler)
            listenPhoneState(PhoneStateListener.LISTEN_CALL_STATE)
            // Keeps an earlier start time if one is already set.
            if (callTime <= 0) {
                callTime = SystemClock.elapsedRealtime()
            }
            CallNotification.createInvitedNotificationChannel(this)
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.warn(TAG, "onCreate fail:${t.message}", t)
        }
    }

    /**
     * Called with LISTEN_CALL_STATE from onCreate to start listening and with LISTEN_NONE from
     * release to stop. Failures are logged and swallowed.
     */
    private fun listenPhoneState(event: Int) {
        try {
            telephonyManager.listen(phoneStateListener, event)
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.warn(TAG, "listenPhoneState fail:${t.message}")
        }
    }

    /**
     * These overrides return empty strings. The title and text actually shown are set on the
     * builder in onStartCommand and in the event handler.
     */
    override fun getContentTitle(): String {
        return ""
    }

    override fun getContentText(): String {
        return ""
    }

    /**
     * Returns null until an Intent carrying parameters has arrived.
     */
    override fun getPendingIntent(): PendingIntent? {
        return if (this::callParams.isInitialized)
            CallNotification.getPendingIntent(this, callParams)
        else
            null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // If the call is already idle, the service stops at once and posts no notification.
            if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
                Logger.warn(TAG, "onStartCommand call state is idle stopSelf")
                this.stopSelf()
                return super.onStartCommand(intent, flags, startId)
            }
            intent?.let {
                var notifyBuilder = getNotificationBuilder()
                // When the extra is missing, the field keeps any value from an earlier start.
                val paramsData = intent.getSerializableExtra(INTENT_KEY_CALL_PARAMS)
                if (paramsData != null) {
                    callParams = paramsData as CallParams
                    Companion.callParams = callParams
                } else {
                    Logger.warn(TAG, "onStartCommand INTENT_KEY_CALL_PARAMS is null")
                }
                val cmd = intent.getStringExtra(INTENT_KEY_CMD)
                if (null != cmd) {
                    Logger.info(TAG, "onStartCommand cmd:$cmd")
                    when (cmd) {
                        // Replaces any current float with the incoming-call float, whose tap opens
                        // the call through CallNotification's start intent. The notification
                        // priority is also raised to max.
                        START_CMD_INVITED_FLOAT -> {
                            if (this::callParams.isInitialized) {
                                floatVideoCallAdapter?.release()
                                val clickListener = View.OnClickListener {
                                    if (!checkCanReturnActivity()) {
                                        return@OnClickListener
                                    }
                                    startActivity(CallNotification.getStartIntent(this, callParams))
                                }

                                val viewHolder = InvitedFloatViewHolder(applicationContext, callParams, clickListener)
                                floatVideoCallAdapter = FloatViewAdapter(applicationContext, viewHolder)
                                hasInCallView = true
                                notifyBuilder!!.priority = NotificationCompat.PRIORITY_MAX
                            }
                        }

                        // Swaps in the invited-notification builder, so the notification posted
                        // below uses it.
                        START_CMD_INVITED_NOTIFY -> {
                            if (this::callParams.isInitialized) {
                                notifyBuilder = CallNotification.createInvitedNotificationBuilder(this)
                            }
                        }

                        // Shows the minimized float through the same path that onActivityStopped
                        // uses.
                        START_CMD_MIN_FLOAT -> {
                            setupFloatView()
                        }
                    }
                }
                // Posts only when the parameters are known. The title is the peer's nickname for
                // P2P and the caller's nickname otherwise.
                if (this::callParams.isInitialized) {
                    val item = notifyBuilder
                    if (null != item) {
                        val title = when (callParams) {
                            is P2PCallParams -> {
                                (callParams as P2PCallParams).peerInfo.nickName
                            }
                            else -> {
                                callParams.caller.nickName
                            }
                        }
                        item.setContentTitle(title)
                        item.setWhen(System.currentTimeMillis())
                        val contentText = getContentText(callParams)
                        item.setContentText(contentText)
                        item.setContentIntent(getPendingIntent())
                        item.setDefaults(Notification.DEFAULT_LIGHTS)
                        val notificationService = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        Logger.info(TAG, "onStartCommand notify title:$title, contentText:$contentText")
                        notificationService.notify(null, 65793, item.build())
                    }

                    // While dialing out, listening is switched on only if the device has an
                    // earpiece.
                    if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_CALL_OUT.value) {
                        EarpieceSensorBinder.setListenOn(applicationContext, EarpieceSensorBinder.hasEarpiece(applicationContext))
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.warn(TAG, "onStartCommand fail:${t.message}", t)
        }
        // Every path, the idle one included, returns the base class result.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun isEarpiece(): Boolean {
        val audioRoute = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.audioRoute
        return 1 == audioRoute//听筒
    }

    /**
     * Unregisters the event handler and phone listener, releases the tone, frees the float view
     * and resets hasInCallView and callTime. All of this runs in one try block, so one failure
     * skips the rest.
     */
    override fun release() {
        super.release()
        try {
            VoipToneUtils.instance.release()
            NdRtcVideoCall.sharedInstance().removeCallingEventHandler(eventHandler)
            listenPhoneState(PhoneStateListener.LISTEN_NONE)
            // The earpiece binder is kept while the call is still active, as in the group DIALOG
            // hand-off, which stops this service outside IDLE.
            if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value)
                EarpieceSensorBinder.release()
            floatVideoCallAdapter?.let {
                //使浮窗在结束后延迟释放
                val viewRoot = it.viewHolder
                if (viewRoot is InvitedFloatViewHolder) {
                    //来电时浮窗，不延时
                    it.release()
                } else {
                    // The captured adapter is released 1200 ms later on the view's handler. The
                    // field is nulled right away, so a new float can be built in the meantime.
                    viewRoot.view.postDelayed({
                        it.release()
                    }, 1200)
                }
                floatVideoCallAdapter = null
            }
            hasInCallView = false
            callTime = 0
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.warn(TAG, "release fail:${t.message}", t)
        }
    }

    /**
     * An empty subclass used as a separate component; getTargetServiceClass picks it when
     * isStartAlone is true.
     */
    class VideoCallServiceRemote : VideoCallService()
}
