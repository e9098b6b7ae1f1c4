/*
 * Serves as the process-wide entry point for one-to-one and group audio/video calls. init picks a
 * backing IVideoCallSdk (multi-process or in-process) and wraps the caller's IVideoCallCallback in
 * an inner callback that keeps callState and the current CallParams in step with the backing SDK.
 * Incoming invitations go through doOnInvited. It builds CallParams through an ICallHandle, drops
 * offline invitations that are too old by server time, and then shows an activity, a floating
 * window or a notification depending on screen, foreground, ROM and API level. Outgoing calls must
 * pass checkRtcInUsing first. A lifecycle counter reopens the call screen when the app returns to
 * the foreground during a call.
 */
package com.nd.rtc.client.call

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.call.multi.process.callback.IMemberInfoCallback
import com.nd.rtc.client.call.multi.process.callback.IVideoCallCallback
import com.nd.rtc.client.call.notification.CallNotification
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.params.P2PCallParams
import com.nd.rtc.client.call.service.VideoCallService
import com.nd.rtc.client.call.views.GroupCallActivity
import com.nd.rtc.client.call.views.GroupCallProcessActivity
import com.nd.rtc.client.call.views.P2PCallActivity
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.floating.FloatWindowManager
import com.nd.rtc.client.ui.floating.rom.RomUtils
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import java.util.ArrayList

import org.json.JSONObject

object NdRtcVideoCallSdk {
    const val TAG = "NdRtcVideoCallSdk"

    /**
     * Set only by init and null until then, so every use goes through ?. and calls made before
     * init do nothing.
     */
    private var videoCallSdk: IVideoCallSdk? = null
    /**
     * 是否使用多进程方案，false将使用一次过方案实现
     */
    var isStartAlone = false

    /**
     * Holds the last state reported by the backing SDK, fed by onCallStateChanged and by the
     * getCallState stream started on each invitation. checkInCallActivity and
     * GroupCallHandle.startCallActivity read it to decide whether a call screen may be reopened.
     */
    private var callState = StateEnum.STATE_IDLE.value


    /**
     * Subscription of the pending hasInCallView query. It is disposed before a new query starts
     * and in stop, so at most one query is in flight.
     */
    private var checkDisposable: Disposable? = null

    /**
     * Lazy, so repeated init calls reuse one instance and its own flag prevents registering twice.
     */
    private val activityLifecycleCallbacks by lazy { ActivityLifecycleCallbacks() }

    /**
     * 60,000 ms: an offline invitation at least this old by server time is treated as expired in
     * doOnInvited.
     */
    const val DEFAULT_CALL_TIME_OUT = 60 * 1000L

    /**
     * 获取获取到的InnerCallParams
     */
    private var innerCallParams: CallParams? = null

    /**
     * The in-flight CallParams build from doOnInvited. It is disposed when a new invitation
     * arrives, when the state returns to idle, and in stop, so a stale invitation cannot open UI.
     */
    private var getCallParamsDisposable: Disposable? = null

    /**
     * Kept as a field because the reset runnable in doOnInvited passes this same wrapper to
     * videoCallSdk.init again.
     */
    private var innerCallback: IVideoCallCallback? = null

    /**
     * 初始化SDK
     * 此方法应在进程中仅初始化一次，建议在Application中初始化
     *
     * @param startAlone   是否单独进程启动，true（独立进程启动）false（同进程启动）
     * @param context      运行上下文环境，建议使用ApplicationContext
     * @param currentUid   SDK当前用户ID，必须是纯数字
     */
    fun init(
        startAlone: Boolean,
        context: Context,
        currentUid: Long,
        tokenClass: Class<out TokenService>,
        signalService: SignallingService,
        memberInfoCallback: IMemberInfoCallback,
        callback: IVideoCallCallback? = null
    ) {
        // Start timestamp for the init cost logged at the end.
        val start = SystemClock.elapsedRealtime()
        isStartAlone = startAlone
        // Only the first init creates the implementation. Later calls keep it even if startAlone
        // differs, although isStartAlone above is still overwritten.
        if (videoCallSdk == null) {
            videoCallSdk = if (startAlone) MultiProcessImpl() else OneProcessImpl()
        }
        // Replaced on every init. Each override updates shared SDK state where needed and then
        // forwards the event to the caller's callback.
        innerCallback = object : IVideoCallCallback {

            // Per-wrapper subscription to the backing SDK's state stream, disposed on each new
            // invitation and when the state returns to idle.
            private var callStateDispose: Disposable? = null
            override fun onInvited(invitedInfo: InvitedInfo) {
                videoCallSdk?.let {
                    callStateDispose?.dispose()
                    // Keeps callState current for the length of this invitation, so that
                    // GroupCallHandle can see STATE_INVITED.
                    callStateDispose = it.getCallState(context).subscribe({ cState ->
                        callState = cState
                    }, {
                        it.printStackTrace()
                    })
                }
                // This runnable runs only when building CallParams fails or the invitation is
                // judged expired. It restarts the backing SDK with the original init arguments and
                // this wrapper.
                doOnInvited(context, invitedInfo, currentUid.toString(), memberInfoCallback, Runnable {
                    Logger.info(
                        TAG,
                        "onInvited reset sid:${invitedInfo.requestId}, channelName:${invitedInfo.channelName}"
                    )
                    // The backing SDK is stopped before it is initialised again, so the old
                    // session is torn down before re-registration.
                    videoCallSdk?.stop()
                    videoCallSdk?.init(
                        startAlone,
                        context,
                        currentUid,
                        tokenClass,
                        signalService,
                        innerCallback!!
                    )
                }
                )

                // The caller hears of the invitation here whether or not building CallParams later
                // succeeds; a failure there is not reported through this callback.
                callback?.onInvited(invitedInfo)
            }

            override fun onCancelByUserId(uid: String, callParams: CallParams) {
                super.onCancelByUserId(uid, callParams)
                callback?.onCancelByUserId(uid, callParams)
            }

            override fun onCallEnd(uid: String, callParams: CallParams, duration: Long) {
                super.onCallEnd(uid, callParams, duration)
                callback?.onCallEnd(uid, callParams, duration)
            }

            override fun onRejectByUserId(uid: String, callParams: CallParams) {
                super.onRejectByUserId(uid, callParams)
                callback?.onRejectByUserId(uid, callParams)
            }

            override fun onUserBusy(uid: String, callParams: CallParams) {
                super.onUserBusy(uid, callParams)
                callback?.onUserBusy(uid, callParams)
            }

            // Unlike most overrides, this one and onJoinChannel skip the interface default and
            // only forward to the caller.
            override fun onUserLeave(uid: String, callParams: CallParams) {
                callback?.onUserLeave(uid, callParams)
            }

            override fun timeOut(callParams: CallParams) {
                super.timeOut(callParams)
                callback?.timeOut(callParams)
            }

            override fun onDisconnect(reason: Int, callParams: CallParams, duration: Long) {
                super.onDisconnect(reason, callParams, duration)
                callback?.onDisconnect(reason, callParams, duration)
            }

            override fun onJoinChannel(uid: String, callParams: CallParams) {
                callback?.onJoinChannel(uid, callParams)
            }

            override fun onError(error: Int, callParams: CallParams) {
                super.onError(error, callParams)
                callback?.onError(error,callParams)
            }

            override fun onCalleeOffline(uidArr: Array<out String>, callParams: CallParams) {
                super.onCalleeOffline(uidArr, callParams)
                callback?.onCalleeOffline(uidArr,callParams)
            }

            override fun onCallStateChanged(state: Int, callParams: CallParams) {
                super.onCallStateChanged(state, callParams)
                Logger.info(TAG, "onCallStateChanged:$state")
                // Stored before forwarding, so code reacting to the caller's callback already sees
                // the new state.
                callState = state
                callback?.onCallStateChanged(state,callParams)
                when (state) {
                    StateEnum.STATE_INVITED.value -> {
                    }
                    // Outgoing calls start their ring here; incoming ones start it in doOnInvited.
                    StateEnum.STATE_CALL_OUT.value -> {
                        videoCallSdk?.playCallRing(context)
                    }
                    // Idle ends the call lifecycle: the notification is cancelled and the stored
                    // CallParams are dropped, so checkInCallActivity cannot reopen a screen. Both
                    // pending subscriptions are also cancelled.
                    StateEnum.STATE_IDLE.value -> {
                        CallNotification.cancel(context)
                        innerCallParams = null
                        callStateDispose?.dispose()
                        getCallParamsDisposable?.dispose()
                    }
                }
            }

            override fun onCallTypeChanged(channelType: NdRtcVideoCall.ChannelType, callParams: CallParams) {
                super.onCallTypeChanged(channelType, callParams)
                // A switch between audio and video brings new CallParams, which replace those used
                // to restore the call screen.
                innerCallParams = callParams
                callback?.onCallTypeChanged(channelType,callParams)
            }

            override fun onSentInvited(callees: Array<out String>, callParams: CallParams) {
                super.onSentInvited(callees, callParams)
                callback?.onSentInvited(callees,callParams)
            }
        }
        // innerCallback was assigned just above, so the !! cannot fail here.
        videoCallSdk?.init(startAlone, context, currentUid, tokenClass, signalService, innerCallback!!)
        Logger.info(TAG, "init isStartAlone:$isStartAlone, cost:${SystemClock.elapsedRealtime() - start}ms")
        // The flag inside ActivityLifecycleCallbacks keeps this to one registration even if init
        // runs again.
        activityLifecycleCallbacks.registerActivityLifecycleCallbacks(context)
    }

    /**
     * Any call type other than GROUP gets a P2PCallHandle. Each handle casts CallParams to its own
     * subclass, so handle and params must match.
     */
    private fun newCallHandler(callType:NdRtcVideoCall.CallType): ICallHandle {
        return if(callType === NdRtcVideoCall.CallType.GROUP){
            GroupCallHandle()
        }else{
            P2PCallHandle()
        }
    }


    /**
     * Builds CallParams for an incoming invitation and chooses how to present it, running
     * resetCallState on any failure. Any earlier build is disposed first, so only the latest
     * invitation can open UI.
     */
    private fun doOnInvited(
        context: Context,
        invitedInfo: InvitedInfo,
        currentUid: String,
        memberInfo: IMemberInfoCallback,
        resetCallState:Runnable
    ) {
        val callHandle = newCallHandler(invitedInfo.callType)
        Logger.info(TAG, "doOnInvited sid:${invitedInfo.requestId}, callType:${invitedInfo.callType}, extraInfo:${invitedInfo.extraInfo}")
        getCallParamsDisposable?.dispose()
        // callTime stays 0 when extraInfo is null, empty, not JSON, or has no numeric "time"
        // field; in that case no expiry check is made.
        var callTime = 0L
        invitedInfo.extraInfo?.let {
            if (it.isNotEmpty()) {
                try {
                    val obj = JSONObject(it)
                    callTime = obj.optLong("time")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        // The member lookups in getCallParams run only on subscription, on the schedulers applied
        // by the transformer. An exception thrown there, such as a failed !!, reaches the error
        // branch and triggers the reset.
        val up = Observable.create<CallParams>{
            val callParams = callHandle.getCallParams(currentUid,invitedInfo,memberInfo)
            it.onNext(callParams)
            it.onComplete()
        }
        // With a timestamp, server time decides validity. For example, callTime 1,000,000 and
        // server time 1,045,000 give 45,000, under 60,000, so the invitation proceeds. At
        // 1,070,000 the difference is 70,000 and the error path runs the reset.
        getCallParamsDisposable = (if (callTime > 0) { // 增加离线邀请时的处理
            ConferenceManager.instance
                .preConferenceService
                .getTime(false)
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Long>> {
                    // If server time cannot be fetched, callTime itself is used, which gives a
                    // duration of 0, so the invitation is accepted.
                    Logger.warn(TAG, "doOnInvited getTime fail:${it.message}")
                    Observable.just(callTime)
                })
                .flatMap {
                    val duration = it - callTime
                    Logger.info(TAG, "doOnInvited duration:$duration")
                    if (duration < DEFAULT_CALL_TIME_OUT) up else Observable.error(Throwable("call is timeout sid:${invitedInfo.requestId}, channelName:${invitedInfo.channelName}"))
                }
        } else up)
            .compose(ServiceApiSchedulersTransformer())
            .subscribe({ callParams ->
                this.innerCallParams = callParams
                // 启动服务
                VideoCallService.startService(context, callParams)
                // The ring starts for every successful invitation, before the presentation is
                // chosen.
                videoCallSdk?.playCallRing(context)
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // With the screen off, the activity and the notification are both used, plus the
                // floating window when permitted.
                if (!powerManager.isInteractive) { // 息屏状态
                    val hasPermission = FloatWindowManager.getInstance().checkPermission(context)
                    Logger.info(
                        TAG,
                        "doOnInvited screen off floatPermission:${hasPermission}, sdkVersion:${Build.VERSION.SDK_INT}"
                    )
                    callHandle.startInvitedActivity(context,callParams)
                    videoCallSdk?.showInvitedNotification(context,callParams)
                    if (hasPermission) {
                        VideoCallService.startWithInvitedFloat(context, callParams)
                    }
                } else { // 亮屏状态，检测是否在App内部
                    // With the screen on and the app in front, exactly one of floating window or
                    // activity is used, and the floating window is preferred when allowed.
                    if (ViewUtils.isAppInForeground(context)) {
                        // 检测悬浮窗是否有权限，没有权限直接弹Activity，有权限启动悬浮窗
                        if (!FloatWindowManager.getInstance().checkPermission(context)) {
                            Logger.info(
                                TAG,
                                "doOnInvited isAppInForeground check sys float permission == false startInvitedActivity"
                            )
                            callHandle.startInvitedActivity(context,callParams)
                        } else {
                            Logger.info(
                                TAG,
                                "doOnInvited isAppInForeground check sys float permission == true startWithInvitedFloat"
                            )
                            VideoCallService.startWithInvitedFloat(context, callParams)
                        }
                    } else {
                        // 检查Xiaomi
                        if (RomUtils.checkIsMiuiRom()) { // 是Xiaomi手机
                            // When this ROM check passes, starting an activity from the background
                            // depends on that ROM's own permission. Without it, the floating
                            // window and then the notification are tried in that order.
                            if (PermissionUtils.hasBackgroundStartPermissionInMIUI(context)) { // 有自启动权限(类似于白名单)，直接启动Activity - 不限制
                                callHandle.startInvitedActivity(context,callParams)
                            } else { // 无自启动权限，有悬浮窗启动悬浮窗，没有以Notification的方式提示用户
                                if (FloatWindowManager.getInstance().checkPermission(context)) {
                                    VideoCallService.startWithInvitedFloat(context, callParams)
                                } else {
                                    videoCallSdk?.showInvitedNotification(context,callParams)
                                }
                            }
                        } else {
                            // Below API level Q the activity is started directly from the
                            // background. From Q on, the code falls back to the floating window
                            // and then the notification.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // Android 版本号小于 10 （Q）默认允许启动
                                Logger.info(
                                    TAG,
                                    "doOnInvited isAppInForeground == false startInvitedActivity ver:${Build.VERSION.SDK_INT}"
                                )
                                callHandle.startInvitedActivity(context,callParams)
                            } else {
                                if (FloatWindowManager.getInstance().checkPermission(context)) {
                                    Logger.info(
                                        TAG,
                                        "doOnInvited isAppInForeground == false startWithInvitedFloat ver:${Build.VERSION.SDK_INT}"
                                    )
                                    VideoCallService.startWithInvitedFloat(context, callParams)
                                } else {
                                    Logger.info(
                                        TAG,
                                        "doOnInvited isAppInForeground == false startWithInvitedNotify ver:${Build.VERSION.SDK_INT}"
                                    )
                                    videoCallSdk?.showInvitedNotification(context,callParams)
                                }
                            }
                        }
                    }
                }
            }, {
                it.printStackTrace()
                Logger.warn(TAG, "doOnInvited error:${it.message}")
                // Every failure, including the expiry error, restarts the backing SDK through the
                // runnable built in onInvited.
                resetCallState.run()
            })
    }

    /**
     * 检查全局状态是否在使用中
     */
    fun checkRtcInUsing(context: Context): Boolean {
        // 检测是否开会中
        ConferenceManager.instance.conferenceService.getGlobalRtcStatus(context)?.let {
            // An active global RTC session blocks the call, and the toast shows its statusDesc.
            if (it.isInUsing()) {
                Logger.info(TAG, "global is in using status:${it.status}, desc:${it.statusDesc}")
                Toast.makeText(
                    context,
                    context.getString(R.string.ndrtc_call_global_rtc_inusing, it.statusDesc),
                    Toast.LENGTH_SHORT
                ).show()
                return true
            }
        }
        // 检测是否在通话中
        try {
            // Any exception from the telephony lookup is logged, and the phone is then treated as
            // not in a call.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (telephonyManager.callState != TelephonyManager.CALL_STATE_IDLE) {
                Toast.makeText(context, R.string.ndrtc_call_telephone_calling, Toast.LENGTH_SHORT).show()
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.warn(TAG, "callState error:${e.message}")
        }
        // False only when neither check found a session or phone call in progress.
        return false
    }

    /**
     * 启动1v1通话呼叫页面
     * @param context 运行上下文
     * @param caller  主叫成员信息
     * @param callee  被叫成员信息
     * @param channelType  通话类型
     * @param channelName  通话标识
     */
    @Suppress("UNUSED")
    fun startCallActivity(
        context: Context, caller: CallMember, callee: CallMember,
        channelType: NdRtcVideoCall.ChannelType, channelName: String
    ) {
        // The only feedback on refusal is the toast shown by checkRtcInUsing.
        if (checkRtcInUsing(context)) {
            return
        }
        val callParams =
            P2PCallParams(caller.uid, caller, callee, channelType, channelName)
        // Stored so checkInCallActivity can restore this call's screen when the app returns to the
        // foreground.
        innerCallParams = callParams
        newCallHandler(callParams.callType).startCallOutActivity(context,callParams)
    }

    /**
     * 启动多会呼叫页面
     * @param context 运行上下文
     * @param caller  主叫成员信息
     * @param callees 被叫成员信息
     * @param channelType  通话类型
     * @param channelName  通话标识
     */
    @Suppress("UNUSED")
    fun startGroupCallActivity(
        context: Context, caller: CallMember,
        callees: Array<CallMember>, channelType: NdRtcVideoCall.ChannelType,
        channelName: String, groupId: String?
    ) {
        if (checkRtcInUsing(context)) {
            return
        }
        val callParams =
            GroupCallParams(
                caller.uid,
                caller,
                callees,
                channelType,
                channelName,
                groupId
            )
        // Stored for the same screen-restoring purpose as in startCallActivity.
        innerCallParams = callParams
        newCallHandler(callParams.callType).startCallOutActivity(context,callParams)
    }

    /**
     * 群组邀请
     * @param context 上下文
     * @param currentUid 当前用户ID
     * @param callees 被叫信息
     * @param channelName 通话标识
     */
    fun startGroupInvitedCall(
        context: Context,
        currentUid: String,
        callees: Array<CallMember>,
        channelName: String
    ) {
        // The current user becomes the caller through a CallMember built from the uid alone. The
        // channel is always AUDIO and no group id is passed; unlike the other start methods, there
        // is no checkRtcInUsing check and innerCallParams is not set.
        val callParams = GroupCallParams(
            currentUid,
            CallMember(currentUid, currentUid, ""),
            callees,
            NdRtcVideoCall.ChannelType.AUDIO,
            channelName,
            null
        )
        GroupCallProcessActivity.invitedCallOut(context, callParams)
    }

    /**
     * 以会议的方式进入房间
     * @param context 上下文
     * @param channelName 房间标识
     * @param channelType 房间类型
     * @param attendeeKey 房间打开，外部确验入参
     * @param afterRunnable  进入房间是处理逻辑
     */
    @Suppress("UNUSED")
    fun enterMeetingActivity(context: FragmentActivity, channelName: String, channelType: NdRtcVideoCall.ChannelType, attendeeKey:String?, afterRunnable: Runnable?) {
        // The wrapper lets a null afterRunnable pass through harmlessly.
        GroupCallActivity.enterMeetingActivity(context,channelName, channelType,attendeeKey, Runnable { afterRunnable?.run() })
    }

    /**
     * 检查当前邀请是否允许被邀请
     * 1、当前会议锁定状态需要开放
     * 2、非主持人则提示不可加入
     */
    @Suppress("UNUSED")
    fun checkMeetingInvitedCall(context: Context, doInvitedRunnable: Runnable) {
        // For a locked meeting, only a host is offered the unlock dialog. A lockConference(false)
        // result of 0 is taken as success and runs the invitation. A non-host or a null
        // participant only gets a toast.
        if (ConferenceManager.instance.inConferenceService.isConferenceLocked) {
            val participant = ConferenceManager.instance.inConferenceService.currentParticipant
            if (participant != null && participant.isHost) {
                CommonDialog.Builder(context)
                    .message(context.getString(R.string.ndrtc_call_invited_conference_unlock_hint), false)
                    .cancelClickListener(DialogInterface.OnClickListener { dialog, which -> dialog?.dismiss() })
                    .confirmClickListener(DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        if (ConferenceManager.instance.inConferenceService.lockConference(false) == 0) {
                            doInvitedRunnable.run()
                        } else {
                            ToastUtils.failed()
                        }
                        dialog?.dismiss()
                    }).build().show()
            } else {
                Toast.makeText(context, R.string.ndrtc_call_invited_conference_lock_hint, Toast.LENGTH_SHORT).show()
            }
        } else {
            // An unlocked meeting runs the invitation directly.
            doInvitedRunnable.run()
        }
    }

    /**
     * Pending checks and invitation builds are cancelled before the backing SDK stops. callState
     * and innerCallParams are left as they are.
     */
    fun stop() {
        checkDisposable?.dispose()
        getCallParamsDisposable?.dispose()
        videoCallSdk?.stop()
    }

    /**
     * Runs when the first activity starts after all were stopped. If a call is active but the
     * backing SDK reports no call view, the screen is reopened from innerCallParams. Nothing
     * happens while idle, or when no CallParams are held.
     */
    private fun checkInCallActivity(context: Context) {
        if (callState == StateEnum.STATE_IDLE.value) {
            return
        }
        videoCallSdk?.let {
            checkDisposable?.dispose()
            // The query uses the application context, while the activity context passed in is the
            // one used to start the screen.
            checkDisposable = it.hasInCallView(context.applicationContext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ inCallView ->
                    checkDisposable?.dispose()
                    Logger.info(TAG, "checkInCallActivity inCallView:$inCallView")
                    // Only a missing call view triggers a restart, which avoids stacking a second
                    // call screen.
                    if (!inCallView) {
                        // 只有通话生命周期内，SDK才持有CallParams对象
                        innerCallParams?.let { callParamsIn ->
                            newCallHandler(callParamsIn.callType).startCallActivity(context,callParamsIn)
                        }
                    }
                }, { t ->
                    Logger.warn(TAG, "hasInCallView error:${t.message}")
                    t.printStackTrace()
                })
        }
    }

    /**
     * Counts started minus stopped activities to detect the app returning to the foreground.
     */
    internal class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        private var countActivity = 0
        private var isRegisterCallback = false

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            Logger.info(TAG, "onActivityStarted countActivity:$countActivity")
            // A count of 0 means every tracked activity was stopped, so this start brings the app
            // back to the foreground.
            if (countActivity <= 0) {
                checkInCallActivity(activity)
            }
            // Incremented after the check, so only the first start after a full stop triggers the
            // check.
            countActivity++
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            Logger.info(TAG, "onActivityStopped countActivity:$countActivity")
            // Clamped at zero, so a stop for an activity that started before registration cannot
            // push the count below zero.
            if (countActivity > 0) {
                countActivity--
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        /**
         * The flag makes repeated calls harmless. The application context must be an Application
         * for the cast below.
         */
        fun registerActivityLifecycleCallbacks(context: Context) {
            if (isRegisterCallback)
                return
            isRegisterCallback = true
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
        }
    }

    /**
     * Contract of the backing SDK; init assigns either MultiProcessImpl or OneProcessImpl to it.
     */
    interface IVideoCallSdk {
        fun init(
            startAlone: Boolean,
            context: Context,
            currentUid: Long,
            tokenClass: Class<out TokenService>,
            signalService: SignallingService,
            callback: IVideoCallCallback
        )
        /**
         * Subscribed on each invitation to feed callState.
         */
        fun getCallState(context: Context): Observable<Int>
        /**
         * Emits whether a call screen is showing, which checkInCallActivity uses to avoid opening
         * a second one.
         */
        fun hasInCallView(context: Context): Observable<Boolean>
        fun stop()
        /**
         * Called for outgoing calls on STATE_CALL_OUT and for each incoming invitation whose
         * CallParams were built.
         */
        fun playCallRing(context: Context)
        fun showInvitedNotification(context: Context, callParams: CallParams)
    }

    /**
     * 呼叫管理接口，用于呼叫上层界面的处理
     */
    interface ICallHandle{
        /**
         * 启动被邀请界面
         */
        fun startInvitedActivity(context: Context, callParams:CallParams)

        /**
         * 启动呼出界面
         */
        fun startCallOutActivity(context: Context, callParams: CallParams)

        /**
         * 启动通话过程界面
         */
        fun startCallActivity(context: Context, callParams: CallParams)

        /**
         * Called inside the Observable in doOnInvited, so anything it throws sends the invitation
         * to the reset path.
         */
        fun getCallParams(
            currentUid: String,
            invitedInfo: InvitedInfo,
            memberInfo: IMemberInfoCallback
        ): CallParams
    }

    /**
     * 点对点呼叫呼叫管理
     */
    class P2PCallHandle:ICallHandle{
        override fun startInvitedActivity(context: Context, callParams: CallParams) {
            // The cast throws ClassCastException if anything other than P2PCallParams is passed.
            P2PCallActivity.start(context, (callParams as P2PCallParams))
        }

        override fun startCallOutActivity(context: Context, callParams: CallParams) {
            P2PCallActivity.startWithCallOut(context, (callParams as P2PCallParams))
        }

        override fun startCallActivity(context: Context, callParams: CallParams) {
            // Unlike start, this builds the intent and starts it directly, for restoring a running
            // call.
            context.startActivity(P2PCallActivity.getStartIntent(context, (callParams as P2PCallParams)))
        }

        override fun getCallParams(
            currentUid: String,
            invitedInfo: InvitedInfo,
            memberInfo: IMemberInfoCallback
        ): CallParams {
            val invitorUserInfo =
                memberInfo.getCallMemberInfo(invitedInfo.invitor)
            val selfUserInfo =
                memberInfo.getCallMemberInfo(currentUid)
           // The invitor fills the caller slot and the current user the callee slot. Either !!
           // throws when a member lookup returns null.
           return P2PCallParams(currentUid, invitorUserInfo!!, selfUserInfo!!, invitedInfo.channelType, invitedInfo.channelName)
        }

    }

    /**
     * 群组呼叫
     */
    class GroupCallHandle:ICallHandle{
        override fun startInvitedActivity(context: Context, callParams: CallParams) {
           // The cast requires GroupCallParams.
           GroupCallActivity.start(context, callParams as GroupCallParams)
        }

        override fun startCallOutActivity(context: Context, callParams: CallParams) {
            GroupCallActivity.startByCallOut(context,callParams as GroupCallParams)
        }

        override fun startCallActivity(context: Context, callParams: CallParams) {
            // A group call screen is reopened only while the state is still STATE_INVITED; any
            // other state logs and returns.
            if (callState != StateEnum.STATE_INVITED.value) {
                Logger.info(TAG, "startCallActivity group call not in invited return")
                return
            }
            context.startActivity(GroupCallActivity.getStartIntent(context, callParams as GroupCallParams))
        }

        override fun getCallParams(
            currentUid: String,
            invitedInfo: InvitedInfo,
            memberInfo: IMemberInfoCallback
        ): CallParams {
            val invitorUserInfo =
                memberInfo.getCallMemberInfo(invitedInfo.invitor)
            val selfUsers = invitedInfo.callees
            // Callee ids are converted to strings for the batch lookup below.
            val calleeArr = ArrayList<String>()
            for (i in selfUsers) {
                calleeArr.add(i.toString())
            }
            val calleeUserInfoArr: Array<CallMember> =
                memberInfo.getCallMembersInfo(calleeArr.toTypedArray())!!
            // groupId keeps this initial empty value when extraInfo is null or not JSON; optString
            // also yields an empty value when the key is missing.
            var groupId = ""
            invitedInfo.extraInfo?.let {
                try {
                    val obj = JSONObject(it)
                    groupId = obj.optString("groupId")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
           return GroupCallParams(
                currentUid,
                invitorUserInfo!!,
                calleeUserInfoArr,
                invitedInfo.channelType,
                invitedInfo.channelName,
                groupId
            )
        }
    }
}
