/*
 * Runs the ringing screen of a multi-party audio or video call, for both the caller and an invited
 * user. onCreate reads the GroupCallParams from the intent and checks them, registers a
 * calling-event handler and an RTC-engine handler, builds the caller or callee layout, and then
 * requests permissions once the first layout has run. afterPermissionCheck then takes one of three
 * paths: it enters the meeting if the call is already in dialog, places the call for an outgoing
 * action, or starts the call service for an invitation. Calling events pass their state to
 * setCallState, which updates the status text, closes the screen on dialog, or hangs up on idle. A
 * successful channel join opens the meeting screen through enterMeeting, which onResume repeats if
 * the join arrived while the screen was paused. Hang-up and every error path run through
 * hangUpAndFinish.
 */
package com.nd.rtc.client.call.views

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.call.CallMemberManager
import com.nd.rtc.client.call.ChannelFullInfo
import com.nd.rtc.client.call.JoinChannelCallBack
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.NdRtcVideoCall.ChannelType
import com.nd.rtc.client.call.NdRtcVideoCall.ChannelType.AUDIO
import com.nd.rtc.client.call.NdRtcVideoCall.ChannelType.VIDEO
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.RtcJoinChannelImpl
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.service.VideoCallService
import com.nd.rtc.client.call.utils.EllipsisAnimation
import com.nd.rtc.client.call.utils.NetworkUtils
import com.nd.rtc.client.call.utils.VoipToneUtils
import com.nd.rtc.client.sdk.adapter.ParticipantEx
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.floating.FloatWindowManager
import com.nd.rtc.client.ui.options.ConfOptions
import com.nd.rtc.client.ui.params.ConfParams
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * 多人音视频呼叫界面，包括多人主叫和多人被叫
 */
open class GroupCallActivity : BaseCallActivity() {
    /** 多人音视频呼叫参数 */
    private lateinit var callParams: GroupCallParams

    /** 当前用户uid */
    private lateinit var currentUid: String
    /**
     * Holds the delayed floating-window prompt that afterPermissionCheck schedules. It is disposed
     * on connecting, on an accept click and in finish, so the prompt cannot pop up after the call
     * has moved on.
     */
    private var checkFloatPermissionDisposable: Disposable? = null
    /**
     * Holds the permission request that is running. requestPermission disposes the old one before
     * replacing it, and finish disposes it too.
     */
    private var requestPermissionDisposable: Disposable? = null

    /** 呼出超时后提示稍后重试的Runnable */
    private var retryLaterRunnable: Runnable? = null

    private var timerDisposable: Disposable? = null
    /**
     * Set in onPause and cleared in onResume. rtcEventHandler checks it so the meeting screen is
     * not launched while this screen is in the background, and onResume then catches up.
     */
    internal var isPause = false

    /**
     * Lazy, so one instance is built on first use. The same object is added in onCreate and
     * removed in hangUpAndFinish and onDestroy, and removal only works when that identity matches.
     */
    private val callEventHandler by lazy {
        object : NdRtcCallingEventHandler {
            override fun onRejectByUserId(uid: String) {
                super.onRejectByUserId(uid)
                // Only the calling side shows reject feedback. With several callees, the rejecting
                // member's nickname is put into the text; with a single callee, a generic rejected
                // message is shown.
                if (callParams.direction == CallParams.Direction.callout) {
                    if (callParams.callees.size > 1) {
                        callParams.callees.first { it.uid == uid }
                            .run {
                                Toast.makeText(
                                    this@GroupCallActivity,
                                    getString(R.string.ndrtc_call_group_reject, this.nickName),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                    } else {
                        Toast.makeText(this@GroupCallActivity, R.string.ndrtc_status_reject, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            override fun onUserBusy(uid: String) {
                super.onUserBusy(uid)
                // Uses the same rule as reject: feedback only on the calling side, with a
                // per-member nickname only when there is more than one callee.
                if (callParams.direction == CallParams.Direction.callout) {
                    if (callParams.callees.size > 1) {
                        callParams.callees.first { it.uid == uid }
                            .run {
                                Toast.makeText(
                                    this@GroupCallActivity,
                                    getString(R.string.ndrtc_call_group_busy, this.nickName),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                    } else {
                        Toast.makeText(this@GroupCallActivity, R.string.ndrtc_call_other_is_busy_tip, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

            override fun onCancelByUserId(uid: String) {
                super.onCancelByUserId(uid)
                // The call is torn down first and the toast is shown afterwards. The text depends
                // on whether this user placed the call or was invited.
                hangUpAndFinish()
                if (callParams.direction == CallParams.Direction.callout) {
                    Toast.makeText(this@GroupCallActivity, R.string.ndrtc_call_out_cancel_tip, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(this@GroupCallActivity, R.string.ndrtc_call_other_cancel_tip, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun timeOut() {
                super.timeOut()
                // A setup timeout always ends the call. The caller sees a timeout message and the
                // invited user sees the other-party-cancelled message.
                hangUpAndFinish()
                if (callParams.direction == CallParams.Direction.callout) {
                    Toast.makeText(this@GroupCallActivity, R.string.ndrtc_call_setup_timeout, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    Toast.makeText(this@GroupCallActivity, R.string.ndrtc_call_other_cancel_tip, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onDisconnect(res: Int) {
                super.onDisconnect(res)
                Logger.warn(TAG, "onDisconnect res:$res")
                // Any disconnect ends the call, whatever the result code; the code is only logged.
                hangUpAndFinish()
            }

            override fun onCallStateChanged(state: Int) {
                super.onCallStateChanged(state)
                // Every state change reaches the UI through setCallState, so the screen's
                // behaviour per state lives in one place.
                setCallState(state)
            }

            override fun onError(errorCode: Int, errorMsg: String, needFinish: Boolean) {
                super.onError(errorCode, errorMsg, needFinish)
                // Errors without needFinish leave the call and the screen as they are.
                if (needFinish) {
                    hangUpAndFinish()
                }
            }
        }
    }

    /**
     * Registered with the in-conference service in onCreate and removed in onDestroy. Joining the
     * channel is what opens the meeting, for both the caller and the callee, because the
     * JoinChannelCallBack success branches only log.
     */
    private val rtcEventHandler by lazy {
        object : RtcEngineEventHandler() {
            override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
                Logger.info(TAG, "onJoinChannelSuccess isPause:$isPause")
                if (!isPause) {
                    // If the join arrives while paused, nothing happens here. onResume then enters
                    // the meeting when it finds the state in dialog.
                    enterMeeting(callParams.channelName!!)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "CallActivity onCreate")
        super.onCreate(savedInstanceState)
        ConferenceActivityDelegate.getInstance().addEventHandle()
        // The params travel as a Serializable extra, so a missing extra yields null and the screen
        // closes.
        val callParams = intent.getSerializableExtra(INTENT_KEY_CALL_PARAMS)
        if (null != callParams) {
            this.callParams = callParams as GroupCallParams
            // An empty current uid or an empty callee list closes the screen before any handler is
            // registered or any view is filled.
            if (this@GroupCallActivity.callParams.currentUid.length == 0
                || this@GroupCallActivity.callParams.callees.size == 0) {
                Logger.warn(TAG, "onCreate param error")
                finish()
                return
            }

            // An invited screen opened while the call state is already idle means the invitation
            // is gone, so there is nothing to answer.
            if (this@GroupCallActivity.callParams.direction == CallParams.Direction.invited
                && NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
                Logger.warn(TAG, "not in invited state")
                finish()
                return
            }

            currentUid = this@GroupCallActivity.callParams.currentUid
            // Handlers are registered before the views are set up, so state events from this point
            // on update this screen.
            NdRtcVideoCall.sharedInstance().addCallingEventHandler(callEventHandler)
            ConferenceManager.getInstance().inConferenceService.addHandler(rtcEventHandler)
            setUserInfo()
            if (this@GroupCallActivity.callParams.direction == CallParams.Direction.invited) {
                initInvitedView()
            } else {
                initCallOutView()
            }

            // 界面显示后再申请权限
            window.decorView.post {
                // isFinishing is checked because the posted block can run after a validation path
                // or an early event has already closed the screen.
                if (!isFinishing) {
                    requestPermission(
                        if (this@GroupCallActivity.callParams.channelType == VIDEO) {
                            arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                            )
                        } else {
                            arrayOf(Manifest.permission.RECORD_AUDIO)
                        }
                    )
                }
            }
        } else {
            Logger.warn(TAG, "onCreate call params not exists")
            finish()
        }
    }

    /**
     * Runs after the permission result whether or not everything was granted. Denied permissions
     * only reduce what doCall and accept enable. In dialog state the call is already connected, so
     * the screen goes straight to the meeting using the current conference id.
     */
    private fun afterPermissionCheck() {
        if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_DIALOG.value) {
            enterMeeting(ConferenceManager.getInstance().inConferenceService.currentConferenceId!!)
        } else {
            // The action is removed from the intent once read. A later call of this method in the
            // same instance then sees no action and does not call out or auto-accept a second
            // time.
            val action = intent.getStringExtra(INTENT_KEY_ACTION)
            intent.removeExtra(INTENT_KEY_ACTION)
            when (action) {
                ACTION_CALL_OUT -> {
                    // The call is placed only after the server time is fetched, because doCall
                    // sends that time in the call's extra JSON. If fetching fails, the user sees a
                    // failure toast and the screen closes without calling.
                    ConferenceManager.getInstance().preConferenceService
                        .getTime(false)
                        .compose(ServiceApiSchedulersTransformer())
                        .compose(ServiceApiErrorHandlerTransformer(applicationContext, false))
                        .compose(AutoDisposeObservableTransformer(this))
                        .subscribe({ time ->
                            doCall(time)
                        }, { e ->
                            e.printStackTrace()
                            Logger.warn(TAG, "doCall() getTime fail:" + e.message)
                            Toast.makeText(this, R.string.ndrtc_call_out_fail, Toast.LENGTH_SHORT)
                                .show()
                            finish()
                        })
                }

                else -> {
                    if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_INVITED.value
                    ) {//防止重复开启服务
                        VideoCallService.startService(applicationContext, callParams)
                    }
                    // Auto-accept reuses the accept button's click handler, so network checks,
                    // button locking and failure handling work the same as for a manual tap.
                    if (action == ACTION_ACCEPT) {
                        findViewById<View>(R.id.tvAccept).callOnClick()
                    }
                    // Shows the current state straight away instead of waiting for the next change
                    // event.
                    setCallState(NdRtcVideoCall.sharedInstance().getCurrentState())
                }
            }
        }
        // After two seconds, the stored version string is read and compared with the current
        // version code. The floating-window prompt shows only when they differ. Its trailing
        // callback stores the current version code, so once that callback has run the prompt is
        // skipped until the app's version code changes.
        checkFloatPermissionDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
            .map {
                // Observable.timer emits on RxJava's computation scheduler, so the preference read
                // happens off the main thread. The view work only comes after
                // observeOn(mainThread).
                SharePrefUtils.getString(
                    applicationContext,
                    FLOAT_WINDOW_SETTING_KEY,
                    ""
                )
            }
            .compose(AutoDisposeObservableTransformer(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t: String? ->
                if (t != getVersionCode()) {
                    FloatWindowManager.getInstance().applyOrShowFloatWindow(
                        this@GroupCallActivity,
                        getAppName(applicationContext) + getString(R.string.ndrtc_call_float_window_setting_hint),
                        null
                    ) {
                        SharePrefUtils.putString(
                            applicationContext,
                            FLOAT_WINDOW_SETTING_KEY,
                            getVersionCode()
                        )
                    }
                }
            }, { it.printStackTrace() })
    }

    /**
     * The version code is returned as a string so it can be compared directly with the value
     * stored under FLOAT_WINDOW_SETTING_KEY. API 28 and later read longVersionCode; older releases
     * read the int versionCode.
     */
    internal fun getVersionCode(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionCode.toString()
        }
    }

    /**
     * Returns the application label, or an empty string if the lookup throws. The result only
     * prefixes the floating-window hint text.
     */
    internal fun getAppName(context: Context): String {
        var applicationName: String
        try {
            applicationName = context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: Throwable) {
            Logger.warn(TAG, "getAppName failed " + e.message, e)
            applicationName = ""
        }
        return applicationName
    }

    /**
     * Places the outgoing group call. It turns each callee uid string into a Long, sends an extra
     * JSON holding the server time and, when present, the groupId, and then starts the call
     * service. For example, time T with groupId "g" gives {"time":T,"groupId":"g"}; with no
     * groupId only "time" is sent.
     */
    private fun doCall(callServerTime: Long) {
        //被叫的uid
        val callees = ArrayList<Long>()
        for (member in this.callParams.callees) {
            callees.add(member.uid.toLong())
        }
        // The service's static callParams is set before groupCall, so anything the service does
        // once the call starts can read these params.
        VideoCallService.callParams = callParams
        val json = JSONObject()
        json.put("time", callServerTime)
         if (!(callParams.groupId.isNullOrEmpty())){
            json.put("groupId", callParams.groupId)
        }
        // Local audio is enabled only when the microphone permission is granted, since
        // afterPermissionCheck also runs after a denial.
        val canAudio: Boolean = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        ConferenceManager.getInstance().inConferenceService.getInConferenceAudioController()
            .enableLocalAudio(canAudio)
        // Remote video starts muted for an audio channel, or when the conference settings ask for
        // all remote video to be muted by default.
        ConferenceManager.getInstance()
            .inConferenceService
            .getInConferenceVideoController()
            .setDefaultMuteAllRemoteVideoStreams(
                callParams.channelType == AUDIO
                        || ConferenceManager.getInstance()
                    .conferenceSettingsHelper.isDefaultMuteAllRemoteVideoStreams
            )
        // An empty caller nickname is passed as null instead of an empty string.
        val nickName = if (this.callParams.caller.nickName.isNotEmpty()) {
            this.callParams.caller.nickName
        } else {
            null
        }
        // Each callee is stored in CallMemberManager before dialing.
        for (member in this@GroupCallActivity.callParams.callees) {
            CallMemberManager.addOrReplace(applicationContext, member)
        }
        Logger.info(TAG, "groupCall channelName:" + callParams.channelName)
        NdRtcVideoCall.sharedInstance()
            .groupCall(
                callees.toTypedArray(),
                currentUid.toLong(),
                callParams.channelType,
                json.toString(),
                object : JoinChannelCallBack {
                    // Only logs on success. The move to the meeting screen is driven by
                    // rtcEventHandler's onJoinChannelSuccess.
                    override fun onJoinChannel(channelFullInfo: ChannelFullInfo) {
                        Logger.info(TAG, "call onJoinChannel success isPause:$isPause")
                    }

                    override fun onJoinFail(msg: String?, code: Int) {
                        Logger.warn(TAG, "call onJoinChannel fail code:$code, msg:$msg")
                        Toast.makeText(
                            this@GroupCallActivity,
                            R.string.ndrtc_call_out_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                },
                callParams.channelName,
                nickName,
                RtcJoinChannelImpl::class.java
            )
        VideoCallService.startService(applicationContext, callParams)
    }

    /**
     * Spreads the array into PermissionUtils.request, and the result is checked permission by
     * permission with checkSelfPermission.
     */
    private fun requestPermission(permission: Array<String>) {
        requestPermissionDisposable?.dispose()
        requestPermissionDisposable = PermissionUtils.request(
            this,
            *permission
        )
            .compose(AutoDisposeObservableTransformer(this))
            .subscribe({
                // Finds the first permission still not granted. Any denial shows one toast, but
                // the flow still goes on to afterPermissionCheck.
                val rejectPermission = permission.firstOrNull { item ->
                    ContextCompat.checkSelfPermission(
                        this@GroupCallActivity,
                        item
                    ) != PackageManager.PERMISSION_GRANTED
                }
                if (rejectPermission != null) {
                    Logger.warn(TAG, "requestPermission reject by user")
                    Toast.makeText(
                        this@GroupCallActivity,
                        R.string.ndrtc_call_request_permission_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                afterPermissionCheck()
            }, {
                // On a request error, afterPermissionCheck is not called, so neither a call-out
                // nor an auto-accept runs from this path.
                it.printStackTrace()
                Logger.warn(TAG, "requestPermission error:" + it.message)
            })
    }

    /**
     * hasInCallView is true for every non-idle state. Each branch then maps one call state to the
     * status text, the animation and, for dialog and idle, closing the screen.
     */
    protected fun setCallState(state: Int) {
        VideoCallService.hasInCallView = state != StateEnum.STATE_IDLE.value
        when (state) {
            StateEnum.STATE_CONNECTING.value -> {
                // Connecting stops the ringing tone and drops a floating-window prompt that has
                // not yet appeared.
                VoipToneUtils.instance.stop()
                checkFloatPermissionDisposable?.dispose()
                setCallStateText(getString(R.string.ndrtc_call_connecting), true)
            }

            StateEnum.STATE_INVITED.value -> {
                setCallStateText(getString(R.string.ndrtc_call_group_call_invited), true)
            }

            StateEnum.STATE_CALL_OUT.value -> {
                // callTime lives on VideoCallService and is set only once, so reopening this
                // screen during the same call keeps counting from the first ring. It is reset
                // elsewhere.
                if (VideoCallService.callTime <= 0L) {
                    VideoCallService.callTime = SystemClock.elapsedRealtime()
                }
                val callOutTime = SystemClock.elapsedRealtime() - VideoCallService.callTime
                // Once ten seconds have passed, the retry-later text is shown at once. Before
                // that, the wait text shows and a runnable fires at the remaining time. For
                // example, 4000 ms into the call, it is posted with a 6000 ms delay, and when it
                // runs it only changes the text if the state is still call-out.
                if (callOutTime >= 10000) {
                    setCallStateText(getString(R.string.ndrtc_call_timeout_retry_later), true)
                } else {
                    retryLaterRunnable = Runnable {
                        if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_CALL_OUT.value) {
                            setCallStateText(getString(R.string.ndrtc_call_timeout_retry_later), true)
                        }
                    }
                    // The runnable is posted on the status TextView, and onDestroy removes it from
                    // that same view.
                    findViewById<TextView>(R.id.tvCallState).postDelayed(
                        retryLaterRunnable!!,
                        (10000 - callOutTime)
                    )
                    setCallStateText(getString(R.string.ndrtc_call_wait_accept), true)
                }
            }

            StateEnum.STATE_DIALOG.value -> {
                Logger.info(TAG, "call change to dialog finish")
                // Dialog means the call connected. This screen only closes; the meeting screen is
                // opened through enterMeeting.
                finish()
            }

            StateEnum.STATE_IDLE.value -> {
                hangUpAndFinish()
            }
        }
    }

    /**
     * For a group call, the member grid is rebuilt with at most the first six callees, and the
     * more icon appears only above six. For example, eight callees give six avatars plus the icon.
     * With one callee, the whole member section is hidden, because setUserInfo already shows that
     * person.
     */
    private fun setMemberInfo() {
        if (callParams.callees.size > 1) {
            findViewById<GridLayout>(R.id.glMemberList).removeAllViews()
            val avatarSize =
                resources.getDimensionPixelOffset(R.dimen.ndrtc_call_group_member_avatar_size)
            // The grid's left padding of a quarter avatar matches the right padding inside each
            // avatar. An avatar size of 48 px gives 12 px on both.
            findViewById<GridLayout>(R.id.glMemberList).setPadding(avatarSize / 4, 0, 0, 0)
            val allMember = callParams.callees.filterIndexed { index, _ ->
                index < 6
            }
            allMember.forEach { info ->
                createAvatar(findViewById(R.id.glMemberList), info, avatarSize)
            }
            findViewById<ImageView>(R.id.ivMemberMore).visibility =
                if (callParams.callees.size > 6) View.VISIBLE else View.GONE
        } else {
            findViewById<TextView>(R.id.tvMoreTitle).visibility = View.GONE
            findViewById<ImageView>(R.id.ivMemberMore).visibility = View.GONE
            findViewById<GridLayout>(R.id.glMemberList).visibility = View.GONE
        }
    }

    /**
     * Each avatar view is added at size by size with a right padding of size / 4 inside that
     * square, so the drawn image is narrower than the view.
     */
    private fun createAvatar(parent: ViewGroup, member: CallMember, size: Int) {
        val imageView = ImageView(parent.context)
        imageView.setPadding(0, 0, size / 4, 0)
        parent.addView(
            imageView, size,
            size
        )
        GlideUtils.load(imageView, member.avatar, null)
    }

    /**
     * Uses safe calls on the ellipsis view, so a layout without it just skips the animation.
     */
    private fun setCallStateText(text: String, startAnimation: Boolean = false) {
        findViewById<TextView>(R.id.tvCallState).text = text
        if (startAnimation) {
            findViewById<EllipsisAnimation>(R.id.eaAnimation)?.start()
        } else {
            findViewById<EllipsisAnimation>(R.id.eaAnimation)?.stop()
        }
    }

    override fun getLayoutResId() = R.layout.ndrtc_activity_group_call

    override fun getTopContainer(): View = findViewById<FrameLayout>(R.id.flHeader)

    /**
     * Locked while an accept is in flight and unlocked again in the accept failure callback.
     */
    private fun setOperationButtonEnable(enable: Boolean) {
        findViewById<View>(R.id.tvAccept).isEnabled = enable
        findViewById<View>(R.id.tvHangUp).isEnabled = enable
        findViewById<ImageView>(R.id.ivMinimize).isEnabled = enable
    }

    /**
     * Dispatches by comparing the clicked view's identity with the views looked up by id.
     */
    fun onButtonClick(v: View) {
        when (v) {
            findViewById<View>(R.id.tvAccept) -> {
                checkFloatPermissionDisposable?.dispose()
                // Without a network, the call is hung up instead of attempting the accept.
                if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                    Logger.warn(TAG, "onButtonClick tvAccept network is not available return")
                    Toast.makeText(
                        this,
                        R.string.ndrtc_call_network_not_available,
                        Toast.LENGTH_SHORT
                    ).show()
                    hangUpAndFinish()
                    return
                }
                // The spinner and the locked buttons stay in place until onJoinFail resets them,
                // or until the join moves the screen on.
                findViewById<View>(R.id.pbLoading).visibility = View.VISIBLE
                setOperationButtonEnable(false)
                // The current user's own entry among the callees supplies the nickname sent with
                // the accept.
                callParams.callees.first {
                    it.uid == currentUid
                }.run {
                    val nickName = this.nickName
                    // Sets up audio and remote video the same way as doCall on the calling side.
                    val canAudio: Boolean = ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    ConferenceManager.getInstance()
                        .inConferenceService.getInConferenceAudioController()
                        .enableLocalAudio(canAudio)
                    ConferenceManager.getInstance()
                        .inConferenceService
                        .getInConferenceVideoController()
                        .setDefaultMuteAllRemoteVideoStreams(
                            callParams.channelType == AUDIO
                                    || ConferenceManager.getInstance()
                                .conferenceSettingsHelper
                                .isDefaultMuteAllRemoteVideoStreams
                        )
                    NdRtcVideoCall.sharedInstance().accept(
                        object : JoinChannelCallBack {
                            override fun onJoinChannel(channelFullInfo: ChannelFullInfo) {
                                Logger.info(TAG, "accept onJoinChannel success")
                            }

                            override fun onJoinFail(msg: String?, code: Int) {
                                Logger.warn(TAG, "accept fail code:$code, msg:$msg")
                                findViewById<View>(R.id.pbLoading).visibility = View.GONE
                                setOperationButtonEnable(true)
                                // The failure message may be JSON carrying a reason field. If it
                                // is empty or cannot be parsed, reason stays null and the generic
                                // accept-failure toast is shown.
                                var reason: Int? = null
                                if (!msg.isNullOrEmpty()) {
                                    try {
                                        reason = JSONObject(msg).optInt("reason")
                                    } catch (e: Throwable) {
                                        e.printStackTrace()
                                        Logger.info(TAG, "onJoinFail to json fail:$msg")
                                    }
                                }
                                if (reason == 17) {
                                    //房间已经满额
                                    ConferenceManager.getInstance()
                                        .conferenceSettingsHelper.tenant?.maxNum?.apply {
                                            Toast.makeText(
                                                this@GroupCallActivity,
                                                getString(R.string.ndrtc_leave_due_to_room_full, this),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                } else if (reason == 18) {
                                    //房间已经锁定
                                    Toast.makeText(
                                        this@GroupCallActivity,
                                        R.string.ndrtc_leave_due_to_room_locked,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                } else {
                                    Toast.makeText(
                                        this@GroupCallActivity,
                                        R.string.ndrtc_call_accept_fail,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // Every code except the two listed ends the call. For
                                // already-in-accept and wrong-state, the screen stays open with
                                // its buttons re-enabled.
                                if (code != ResultCode.ERROR_ALREADY_IN_ACCEPT.value
                                    && code != ResultCode.ERROR_WRONG_STATE.value
                                ) {
                                    hangUpAndFinish()
                                }
                            }
                        }, nickName,
                        RtcJoinChannelImpl::class.java
                    )
                }
            }

            findViewById<View>(R.id.tvHangUp) -> {
                hangUpAndFinish()
            }

            findViewById<View>(R.id.ivMinimize) -> {
                // The Runnable runs the minimize step: it starts the service in floating mode with
                // these params and closes this screen.
                FloatWindowManager.getInstance().applyOrShowFloatWindow(this, Runnable {
                    Logger.info(TAG, "minimize")
                    VideoCallService.startWithMinFloat(applicationContext, callParams)
                    finish()
                }, null)
            }
        }
    }

    /**
     * Turns on voice stimulation with the arguments true and false, then opens the meeting. The
     * trailing lambda becomes enterMeetingActivity's afterEnter, with attendeeKey left null, so
     * this screen finishes right after joinConference is requested.
     */
    internal fun enterMeeting(
        room: String
    ) {
        ConferenceManager.getInstance().inConferenceService.setVoiceStimulation(true, false)
        enterMeetingActivity(this, room, callParams.channelType) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Back always ends the call, not just the screen.
        super.onBackPressed()
        hangUpAndFinish()
    }

    /**
     * Many paths close the screen through here, so it is where the pending float-window check and
     * permission request are disposed.
     */
    override fun finish() {
        super.finish()
        checkFloatPermissionDisposable?.dispose()
        requestPermissionDisposable?.dispose()
    }

    /**
     * The single exit for ending a call. The tone is released and the service stopped first, then
     * the handler is removed before hangup. Because of that order, an idle event that follows no
     * longer reaches setCallState, which would call this method again. hasInCallView is cleared
     * last.
     */
    internal fun hangUpAndFinish() {
        VoipToneUtils.instance.release()
        VideoCallService.stopService(this)
        NdRtcVideoCall.sharedInstance().removeCallingEventHandler(callEventHandler)
        NdRtcVideoCall.sharedInstance().hangup()
        finish()
        VideoCallService.hasInCallView = false
    }

    /**
     * On the calling side only the cancel button shows, labelled as cancel, and the member list is
     * titled as invited members.
     */
    private fun initCallOutView() {
        findViewById<FrameLayout>(R.id.flHangUpContainer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.flAcceptContainer).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvHangUp).setText(R.string.ndrtc_call_out_cancel)
        findViewById<TextView>(R.id.tvMoreTitle).setText(R.string.ndrtc_call_invited_member_title)
        setMemberInfo()
    }

    /**
     * On the invited side both buttons show, and the accept icon follows the channel type.
     */
    private fun initInvitedView() {
        findViewById<FrameLayout>(R.id.flHangUpContainer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.flAcceptContainer).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvAccept).setCompoundDrawablesWithIntrinsicBounds(
            0, if (callParams.channelType == VIDEO) {
                R.drawable.ndrtc_call_video_accept_selector
            } else {
                R.drawable.ndrtc_call_accept_selector
            }, 0, 0
        )
        findViewById<TextView>(R.id.tvMoreTitle).setText(R.string.ndrtc_call_group_invited_more_member)
        setMemberInfo()
    }

    /**
     * The header shows the caller when invited, or the single callee when calling one person. A
     * group call-out hides the avatar and name but still blurs the caller's avatar as the
     * background.
     */
    private fun setUserInfo() {
        findViewById<LinearLayoutCompat>(R.id.llUserInfo).visibility = View.VISIBLE
        if (callParams.direction == CallParams.Direction.invited) {
            findViewById<AppCompatTextView>(R.id.tvNickName).text = callParams.caller.nickName
            GlideUtils.load(findViewById(R.id.ivAvatar), callParams.caller.avatar, "")
            GlideUtils.loadImage(
                findViewById(R.id.ivBlurAvatar),
                callParams.caller.avatar,
                com.nd.rtc.client.ui.R.drawable.ndrtc_general_headsculpture_bitmap_round
            )
        } else {
            if (callParams.callees.size == 1) {
                callParams.callees[0].run {
                    findViewById<AppCompatTextView>(R.id.tvNickName).text = this.nickName
                    GlideUtils.load(findViewById(R.id.ivAvatar), this.avatar, "")
                    GlideUtils.loadImage(
                        findViewById(R.id.ivBlurAvatar),
                        this.avatar,
                        com.nd.rtc.client.ui.R.drawable.ndrtc_general_headsculpture_bitmap_round
                    )
                }
            } else {
                //多个被呼叫的是群组呼叫，不显示个人信息
                findViewById<AppCompatImageView>(R.id.ivAvatar).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvNickName).visibility = View.GONE
                GlideUtils.loadImage(
                    findViewById(R.id.ivBlurAvatar),
                    callParams.caller.avatar,
                    com.nd.rtc.client.ui.R.drawable.ndrtc_general_headsculpture_bitmap_round
                )
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Tells rtcEventHandler to hold off on opening the meeting until onResume.
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        // Only acts after a real pause. If the call reached dialog in the meantime, the meeting
        // that rtcEventHandler skipped is entered now.
        if (isPause) {
            isPause = false
            if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_DIALOG.value) {
                enterMeeting(callParams.channelName!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy")
        // Removes the delayed retry-later runnable, so it cannot touch this view after
        // destruction.
        findViewById<TextView>(R.id.tvCallState).removeCallbacks(retryLaterRunnable)
        timerDisposable?.dispose()
        NdRtcVideoCall.sharedInstance().removeCallingEventHandler(callEventHandler)
        ConferenceManager.getInstance().inConferenceService.removeHandler(rtcEventHandler)
        // When the call ended idle, every ParticipantEx entry is cleared from the shared
        // participant list. filterIsInstance copies the matches into a new list, so
        // removeParticipant does not change the list being iterated.
        if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
            ConferenceManager.getInstance()
                .inConferenceService
                .participantExtend.participantList
                .filterIsInstance<ParticipantEx>()
                .forEach {
                    ConferenceManager.getInstance()
                        .inConferenceService
                        .participantExtend
                        .removeParticipant(it)
                }
        }
    }

    companion object {
        private const val TAG = "GroupCallActivity"

        //等待接听时长，超过10s未接听会提示稍后重试
        const val WAIT_RETRY_TIME = 10 * 1000

        /**
         * Preference key that holds the version code for which the floating-window prompt was last
         * confirmed.
         */
        private const val FLOAT_WINDOW_SETTING_KEY = "vcFloatWindowCheckVersion"

        /**
         * 启动主叫界面ACTION
         */
        private const val ACTION_CALL_OUT = "ACTION_CALL_OUT"

        /**
         * 启动界面后自动接听的ACTION
         */
        private const val ACTION_ACCEPT = "ACTION_ACCEPT"

        /**
         * 传递ACTION的意图Key
         */
        private const val INTENT_KEY_ACTION = "INTENT_KEY_ACTION"

        /**
         * 传递呼叫参数的意图Key
         */
        private const val INTENT_KEY_CALL_PARAMS = "INTENT_KEY_CALL_PARAMS"

        /**
         * 开始主叫
         * @param context [Context]
         * @param callParams [GroupCallParams]
         */
        fun startByCallOut(context: Context, callParams: GroupCallParams) {
            // ACTION_CALL_OUT makes afterPermissionCheck fetch the server time and dial.
            val intent = getStartIntent(context, callParams)
            intent.putExtra(INTENT_KEY_ACTION, ACTION_CALL_OUT)
            context.startActivity(intent)
        }

        /**
         * 接受邀请主动进入，或者恢复音视频界面
         * @param context [Context]
         * @param callParams [GroupCallParams]
         */
        fun start(context: Context, callParams: GroupCallParams) {
            // Without an action, afterPermissionCheck follows the invited path and only syncs the
            // state.
            context.startActivity(getStartIntent(context, callParams))
        }

        /**
         * 自动点击接听按钮的启动方法
         * @param context [Context]
         * @param callParams [GroupCallParams]
         */
        fun startWithAccept(context: Context, callParams: GroupCallParams) {
            val intent = getStartIntent(context, callParams)
            // ACTION_ACCEPT makes afterPermissionCheck click the accept button once permissions
            // are handled.
            intent.putExtra(INTENT_KEY_ACTION, ACTION_ACCEPT)
            context.startActivity(intent)
        }

        fun getStartIntent(context: Context, callParams: GroupCallParams): Intent {
            return Intent(context, getTargetActivityClass(context)).apply {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK on Android.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The cast picks the Serializable overload of putExtra, which matches
                // getSerializableExtra in onCreate.
                putExtra(INTENT_KEY_CALL_PARAMS, callParams as Serializable)
            }
        }

        /**
         * Picks the subclass declared for separate-process use when the SDK starts alone or runs
         * in that separate process, and this class otherwise.
         */
        fun getTargetActivityClass(context: Context): Class<out AppCompatActivity> {
            return if (NdRtcVideoCallSdk.isStartAlone
                || ConferenceManager.getInstance().isStartAloneProcess(context)) {
                GroupCallRemoteActivity::class.java
            } else {
                GroupCallActivity::class.java
            }
        }

        /**
         * 进入会议页面，开始一个会议
         * @param context
         * @param channelName 频道名
         * @param channelType 频道类型，音视频
         * @param attendeeKey 与会者key
         * @param afterEnter 进入会议后的操作
         */
        fun enterMeetingActivity(
            context: FragmentActivity,
            channelName: String,
            channelType: ChannelType,
            attendeeKey: String? = null,
            afterEnter: Runnable? = null
        ) {
            // Stops the call service first, then joins the conference with "displayMode" set to
            // "1" in the params' extra map. An audio channel turns video off in the options.
            // afterEnter runs right after joinConference returns; hasJoined is only logged.
            VideoCallService.stopService(context)
            val buildConfParams: (conf: ConfParams) -> Unit = {
                if (it.extra == null) {
                    it.extra = HashMap()
                }
                it.extra?.let { params ->
                    params["displayMode"] = 1.toString()
                }
            }
            val hasJoined =
                ConferenceManager.getInstance().conferenceService.hasJoined(context)
            Logger.info(
                TAG,
                "enterMeetingActivity channelName:$channelName, conf:${ConferenceManager.getInstance().conferenceService.confParams?.conferenceId}, hasJoined:$hasJoined"
            )
            val params = ConfParams(channelName)
            params.attendeeKey = attendeeKey
            buildConfParams.invoke(params)
            val options = ConfOptions()
            options.isNoAudio = false
            options.isNoVideo = channelType == AUDIO
            options.isNoSpeaker = false
            ConferenceManager.getInstance().conferenceService.joinConference(context, params, options)
            afterEnter?.run()
        }
    }

    /**
     * 多人通话界面在独立进程使用
     */
    class GroupCallRemoteActivity : GroupCallActivity()
}
