/*
 * Base activity for a conference room screen that hosts a plugin layout (an EverythingManager
 * drawn into the everything layout) beside a video list. Subclasses supply the plugin provider,
 * sync data manager and minimize drag area; initViews builds the manager, but
 * initEverythingManager starts it only once the conference service reports the user has joined.
 * Lifecycle, activity-result and configuration events are forwarded to plugins and to listeners
 * registered through the room context. A mode switch tears the layout down, detaches the RTC
 * handler, starts the activity for the other mode and finishes this one; onResume retries the
 * switch if it did not take effect.
 */
package com.nd.rtc.client.ui.views.base

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import com.nd.rtc.client.layout.everything.EverythingLayout
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IOnActivityConfigurationChanged
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPluginProvider
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.OnSyncCompleteListener
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingObserver
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.layout.everything.UISomethingObserver
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.floating.FloatConferenceService
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.OrientationEventListenerExt
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.BaseConferenceActivity
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.classroom.SettingsViewHolder
import com.nd.rtc.client.ui.views.classroom.VideoListContainer
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.ui.views.dialogs.ILoadingDialog
import com.nd.rtc.client.ui.views.dialogs.LeaveAndSetHostDialog
import com.nd.rtc.client.ui.views.dialogs.OnBeforeLeaveListener
import com.nd.rtc.client.ui.views.widgets.NotificationWidget
import com.nd.rtc.client.ui.views.widgets.PluginMinimizeWidget
import com.nd.rtc.client.ui.views.widgets.PopupTips
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * The activity is its own observer, room context, leave listener and ServiceConnection, so `this`
 * is what gets passed to UISomethingObserver, VideoListContainer.init, bindService and the leave
 * dialog.
 */
abstract class BaseRoomActivity : BaseConferenceActivity(), SomethingObserver,
        OnSyncCompleteListener, IRoomContext, OnBeforeLeaveListener, SyncDataManager.IOnSyncDataListener,
        SettingsViewHolder.ISettingCallback, NotificationWidget.IWidgetView, VideoListContainer.IVideoListCallback, ServiceConnection {

    var activityContentView: ViewGroup? = null
    var mVideoListContainer: VideoListContainer? = null
    /**
     * Assigned in onCreate before super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var somethingObserver: SomethingObserver
    var container: ViewGroup? = null
    internal var reconnecting: Boolean = false
    var notificationWidget: NotificationWidget? = null
    var syncDisposable: Disposable? = null
    var popupTips: PopupTips? = null
    /**
     * A BehaviorSubject replays its latest value, so the host's mode-sync subscription in
     * initViews still fires if onSyncCompleted already ran before it subscribed.
     */
    private val syncCompletedPublish: BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.create<Boolean>()
    }
    /**
     * Added to the handlers through eventHandlerList and removed again in both onDestroy and
     * doChangeMode, so a finishing activity stops receiving engine events.
     */
    val rtcEngineEventHandler: RtcEngineEventHandler = RoomRtcEngineEventHandler(this)
    /**
     * Copy-on-write sets ignore duplicate subscriptions and iterate over a snapshot, so a listener
     * may unsubscribe while events are being dispatched.
     */
    private val activityResultSet: CopyOnWriteArraySet<IOnActivityResult> by lazy {
        CopyOnWriteArraySet<IOnActivityResult>()
    }
    private val activityConfigurationChangedSet:
            CopyOnWriteArraySet<IOnActivityConfigurationChanged> by lazy {
        CopyOnWriteArraySet<IOnActivityConfigurationChanged>()
    }
    /**
     * Set by notifyStartConferenceService and cleared, with a log line, by
     * notifyStopConferenceService.
     */
    var mRefreshAfterOnPause = false

    /**
     * Mode this screen is expected to be in; onResume compares it once against getRoomMode and
     * then clears it.
     */
    internal var targetMode: String? = null
    internal var isPause = false

    protected abstract fun getPluginProvider(): IPluginProvider

    abstract fun getMinimizeDragArea(): ActivityFloatViewHolder.IDragArea

    private var pluginMinimizeWidget: PluginMinimizeWidget? = null

    var everythingLayout: EverythingLayout? = null

    var everythingManager: EverythingManager? = null

    private var loadingDialog: ILoadingDialog? = null

    /**
     * isInPictureInPictureMode exists only from API 24 (N), so older devices always report false.
     */
    override fun isInPicInPicMode(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.isInPictureInPictureMode
        } else false
    }

    /**
     * The join loading dialog is shown only while the user has not joined yet;
     * showJoinLoadingDialog applies further checks.
     */
    override fun afterCheckPermission() {
        super.afterCheckPermission()
        Logger.info(TAG, "afterCheckPermission")
        if (!ConferenceActivityDelegate.getInstance().hasJoined()) {
            showJoinLoadingDialog()
        }
    }

    /**
     * The observer must exist before super.onCreate runs any setup that may register or unregister
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        somethingObserver = UISomethingObserver(this)
        super.onCreate(savedInstanceState)
        // The floating conference service is bound only when already joined; unBindService in
        // onDestroy tolerates the case where it was never bound.
        if (ConferenceManager.instance.inConferenceService.hasJoined()){
            bindService()
        }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        // Before joining, plugins are not resumed and a pending targetMode is kept for a later
        // resume.
        if (!ConferenceManager.instance.inConferenceService.hasJoined()) {
            Logger.info(TAG, "onResume hasJoined==false")
            return
        }
        everythingManager?.let {
            for (plugin in it.pluginManager.pluginList) {
                plugin.onResume()
            }
        }

        val currentMode = getRoomMode()
        Logger.info(TAG, "onResume currentMode:$currentMode, targetMode:$targetMode")
        //判断模式切换是否成功
        targetMode?.let {
            targetMode = null
            // Example: targetMode "class" but this screen reports "meeting" means the switch did
            // not land here, so a local switch (forceMode null) is started again.
            if (it != currentMode) {
                doChangeMode(null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // A finishing activity does not pause its plugins.
        if (isFinishing) {
            return
        }
        everythingManager?.let {
            for (plugin in it.pluginManager.pluginList) {
                plugin.onPause()
            }
        }
    }


    override fun findViews() {
        // The decor view's content frame is used both for contentViewWidth and as the notification
        // view.
        activityContentView = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        container = findViewById(R.id.container)


        everythingLayout = findViewById(R.id.everything_layout)
        mVideoListContainer = findViewById(R.id.video_container)

        popupTips = findViewById(R.id.popup_tips)
    }

    override fun resetViews() {
        // Skip teardown when the activity is already destroyed.
        if (isDestroyed) {
            return
        }
        disposeEverythingManager()
    }


    /**
     * Repositions the everything layout around the video list. For orientation 0 the top margin is
     * the list height when the list is shown and visible, otherwise 0, e.g. a visible list 180
     * tall gives topMargin 180 and marginEnd 0. For any other orientation a list wider than tall
     * is ignored; otherwise both margins are reset to 0. In each branch it returns early when the
     * margins already match, so layoutParams are reassigned, and a relayout requested, only on a
     * real change.
     */
    override fun onVideoListSizeChanged(orientation: Int, w: Int, h: Int) {
        // Inside this block, `container` is the everything layout, not the container field.
        everythingLayout?.let { container ->
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            if (orientation == 0) {
                val top = if (mVideoListContainer?.isVideoListVisible() == true
                        && mVideoListContainer?.visibility == View.VISIBLE) {
                    h
                } else {
                    0
                }
                if (params.getMarginEnd() != 0 || params.topMargin != top) {
                    params.marginEnd = 0
                    params.topMargin = top
                } else {
                    return
                }
            } else {
                if (w > h) {
                    Logger.info(TAG, "onVideoListSizeChanged videoList:[$w,$h] w > h return")
                    return
                }
                if (params.topMargin != 0 || params.marginEnd != 0) {
                    params.topMargin = 0
                    params.marginEnd = 0
                } else {
                    return
                }
            }
            container.layoutParams = params
            Logger.info(TAG,
                    "onVideoListSizeChanged orientation:" + orientation + ", videoListVisible:" + (mVideoListContainer?.visibility == View.VISIBLE)
                            + ", container:[" + (container.parent as View).width + "," + (container.parent as View).height
                            + "], videoList:[" + w + "," + h + "]"
                            + ", topMargin:" + (params.topMargin) + ", marginEnd:" + (params.marginEnd))
        }
    }

    /**
     * Called to (re)build the layout: the old views and manager are thrown away and a new manager
     * is created with the subclass's plugin provider and a fresh sync data manager.
     */
    override fun initViews() {
        everythingLayout?.removeAllViews()

        everythingLayout?.let {

            it.defaultLayerId = Constants.LAYER_DEFAULT_ID

            everythingManager?.dispose()

            val everythingManager = EverythingManager(this, it, getPluginProvider(),
                    createSyncDataManager())

            //init前将老的数据销毁
            val softRef = softEverythingManager
            // The static soft reference can point at a manager made by another instance of this
            // activity, such as one left behind by a mode switch. If the garbage collector already
            // cleared it, nothing is done.
            if (softRef != null) {
                val weReference = softRef.get()
                if (weReference != null) {
                    weReference.unregisterObserver(somethingObserver)
                    weReference.dispose()
                }
            }
            softEverythingManager = SoftReference(everythingManager)
            this.everythingManager = everythingManager
            // Creation and initialization are split: before joining the manager only exists, and
            // initEverythingManager must be called later to start it.
            if (ConferenceActivityDelegate.getInstance().hasJoined()) {
                initEverythingManager()
            }
        } ?: Logger.error(TAG, "everythingLayout is not found")

        // When the video list shows or hides, the margins are recalculated with its current
        // orientation and size, and every registered video list listener is told the new
        // visibility.
        mVideoListContainer?.videoListVisibilityChangeListener = object : VideoListContainer.OnVideoListVisibilityChangeListener {
            override fun onVideoListVisibilityChanged(visible: Boolean) {
                mVideoListContainer?.let {
                    onVideoListSizeChanged(it.orientation, it.width, it.height)
                }
                videoListChangeListener.forEach {
                    it.onVisibilityChange(visible)
                }
            }
        }

        // The old widget is disposed first, so only one notification widget stays active.
        notificationWidget?.dispose()
        notificationWidget = NotificationWidget(this)

        // Only the host pushes a mode change, and only when the channel's mode differs from this
        // screen's mode. take(1) makes it run once, after the first sync completes; the previous
        // subscription is disposed so rebuilding the views never schedules two changes.
        ConferenceManager.instance.inConferenceService.currentParticipant?.let {
            if (it.isHost && ConferenceManager.instance.inConferenceService.channelMode?.mode != getRoomMode()) {
                syncDisposable?.dispose()
                syncDisposable = syncCompletedPublish
                        .take(1)
                        .compose(AutoDisposeObservableTransformer(this))
                        .subscribe {
                            // A missing options object counts as not forced.
                            val force = mConfOptions?.forceMode == true
                            Logger.info(TAG, "changeRoomMode mode:${getRoomMode()}, forceMode:$force")
                            inConferenceService.changeRoomMode(getRoomMode(), force)
                        }
            }
        }
    }

    /**
     * Tears down the manager and also removes its views from the layout, which
     * disposeEverythingManager alone leaves in place.
     */
    fun clearEverythingManager() {
        Logger.info(TAG, "clearEverythingManager")
        this.disposeEverythingManager()
        everythingLayout?.removeAllViews()
    }

    override val backgroundResId: Int get() {
        return R.drawable.ndrtc_classroom_bg_blue
    }

    /**
     * Usable content width without horizontal padding, e.g. 1080 wide with 24 start and 24 end
     * padding gives 1032; 0 before findViews has run.
     */
    override val contentViewWidth: Int get() {
        return activityContentView?.let {
            it.width - it.paddingStart - it.paddingEnd
        } ?: 0
    }

    override fun getLiveView(): View? {
        return container
    }

    /**
     * The superclass handlers come first, followed by this room's handler.
     */
    override val eventHandlerList: List<IRtcEngineEventHandler> get() {
        return listOf(*super.eventHandlerList.toTypedArray(), rtcEngineEventHandler)
    }

    /**
     * Order here: dispose the layout, stop engine callbacks, run the leave cleanup, then unbind
     * the floating service.
     */
    override fun onDestroy() {

        super.onDestroy()
        disposeEverythingManager()
        inConferenceService.removeHandler(rtcEngineEventHandler)
        this.leaveDispose()
        unBindService()
    }

    /**
     * Shared by onDestroy and the leave confirmation; subclasses may extend it.
     */
    protected open fun leaveDispose() {
        mVideoListContainer?.doOnLeave()
        everythingManager?.dispose()
    }

    /**
     * Hides and disposes everything the layout uses. The fields keep pointing at the disposed
     * objects until initViews or initEverythingManager replace them, so manager may still return a
     * disposed instance.
     */
    protected open fun disposeEverythingManager() {
        everythingLayout?.visibility = View.INVISIBLE
        everythingManager?.unregisterObserver(somethingObserver)
        everythingManager?.dispose()
        notificationWidget?.dispose()
        mVideoListContainer?.dispose()
        moreRestoreActionPanel?.dismiss()
        moreRestoreActionPanel = null
        // The plugin dialog is disposed only when a manager had been created.
        if (everythingManager != null) {
            getPluginDialog()?.dispose()
        }

        pluginMinimizeWidget?.dispose()
        everythingDataDispose?.dispose()
    }

    /**
     * Only flags the state; notifyStopConferenceService clears the flag.
     */
    open fun notifyStartConferenceService() {
        mRefreshAfterOnPause = true
    }

    open fun notifyStopConferenceService() {
        if (mRefreshAfterOnPause) {
            mRefreshAfterOnPause = false
            Logger.info(TAG, "refresh after clear view")
        }
    }

    override fun getContainerView(): ViewGroup? {
        return container
    }


    override fun onSomethingAdded(data: Something, layout: Layout) {

    }

    override fun onSomethingLayoutChanged(id: String, layout: Layout) {

    }

    override fun onSomethingRemoved(id: String) {

    }

    override fun onSomethingChanged(data: Something) {

    }

    /**
     * Fires the mode-sync subscription set up in initViews for the host.
     */
    override fun onSyncCompleted(remoteIds: Set<String>) {
        mVideoListContainer?.syncDataCompleted()
        syncCompletedPublish.onNext(true)
    }

    /**
     * Non-hosts are blocked by a toast when the channel forces its mode. Hosts pick in a dialog:
     * confirm switches everyone (forceMode true), cancel switches the host alone (false). Anyone
     * else switches locally (null).
     */
    override fun changeMode() {
        ConferenceManager.instance.inConferenceService.currentParticipant?.let {
            if (!it.isHost && ConferenceManager.instance.inConferenceService.channelMode?.forceMode == true) {
                ToastUtils.toast(R.string.ndrtc_conference_mode_force)
                return
            }
        }
        ConferenceManager.instance.inConferenceService.currentParticipant?.let {
            if (it.isHost) {
                // Any previous switch dialog is closed first, so only one is ever on screen.
                dismissSwitchModeDialog()

                val dialog = CommonDialog.Builder(this)
                        .message(getString(R.string.ndrtc_conference_mode_switch_hint), true)
                        .confirmText(getString(R.string.ndrtc_conference_mode_switch_all))
                        .cancelText(getString(R.string.ndrtc_conference_mode_switch_local))
                        .cancelClickListener(DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            doChangeMode(false)
                        })
                        .confirmClickListener(DialogInterface.OnClickListener { dialog, which ->
                            dialog?.dismiss()
                            doChangeMode(true)
                        })
                        .build()
                switchModeDialog = dialog
                dialog?.show()
                return
            }
        }
        doChangeMode(null)
    }

    /**
     *
     * @param forceMode null:不切所有人 ->本地切换模式
     *                  true:强制所有人切模式 ->会议管理员切换
     *                  false:不切所有人 ->会议管理员切换
     */
    internal fun doChangeMode(forceMode: Boolean?) {
        // Switches mode by replacing this activity: the layout is destroyed locally, engine
        // callbacks are detached, and forceMode is stored in the options handed to the next
        // activity. A room mode other than "meeting" or "class" starts nothing but still finishes
        // this activity.
        ConferenceActivityDelegate.getInstance().clearLocalRemoveTag()
        // 本地直接销毁布局
        disposeEverythingManager()
        inConferenceService.removeHandler(rtcEngineEventHandler)
        Logger.event(UIEvent.createChangeModeEvent(getRoomMode(), forceMode == true))
        mConfOptions?.forceMode = forceMode
        when (getRoomMode()) {
            "meeting" -> {
                // 切换到课堂模式
                mConfOptions?.mode = 2
                ConferenceActivityDelegate.getInstance().startClassroomActivity(this, mConfParams, mConfOptions)
            }
            "class" -> {
                // 切换到会议模式
                mConfOptions?.mode = 1
                ConferenceActivityDelegate.getInstance().startMeetingActivity(this, mConfParams, mConfOptions)
            }
        }
        // getRoomMode still reports this activity's mode here; the target comes from the mode just
        // written into the options.
        Logger.info(TAG, "doChangeMode isHost:" + ConferenceManager.instance.inConferenceService.currentParticipant?.isHost + ", forceMode:" + forceMode +
                ", " + getRoomMode() + " to " + com.nd.rtc.client.sdk.adapter.Constants.modeToString(mConfOptions!!.mode))
        finish()
    }

    internal fun dismissSwitchModeDialog() {
        // Any Throwable raised while dismissing is printed and swallowed.
        try {
            switchModeDialog?.dismiss()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private var switchModeDialog: Dialog? = null

    /**
     * 离开房间前的处理
     */
    override fun onBeforeLeave(): Observable<Boolean> {
        // Leaving is never delayed here: the observable emits true as soon as it is subscribed.
        // Subclasses can override it to run work first.
        return Observable.defer<Boolean> {
            Observable.just(true)
        }
    }

    override fun onLeaveConfirmClick() {
        leaveDispose()
    }


    /**
     * Not shown over an open force-leave dialog, nor when already joined unless connectionState is
     * 4. The dialog is created once and reused on later calls.
     */
    internal fun showJoinLoadingDialog() {
        if (mForceLeaveDialog != null && mForceLeaveDialog!!.isShowing) {
            return
        }
        if (ConferenceActivityDelegate.getInstance().hasJoined() && ConferenceActivityDelegate.getInstance().connectionState != 4) {
            return
        }
        if (null == loadingDialog) {
            loadingDialog = ILoadingDialog.createLoadingDialog(this)
        }
        loadingDialog?.show(this)
    }

    /**
     * Also closes the mode switch dialog.
     */
    internal fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        dismissSwitchModeDialog()
    }

    /**
     * Once the force-leave dialog is up, the loading and mode-switch dialogs are removed.
     */
    override fun showForceLeaveDialog(reason: Int, extra: MutableMap<String, String>) {
        super.showForceLeaveDialog(reason, extra)
        dismissLoadingDialog()
    }

    /**
     * The layout is disposed on every finish, including the one doChangeMode triggers.
     */
    override fun finish() {
        super.finish()
        disposeEverythingManager()
    }

    /**
     * Back press first closes an open plugin dialog. Next, a sole host with at least one other
     * non-SIP participant is offered the leave-and-set-host dialog. Example: the host, one SIP
     * participant and one app participant give hostCount 1 and candidateCount 1. Everyone else
     * gets a plain exit confirmation.
     */
    override fun onBackPressed() {
        val pluginDialog = getPluginDialog()
        if (pluginDialog.isShowing(null)) {
            Logger.info(TAG, "onBackPressed dismiss")
            pluginDialog.dismiss()
            return
        }
        // Host handoff is only considered when someone else is in the conference.
        if (inConferenceService.inConferenceParticipantCount > 1) {
            val currentParticipant = inConferenceService.currentParticipant
            if (currentParticipant != null && currentParticipant.isHost) {
                // 统计主持人数量与可接任主持人的非SIP参会者数量
                var hostCount = 0
                var candidateCount = 0
                for (participant in inConferenceService.inConferenceParticipantList) {
                    // Hosts are counted but never treated as candidates.
                    if (participant.isHost) {
                        hostCount++
                        continue
                    }
                    if (!participant.os.isSip()) {
                        candidateCount++
                    }
                }
                if (hostCount == 1 && candidateCount > 0) {
                    // The context getter returns this activity, so both casts below succeed.
                    val context = context
                    val dialog = object : LeaveAndSetHostDialog(this@BaseRoomActivity) {
                        override fun getLayoutId(): Int {
                            // The classroom screen and the meeting screen use different dialog
                            // layouts.
                            return if (ConferenceActivityDelegate.getInstance().isClassroomMode) {
                                R.layout.ndrtc_classroom_dialog_leave_and_set_host
                            } else {
                                R.layout.ndrtc_dialog_leave_and_set_host
                            }
                        }
                    }
                    // The dialog holds the leave listener through a weak reference.
                    dialog.onBeforeLeaveListener = WeakReference(context as OnBeforeLeaveListener)
                    dialog.show(context as Activity, false)
                    return
                }
            }
        }
        // Confirming runs the leave cleanup and finishes; no cancel handler is set.
        CommonDialog.Builder(this)
                .message(getString(R.string.ndrtc_classroom_exit_confirm), true)
                .confirmText(getString(R.string.ndrtc_classroom_dialog_exit))
                .confirmTextColor(R.color.ndrtc_text_red)
                .confirmClickListener(DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                    onLeaveConfirmClick()
                    finish()
                })
                .build()
                .show()
    }


    /* ****************************事件响应****************************/

    override fun subscribeActivityResult(onActivityResult: IOnActivityResult) {
        // Adding the same listener twice keeps a single entry.
        Logger.debug(TAG, "subscribeActivityResult onActivityResult:$onActivityResult threadid:" + Thread.currentThread().id)
        activityResultSet.add(onActivityResult)

    }

    override fun unSubscribeActivityResult(onActivityResult: IOnActivityResult) {
        Logger.debug(TAG, "unSubscribeActivityResult onActivityResult:$onActivityResult threadid:" + Thread.currentThread().id)
        activityResultSet.remove(onActivityResult)
    }

    override fun subscribeActivityConfigurationChanged(configurationChanged: IOnActivityConfigurationChanged) {
        activityConfigurationChangedSet.add(configurationChanged)
    }

    override fun unSubscribeActivityConfigurationChanged(configurationChanged: IOnActivityConfigurationChanged) {
        activityConfigurationChangedSet.remove(configurationChanged)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A snapshot list is iterated, so listeners may unsubscribe during the callback.
        activityResultSet.toList().forEach {
            Logger.info(TAG, "onActivityResult onActivityResult:$it")
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activityConfigurationChangedSet.forEach {
            Logger.info(TAG, "onConfigurationChanged call:$it")
            it.onConfigurationChanged(newConfig)
        }
    }

    /**
     * Uses reason code 0 with the given text.
     */
    override fun forceLeave(reason: String) {
        showForceLeaveDialog(0, reason)
    }

    /**
     * Errors are handled on the main thread, directly or by posting, and dropped once the activity
     * is finishing. Codes 5 and 6 only toast when isDebuggable, which is false unless a subclass
     * overrides it. Code 1 is logged, code 2 forces the user out with the version-too-old message,
     * and every other code is ignored.
     */
    override fun onError(errorCode: Int) {
        val runnable = Runnable {
            if (isFinishing) {
                return@Runnable
            }
            when (errorCode) {
                5 -> {
                    if (isDebuggable()) {
                        ToastUtils.toast("send data timeout!")
                    }
                }
                6 -> {
                    if (isDebuggable()) {
                        ToastUtils.toast("receive data discontinuity!")
                    }
                }
                1 -> {
                    Logger.error(TAG, "unauthorized")
                }
                2 -> {
                    forceLeave(getString(R.string.ndrtc_version_too_old))
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            runOnUiThread(runnable)
        }

    }

    override val notificationView: View? get() {
        return activityContentView
    }

    fun getVideoListContainer(): VideoListContainer? {
        return mVideoListContainer
    }

    /**
     * A plain HashSet: each listener is held once, in no particular order.
     */
    protected val videoListChangeListener: HashSet<IRoomContext.IOnVideoListChangeListener> = hashSetOf()
    override fun addVideoListChangeListener(listenerOn: IRoomContext.IOnVideoListChangeListener) {
        videoListChangeListener.add(listenerOn)
    }

    override fun removeVideoListChangeListener(listenerOn: IRoomContext.IOnVideoListChangeListener) {
        videoListChangeListener.remove(listenerOn)
    }

    override fun onToggleVideoList(visible: Boolean) {
        Logger.event(UIEvent.createChangeVideoListStatusEvent(visible))
        mVideoListContainer?.toggleVideoList(visible, 0)
    }

    override val isVideoListVisible: Boolean get() {
        // With no video list container the list is reported as visible.
        return mVideoListContainer?.isVideoListVisible() ?: true
    }

    //end 事件响应

    override val context: Context get() {
        return this
    }

    override val roomContext: IRoomContext get() {
        return this
    }

    override val manager: EverythingManager get() {
        // Throws NullPointerException if read before initViews has created a manager.
        return everythingManager!!
    }

    protected abstract fun createSyncDataManager(): SyncDataManager

    var moreRestoreActionPanel: SmartCustomPopupWindow? = null

    private var everythingDataDispose: Disposable? = null


    /**
     * Starts the manager created in initViews: shows the layout, initializes the notification
     * widget and the video list, registers the observer, then initializes the manager. The
     * minimize widget is recreated against the current container.
     */
    open fun initEverythingManager() {

        everythingLayout?.visibility = View.VISIBLE
        everythingManager?.let {
            notificationWidget?.init()
            mVideoListContainer?.init(it, this)
            it.registerObserver(somethingObserver)
            it.initialize()
        }

        pluginMinimizeWidget?.dispose()
        pluginMinimizeWidget = PluginMinimizeWidget(this, container, getMinimizeDragArea())

        // The data stream is debounced by 1500 ms and auto-disposed with the activity. Its success
        // handler is empty, errors are printed, and any earlier subscription is disposed so only
        // one stays open.
        everythingDataDispose?.dispose()
        everythingDataDispose = this.everythingManager?.getDataObservable()
                ?.debounce(1500, TimeUnit.MILLISECONDS)
                ?.compose(AutoDisposeObservableTransformer(this))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ }, { it.printStackTrace() })
    }

    internal fun bindService() {
        try {
            // BIND_AUTO_CREATE creates the service if needed; failures are printed and ignored.
            bindService(Intent(this, FloatConferenceService.getTargetServiceClass()), this, Context.BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    internal fun unBindService() {
        try {
            // unbindService throws IllegalArgumentException when the service was never bound; that
            // is caught and printed here.
            unbindService(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * The base class uses no orientation listener.
     */
    override fun getOrientationEventListener(): OrientationEventListenerExt? {
        return null
    }

    override fun isDebuggable(): Boolean {
        return false
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

    companion object {
        const val TAG = "BaseRoomActivity"

        //静态变量，方便多实例的管理
        private var softEverythingManager: SoftReference<EverythingManager>? = null
    }
}
