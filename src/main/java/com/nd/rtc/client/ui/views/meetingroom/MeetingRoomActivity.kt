/*
 * Runs the meeting screen. It builds the bottom menu widgets and keeps the speaker, microphone and
 * camera icons matched to the in-conference audio and video controllers. It also shows and hides
 * the status bar, menu bar, video list and more-menu with delayed runnables. Rotation is handled
 * in two steps: a one-shot global layout listener re-applies the orientation-dependent layout,
 * then a PublishSubject of configurations feeds debounced checks. Minimizing chooses between
 * picture-in-picture, a floating window and moving the task back, and entering picture-in-picture
 * strips the screen down with setFullScreen. Widgets are disposed and recreated in initViews and
 * released in leaveDispose.
 */
package com.nd.rtc.client.ui.views.meetingroom

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.floating.FloatConferenceService
import com.nd.rtc.client.ui.floating.FloatWindowManager
import com.nd.rtc.client.ui.utils.AnimationHelper
import com.nd.rtc.client.ui.utils.AnimationHelper.setInVisibleByTranslationX
import com.nd.rtc.client.ui.utils.AnimationHelper.setInVisibleByTranslationY
import com.nd.rtc.client.ui.utils.AnimationHelper.setVisibleByTranslationX
import com.nd.rtc.client.ui.utils.AnimationHelper.setVisibleByTranslationY
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.EarpieceSensorBinder
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.OrientationEventListenerExt
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.BaseConferenceActivity
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.classroom.ClassroomPluginProvider
import com.nd.rtc.client.ui.views.classroom.adapter.CameraData
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.dialogs.CommonBottomSheetDialogFragment
import com.nd.rtc.client.ui.views.meetingroom.menus.MeetingMoreMenuView
import com.nd.rtc.client.ui.views.meetingroom.plugins.MeetingCameraView
import com.nd.rtc.client.ui.views.meetingroom.plugins.MeetingScreenCastView
import com.nd.rtc.client.ui.views.widgets.CameraSwitchWidget
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.HandUpNotificationWidget
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.ScreenShareMenuWidget
import com.nd.rtc.client.ui.views.widgets.statusbar.PortraitStatusBarHolder
import com.nd.rtc.logger.Logger
import com.nd.xst.android.view.dbv.DynamicBlurView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.lang.ref.SoftReference
import java.util.concurrent.TimeUnit

/**
 * 普通会议控制界面
 */
open class MeetingRoomActivity : BaseMeetingActivity(),
    MicrophoneMenuWidget.IMenuView,
    CameraMenuWidget.IMenuView,
    ScreenShareMenuWidget.IMenuView,
    ParticipantListMenuWidget.IMenuView, PortraitStatusBarHolder.ICallback {

    /**
     * Each menu widget is disposed before it is recreated in initViews and disposed again in
     * leaveDispose, so at most one live instance of each kind is held.
     */
    private var microphoneMenuWidget: MicrophoneMenuWidget? = null
    private var cameraMenuWidget: CameraMenuWidget? = null
    private var screenShareMenuWidget: ScreenShareMenuWidget? = null
    private var participantListMenuWidget: ParticipantListMenuWidget? = null
    private var handUpNotificationWidget: HandUpNotificationWidget? = null

    /**
     * Soft reference to the participant list sheet. hideMenuRunnable skips hiding while the sheet
     * is added, setFullScreen dismisses it and isParticipantListVisible reads it. A null or
     * cleared reference is treated as no sheet in every case.
     */
    var softMeetingParticipantList: SoftReference<CommonBottomSheetDialogFragment>? = null
    var moreMenuView: MeetingMoreMenuView? = null

    private var statusBarHolder: PortraitStatusBarHolder? = null

    /**
     * Last value passed to updateSpeakerphone. The tvSpeaker click toggles from this value, so it
     * must match what was last applied to the audio controller.
     */
    var mSpeakerphoneEnabled = true

    /**
     * Rewritten on every ACTION_DOWN with whether the touch began inside the more-menu bar's
     * visible rect.
     */
    private var downOnMenu = false

    private val dragArea by lazy {
        DragAreaFactory(this).invoke()
    }

    private val meetingPluginDialog by lazy {
        MeetingPluginDialog(this)
    }

    /**
     * Engine callbacks added through eventHandlerList and removed in leaveDispose. Both refresh
     * the speaker button.
     */
    private val mEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
            super.onJoinChannelSuccess(roomId, uid, elapsed)
            // Once the channel is joined, the controller's speakerphone flag is used rather than
            // the conference options.
            updateSpeakerphone(inConferenceService.inConferenceAudioController.isSpeakerphoneEnabled)
        }

        override fun onAudioRouteChanged(routing: Int) {
            super.onAudioRouteChanged(routing)
            val conferenceAudioController = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController
            Logger.info(TAG, "onAudioRouteChanged routing:$routing, audioRoute:${conferenceAudioController.audioRoute}")
            // Only routing 3 counts as speakerphone on here, and it is also the route that
            // updateSpeakerphone maps to the speaker icon.
            updateSpeakerphone(routing == 3)
        }
    }

    /**
     * Stores the flag, then repaints tvSpeaker's top icon and label. The controller's current
     * audioRoute takes priority over the flag: routes 5, 3 and 1 pick the headset, speaker and
     * receiver resources whatever enabled is. Only other routes fall back to the flag. For
     * example, route 0 with enabled=false shows the headset icon and label, and route 5 with
     * enabled=true still shows the headset.
     */
    fun updateSpeakerphone(enabled: Boolean) {
        mSpeakerphoneEnabled = enabled
        val conferenceAudioController = ConferenceManager.getInstance().inConferenceService.inConferenceAudioController
        val audioRoute = conferenceAudioController.audioRoute
        val iconId = when(audioRoute) {
            5 -> {
                R.drawable.ndrtc_meeting_headset_selector
            }
            3 -> {
                R.drawable.ndrtc_meeting_speaker_selector
            }
            1 -> {
                R.drawable.ndrtc_meeting_telphone_receiver_selector
            }
            else -> {
                if (enabled) R.drawable.ndrtc_meeting_speaker_selector
                else R.drawable.ndrtc_meeting_headset_selector
            }
        }
        // This label choice mirrors the icon choice above case by case, so the two when blocks
        // must change together.
        val audioSelectorString = when(audioRoute) {
            5 -> {
                getString(R.string.ndrtc_classroom_headset)
            }
            3 -> {
                getString(R.string.ndrtc_classroom_speaker)
            }
            1 -> {
                getString(R.string.ndrtc_telephone_receiver)
            }
            else -> {
                if (enabled) getString(R.string.ndrtc_classroom_speaker) else getString(R.string.ndrtc_classroom_headset)
            }
        }
        // Only the top drawable slot is set, so the icon sits above the text and any start, end or
        // bottom drawable is cleared.
        findViewById<TextView>(R.id.tvSpeaker).setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0)
        findViewById<TextView>(R.id.tvSpeaker).text = audioSelectorString
    }

    override fun getLayoutId() = R.layout.ndrtc_meetingroom_activity

    /**
     * Created lazily. It is initialised in onCreate and released in onDestroy. enable() is also
     * called to force a rotation refresh, from checkMeetingUiError and before picture-in-picture
     * from landscape.
     */
    private val orientationEvent by lazy {
        OrientationEventListenerExt(this)
    }

    override fun getOrientationEventListener() = orientationEvent

    override fun findViews() {
        super.findViews()
        moreMenuView = findViewById(R.id.moreMenuBar)
        // The layout listener is attached to llMenu's own tree observer and is given both the menu
        // view and this activity.
        findViewById<View>(R.id.llMenu).run {
            viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutMenuListener(this, this@MeetingRoomActivity))
        }

        //底部menu出现滑动伴随效果
        moreMenuView?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Any drag cancels pending hide and show runnables so the auto-hide timer does not
            // fight the sheet. The menu row is hidden from 40% open and fades at four times the
            // slide rate: at 0.1 alpha is 0.6, and at 0.25 or more it is 0.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                container?.removeCallbacks(hideMenuRunnable)
                container?.removeCallbacks(showMenuRunnable)
                if (slideOffset >= 0.4) {//滑动40%时，隐藏menu
                    findViewById<LinearLayout>(R.id.llMenuContainer)?.visibility = View.INVISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llMenuContainer)?.visibility = View.VISIBLE
                }

                val value = slideOffset * 4//按滑动比例的4倍渐隐
                findViewById<LinearLayout>(R.id.llMenuContainer)?.alpha = if (value >= 1) 0F else 1F - value

                // A sheet dragged fully back down restarts the auto-hide timer, which
                // startHideMenu only arms in landscape.
                if (slideOffset == 0F) {
                    startHideMenu()
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }
        })

    }

    override fun initEverythingManager() {
        super.initEverythingManager()
        // One-shot listener. After the container's first layout it applies the orientation padding
        // and video list layout and runs the portrait sanity check. It then unregisters itself so
        // later layouts do not repeat this work.
        container?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                setContainerOrientation("initEverythingManager-onGlobalLayout")
                checkMeetingUiError()
                container?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

    }

    override fun getMinimizeDragArea(): ActivityFloatViewHolder.IDragArea {
        return dragArea
    }

    override fun createSyncDataManager(): SyncDataManager {
        return MeetingSyncDataManager(this, MeetingRemoteInterceptor(this))
    }

    /**
     * Compares the touch's x and y with the global visible rects of the status bar, menu bar,
     * video list, self camera switch button and pinned voice button. A view that is missing leaves
     * its Rect empty, and an empty Rect contains no point. The video list only counts when it
     * holds at least one item, so an empty list area is not treated as menu.
     */
    internal fun isClickOnMenuBarArea(e: MotionEvent): Boolean {
        val llMenuRect = Rect()
        val statusContainerRect = Rect()
        val videoListRect = Rect()
        val cameraSwitchBtnRect = Rect()
        val voiceStimulationButtonRect = Rect()
        findViewById<FrameLayout>(R.id.llMenu)?.getGlobalVisibleRect(llMenuRect)
        findViewById<RelativeLayout>(R.id.status_container)?.getGlobalVisibleRect(statusContainerRect)
        getVideoListContainer()?.getGlobalVisibleRect(videoListRect)
        CameraSwitchWidget.selfCameraSwitchButton?.get()?.getGlobalVisibleRect(cameraSwitchBtnRect)
        voiceStimulationPinnedButton?.getGlobalVisibleRect(voiceStimulationButtonRect)
        val eventX = e.x.toInt()
        val eventY = e.y.toInt()
        return (statusContainerRect.contains(eventX, eventY)
                || llMenuRect.contains(eventX, eventY)
                || (videoListRect.contains(eventX, eventY) && (getVideoListContainer()?.getVideoItemCount() ?: 0) > 0)
                || cameraSwitchBtnRect.contains(eventX, eventY)
                || voiceStimulationButtonRect.contains(eventX, eventY))
    }

    /**
     * On ACTION_DOWN outside an expanded more-menu, the whole event is answered by collapsing the
     * menu and is not dispatched to children. In landscape the gesture detector sees every event
     * first, and if it consumes one, normal dispatch is skipped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            moreMenuView?.let { menuView ->
                val menuRect = Rect()
                menuView.getGlobalVisibleRect(menuRect)
                downOnMenu = menuRect.contains(ev.x.toInt(), ev.y.toInt())
                Logger.info(TAG, "dispatchTouchEvent down downOnMenu:$downOnMenu, menuRect:$menuRect")
                if (menuView.isExpended && !downOnMenu) {
                    // The collapse result becomes the dispatch result for this down event.
                    return menuView.collapsed()
                }
            }
        }
        if (ScreenUtils.isLandscape(this) && gestureDetector.onTouchEvent(ev)) {
            Logger.info(TAG, "dispatchTouchEvent gestureDetector.onTouchEvent return true")
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    private val gestureDetector by lazy {
        GestureDetectorFactory(this).invoke()
    }

    override fun getPluginDialog(): IPluginDialog {
        return meetingPluginDialog
    }

    /**
     * Rebuilds every menu widget, disposing any previous instance first. It then sets the speaker
     * state, the picture-in-picture params and the debounced configuration check, and sizes the
     * more-menu. This can run more than once, so each resource is released before being replaced.
     */
    override fun initViews() {
        super.initViews()

        microphoneMenuWidget?.dispose()
        microphoneMenuWidget = MicrophoneMenuWidget(this)

        cameraMenuWidget?.dispose()
        cameraMenuWidget = CameraMenuWidget(this)

        screenShareMenuWidget?.dispose()
        screenShareMenuWidget = ScreenShareMenuWidget(this, true)

        statusBarHolder?.dispose()
        statusBarHolder = PortraitStatusBarHolder(this, findViewById(R.id.status_container), this)

        participantListMenuWidget?.dispose()
        participantListMenuWidget = ParticipantListMenuWidget(this, this, View.OnClickListener { openMeetingParticipantList() })

        handUpNotificationWidget?.dispose()
        handUpNotificationWidget = HandUpNotificationWidget(this, object : HandUpNotificationWidget.IMenuView {
            override val anchorViewAndPosition: HandUpNotificationWidget.AnchorViewAndPosition get() {
                // The vertical offset is recomputed on each read as minus three quarters of
                // llMenu's height using integer division. For example, a height of 130 gives 130/4
                // = 32, times 3 = 96, so the offset is -96.
                return HandUpNotificationWidget.AnchorViewAndPosition(findViewById<FrameLayout>(R.id.llMenu), 1, 0,0, -(findViewById<FrameLayout>(R.id.llMenu).height/4*3))
            }

            override fun openParticipantListView(v: View?) {
                openMeetingParticipantList()
            }

            override fun isParticipantListVisible(): Boolean {
                return this@MeetingRoomActivity.isParticipantListVisible
            }
        }).apply {
            init()
        }.also {
            handUpNotificationWidget = it
        }

        // Before joining, the controller state is not used. The options decide instead: speaker on
        // unless isNoSpeaker is exactly true, so null options also mean speaker on.
        if (ConferenceActivityDelegate.getInstance().hasJoined()) {
            updateSpeakerphone(inConferenceService.inConferenceAudioController.isSpeakerphoneEnabled)
        } else {
            updateSpeakerphone(mConfOptions?.isNoSpeaker != true)
        }

        //设置画中画参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Any failure while setting picture-in-picture params is only logged and does not
                // stop initViews.
                setPictureInPictureParams(buildPicInPicParams())
            } catch(e: Throwable) {
                Logger.warn(TAG, "setPictureInPictureParams fail:${e.message}")
            }
        }

        // The previous subscription is disposed so only one exists. The 350 ms debounce turns a
        // burst of configuration emissions into a single checkMeetingUiError after the last one,
        // and AutoDisposeObservableTransformer ties the stream to this activity.
        checkUiDisposable?.dispose()
        checkUiDisposable = configurationChangedPublish.debounce(350L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(AutoDisposeObservableTransformer(this))
            .subscribe({
                checkMeetingUiError()
            }, ConfigurationChangedErrorConsumer)
        setMoreMenuMaxHeight()
    }

    /**
     * 检测会议界面是否有异常
     */
    private fun checkMeetingUiError() {
        // Portrait only. A decor view that has been laid out but is shorter than it is wide means
        // the window did not follow the rotation, so the orientation listener is enabled to
        // refresh it. For example, 1080 wide by 720 high in portrait triggers this, while a height
        // of 0 (not yet laid out) is ignored.
        if (!ScreenUtils.isLandscape(this)) {//仅竖屏检测
            window.decorView.run {
                val height = this.height
                //屏幕高度有效并且比宽度小，界面有异常，需要手动 refresh
                if (height > 0 && height < window.decorView.width) {
                    Logger.warn(TAG, "checkMeetingUiError meeting ui is error, try to refresh")
                    orientationEvent.enable()
                }
            }
        }
    }

    /**
     * Cached plugins, filled once by getPluginList and emptied by clear().
     */
    private val somethingPlugins = arrayListOf<ISomethingPlugin>()
    /**
     * Each read builds a new list holding the parent's handlers plus mEventHandler.
     */
    override val eventHandlerList: List<IRtcEngineEventHandler> get() {
        return super.eventHandlerList.toMutableList().apply {
            add(mEventHandler)
        }
    }
    /**
     * Fills the cache only when it is empty and the activity is not finishing; otherwise it
     * returns the cache as is, which may be empty. Camera-type plugins get a view creator that
     * picks a screen-cast view or a camera view per item. Every provider plugin is copied into the
     * cache, then the provider's list is cleared, and the same cached list instance is returned
     * each time.
     */
    override fun getPluginList(): List<ISomethingPlugin> {
        if (somethingPlugins.isEmpty() && !isFinishing) {
            (ClassroomPluginProvider(this, "meeting").getPluginList() as MutableList).apply {
                forEach {
                    if (it.getPluginComponent() == Constants.TYPE_CAMERA) {
                        it.setSomethingViewCreator(object : ISomethingPlugin.ISomethingViewCreator {
                            override fun createSomethingView(
                                context: Context,
                                something: Something,
                                layout: Layout
                            ): SomethingView<out Something> {
                                // For camera plugins each Something is cast to CameraData, and
                                // isScreenCast decides which view class is built.
                                return (something as CameraData).let { cameraData ->
                                    if (cameraData.isScreenCast) {
                                        MeetingScreenCastView(this@MeetingRoomActivity, cameraData, layout)
                                    } else {
                                        MeetingCameraView(this@MeetingRoomActivity, cameraData, layout)
                                    }
                                }
                            }
                        })
                    }
                    somethingPlugins.add(it)
                }
            }.clear()
        }
        return somethingPlugins
    }

    override fun clear() {
        somethingPlugins.clear()
    }

    private val onClickListener = object: EasyClickListener() {
        override fun onEasyClick(v: View?) {
            when (v?.id) {
                // Bluetooth permission is requested before toggling. The controller is set to the
                // opposite of mSpeakerphoneEnabled, and the same value repaints the button. A
                // later onAudioRouteChanged can repaint it again from the actual route.
                R.id.tvSpeaker -> {
                    //按需申请蓝牙权限
                    PermissionUtils.requestBluetoothPermissionIfNeed(this@MeetingRoomActivity)
                    inConferenceService.inConferenceAudioController.setEnableSpeakerphone(!mSpeakerphoneEnabled)
                    updateSpeakerphone(!mSpeakerphoneEnabled)
                }
            }
        }
    }

    /**
     * Menu clicks are ignored, with only a warning logged, until the conference has been joined.
     */
    fun onMenuItemClick(v: View) {
        if (!ConferenceActivityDelegate.getInstance().hasJoined()) {
            Logger.warn(TAG, "onMenuItemClick has not join success")
            return
        }
        onClickListener.onClick(v)
    }

    /**
     * The view is cast to TextView to set its top icon. In picture-in-picture the params are
     * rebuilt because the remote action icons are fixed when the params are built.
     */
    override fun onMicrophoneStateChange(enabled: Boolean) {
        getMicrophoneView()?.let {
            (it as TextView).setCompoundDrawablesWithIntrinsicBounds(0, if (enabled) R.drawable.ndrtc_meeting_mic_enable_selector else R.drawable.ndrtc_meeting_mic_disable_selector, 0, 0)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode) {
            setPictureInPictureParams(buildPicInPicParams())
        }
    }

    override fun onMicrophoneViewVisibilityChange(visibility: Boolean) {
        findViewById<View>(R.id.flMicrophone)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Cached on the first lookup. The camera and screen share getters below use the same pattern.
     */
    private var microphone: View? = null
    override fun getMicrophoneView(): View? {
        if (microphone == null) {
            microphone = findViewById<View>(R.id.tvMicrophone)
        }
        return microphone
    }

    override fun onCameraViewVisibilityChange(visibility: Boolean) {
        findViewById<View>(R.id.flCamera)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun onCameraStateChange(enabled: Boolean) {
        getCameraMenuView()?.let {
            (it as TextView).setCompoundDrawablesWithIntrinsicBounds(0, if (enabled) R.drawable.ndrtc_meeting_camera_enable_selector else R.drawable.ndrtc_meeting_camera_disable_selector, 0, 0)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isInPictureInPictureMode) {
            setPictureInPictureParams(buildPicInPicParams())
        }
    }

    private var camera:View? = null
    override fun getCameraMenuView(): View? {
        if (camera == null) {
            camera = findViewById<View>(R.id.tvCamera)
        }
        return camera
    }

    /**
     * The activity only leaves when collapsed() returns false. A true result means the press was
     * used to collapse the more-menu. When moreMenuView is null the comparison is also false, so
     * the press does nothing.
     */
    override fun onBackPressed() {
        if (moreMenuView?.collapsed() == false) {
            super.onBackPressed()
        }
    }

    private var screenShareMenu: View? = null
    override val screenShareMenuView: View? get() {
        if (screenShareMenu == null) {
            screenShareMenu = findViewById<View>(R.id.tvScreenShare)
        }
        return screenShareMenu
    }

    override fun onScreenShareVisibilityChange(visibility: Boolean) {
        findViewById<View>(R.id.flScreenShare)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun onScreenShareStateChange(sharing: Boolean) {
    }

    override fun videoListCanScroll(): Boolean {
        return true
    }

    override fun videoListGravity(): Int {
        return Gravity.START
    }

    /**
     * Builds portrait 480:848 params with two remote actions, microphone then camera. Their icons
     * are read from the controllers' local mute flags at build time, which is why state changes
     * rebuild the params. From API 31 seamless resize is turned on by reflection, and a failure
     * there is only logged.
     */
    private fun buildPicInPicParams(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        builder.setAspectRatio(Rational(480, 848))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                builder.javaClass.getMethod("setSeamlessResizeEnabled", java.lang.Boolean.TYPE).invoke(builder, true)
            }catch (e: Throwable) {
                Logger.warn(TAG, "invoke 31 method fail:${e.message}", e)
            }
        }
        val microphoneIcon: Int
        val iconText: String
        if (ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.isLocalAudioStreamMuted) {
            microphoneIcon = R.drawable.ndrtc_meeting_mic_disable_selector
        } else {
            microphoneIcon = R.drawable.ndrtc_meeting_mic_enable_selector
        }
        val videoIcon: Int
        val videoIconText: String
        if (ConferenceManager.getInstance().inConferenceService.inConferenceVideoController.isLocalVideoStreamMuted) {
            videoIcon = R.drawable.ndrtc_meeting_camera_disable_selector
        } else {
            videoIcon = R.drawable.ndrtc_meeting_camera_enable_selector
        }
        iconText = getString(R.string.ndrtc_classroom_microphone)
        videoIconText = getString(R.string.ndrtc_classroom_camera)
        // The pending intents come from FloatConferenceService, so tapping an action in the
        // picture-in-picture window is handled there.
        val actions = arrayListOf(RemoteAction(Icon.createWithResource(applicationContext, microphoneIcon), iconText, iconText, FloatConferenceService.getMicPendingIntent(applicationContext)))
        actions += RemoteAction(Icon.createWithResource(applicationContext, videoIcon), videoIconText, videoIconText, FloatConferenceService.getCameraPendingIntent(applicationContext))
        builder.setActions(actions)
        return builder.build()
    }

    /**
     * Writes the current display mode as a string into the conference extras, creating the map if
     * it is null. A null display mode is stored as the text "null". It then asks
     * FloatWindowManager for a floating window. Its callback calls the delegate's one-argument
     * setupFloatView, which inside run resolves to the delegate rather than this method, and then
     * finishes the activity.
     */
    private fun setupFloatView() {
        displayModeWidget?.run {
            if (ConferenceManager.getInstance().conferenceService.confParams.extra == null) {
                ConferenceManager.getInstance().conferenceService.confParams.extra = hashMapOf<String, String>()
            }
            ConferenceManager.getInstance().conferenceService.confParams.extra?.run {
                Logger.info(TAG, "onMinimize displayMode:${displayModeWidget?.displayMode}")
                this["displayMode"] = displayModeWidget?.displayMode.toString()
            }
        }
        ConferenceActivityDelegate.getInstance().run {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(this@MeetingRoomActivity, {
                Logger.info(TAG, "minimize setupFloatView")
                setupFloatView(applicationContext)
                finish()
            }, null)
        }
    }

    /**
     * Returns enterPictureInPictureMode's result, or false if it throws, so the caller can fall
     * back to a floating window.
     */
    private fun doEnterPictureInPictureMode() :Boolean {
        val params = buildPicInPicParams()
        return try {
            enterPictureInPictureMode(params)
        } catch(e: Throwable) {
            Logger.warn(TAG, "enterPictureInPictureMode fail:${e.message}")
            false
        }
    }

    private var pipDisposable: Disposable? = null
    /**
     * When isNoMinimizeToDesktop is set, picture-in-picture is tried on API 26+ on devices with
     * the feature while not sharing; otherwise a floating window is used. Without the
     * picture-in-picture permission the settings screen opens and neither mode starts. When
     * isNoMinimizeToDesktop is not set, the task simply moves to the back.
     */
    override fun onMinimize() {
        Logger.event(UIEvent.createMinimizeEvent())

        if (ConferenceManager.getInstance().conferenceSettingsHelper.isNoMinimizeToDesktop) {
            var goFloatWindow = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                !ConferenceManager.getInstance().inConferenceService.inConferenceShareController.isSharing
            ) {
                goFloatWindow = false
                if (PermissionUtils.hasPicInPicPermission(applicationContext)) {
                    when (ConferenceManager.getInstance().inConferenceService.connectionState) {
                        // In connection states 4 and 2, minimizing only shows a toast and does
                        // nothing else.
                        4, 2 -> {
                            Toast.makeText(this, R.string.ndrtc_meeting_loading_no_support, Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            val enterPictureInPictureMode = {
                                Logger.info(TAG, "minimize enterPictureInPictureMode")
                                if (displayModeWidget?.displayMode != 0) {
                                    displayModeWidget?.setDisplayMode(0)
                                }

                                if (doEnterPictureInPictureMode()) {
                                    setFullScreen()
                                } else {
                                    Logger.warn(TAG, "minimize enterPictureInPictureMode return false setupFloatView")
                                    setupFloatView()
                                }
                            }
                            // In landscape the orientation listener is enabled on subscribe. Only
                            // the first configuration change after a 500 ms quiet period is taken,
                            // and it then runs the enter block through
                            // MinimizeConfigurationConsumer.
                            if (ScreenUtils.isLandscape(this)) {//横屏切竖屏需要多一步
                                Logger.info(TAG, "minimize isLandscape change to portrait")
                                pipDisposable?.dispose()
                                pipDisposable = configurationChangedPublish.debounce(500L, TimeUnit.MILLISECONDS)
                                    .take(1)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(AutoDisposeObservableTransformer(this))
                                    .doOnSubscribe { orientationEvent.enable() }
                                    .subscribe(MinimizeConfigurationConsumer(enterPictureInPictureMode), MinimizeErrorConsumer)
                            } else {
                                enterPictureInPictureMode()
                            }
                        }
                    }
                } else {
                    Logger.info(TAG, "minimize enterPictureInPictureMode not permission go setting")
                    PermissionUtils.goPictureInPictureSetting(this)
                }
            }

            if (goFloatWindow) {
                Logger.info(TAG, "minimize setupFloatView")
                setupFloatView()
            }
        } else {
            moveTaskToBack(true)
        }
    }

    /**
     * Clears layout padding and top margin and hides the status bar, menu bar, video list and
     * more-menu, so only the layout remains in the small window. Open dialogs are dismissed, and
     * the participant sheet uses dismissAllowingStateLoss so it can close after the state has been
     * saved.
     */
    private fun setFullScreen() {
        everythingLayout?.setPadding(0, 0 ,0 ,0)
        everythingLayout?.let { layout ->
            (layout.layoutParams as ViewGroup.MarginLayoutParams).let {
                it.topMargin = 0
                layout.layoutParams = it
            }
        }
        findViewById<RelativeLayout>(R.id.status_container)?.visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.llMenu)?.visibility = View.INVISIBLE
        getVideoListContainer()?.visibility = View.INVISIBLE
        moreMenuView?.visibility = View.INVISIBLE
        getPluginDialog().dismiss()
        softMeetingParticipantList?.get()?.dismissAllowingStateLoss()
    }

    /**
     * Entering picture-in-picture strips the screen and removes any floating view. On leaving, a
     * visible window gets its normal layout back, while a hidden one means the small window was
     * closed, so the activity finishes.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        Logger.info(TAG, "onPictureInPictureModeChanged isInPictureInPictureMode:$isInPictureInPictureMode")
        if (isInPictureInPictureMode) {
            setFullScreen()
            ConferenceActivityDelegate.getInstance().removeFloatView()
        } else {
            if (window.decorView.isShown) {
                setContainerOrientation("onPictureInPictureModeChanged")
            } else {
                Logger.info(TAG, "onPictureInPictureModeChanged isShown()==false call finish")
                finish()
            }
        }
    }

    override fun formatConferenceId(conferenceId: String): String {
        return getString(R.string.ndrtc_conference_id, conferenceId)
    }

    override fun formatDurationString(durationTime: String, started: Boolean) = durationTime

    /**
     * Landscape gives 1 (vertical list on the end side) and portrait gives 0 (horizontal strip at
     * the top). setVideoListLayoutParams branches on this value.
     */
    private fun getVideoListOrientation() = if (ScreenUtils.isLandscape(this)) {
        1
    } else {
        0
    }

    /**
     * Landscape only; in portrait it does nothing. Pending runnables are cancelled so only one
     * timer is armed. A positive delay posts the hide, and zero or less hides immediately. The
     * default is 3 seconds.
     */
    internal fun startHideMenu(delay: Long = 3000) {
        if (ScreenUtils.isLandscape(this)) {
            container?.removeCallbacks(hideMenuRunnable)
            container?.removeCallbacks(showMenuRunnable)
            if (delay > 0) {
                container?.postDelayed(hideMenuRunnable, delay)
            } else {
                hideMenuRunnable.run()
            }
        }
    }

    /**
     * In picture-in-picture it only applies setFullScreen. Otherwise landscape shows the blurred
     * status background and arms a 1 second auto-hide while the more-menu is collapsed, and
     * portrait restores the padding and list visibility before the video list layout is applied.
     */
    private fun setContainerOrientation(callTag: String) {
        if (isInPicInPicMode()) {
            Logger.info(TAG, "setContainerOrientation callTag:$callTag is isInPicInPicMode setFullScreen")
            setFullScreen()
            return
        }
        container?.removeCallbacks(hideMenuRunnable)
        container?.removeCallbacks(showMenuRunnable)
        if (ScreenUtils.isLandscape(this)) {//横屏
            everythingLayout?.setPadding(0, 0, 0, 0)
            findViewById<DynamicBlurView>(R.id.blurStatusBarBk)?.visibility = View.VISIBLE
            if (moreMenuView?.isExpended == false) {
                startHideMenu(1000)
            }
        } else {//竖屏
            findViewById<DynamicBlurView>(R.id.blurStatusBarBk)?.visibility = View.GONE
            everythingLayout?.setPadding(resources.getDimensionPixelOffset(R.dimen.ndrtc_video_list_divider_space), resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_everything_layout_padding_top),
                resources.getDimensionPixelOffset(R.dimen.ndrtc_video_list_divider_space), resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_everything_layout_padding_bottom))
            // This return leaves setContainerOrientation entirely, so a hidden video list also
            // skips setVideoListLayoutParams. A null item count leaves visibility unchanged.
            getVideoListContainer()?.let { container ->
                if (!container.isVideoListVisible()) return
                container.getVideoItemCount()?.run {
                    setVideoListContainerVisible(this > 0)
                }
            }
        }
        setVideoListLayoutParams(callTag)
    }

    /**
     * Skips the update when the list is hidden, the item size is not positive, or the relevant
     * dimension is already correct. Horizontal mode sets height to item height plus the divider,
     * for example 180 + 8 = 188, and returns early if the height is already 188. Vertical mode
     * compares and sets width against the item width.
     */
    private fun setVideoListLayoutParams(callTag: String) {
        getVideoListContainer()?.let { container ->
            if (!container.isVideoListVisible()) return
            container.getVideoItemSize().let { size ->
                if (size.x <= 0 || size.y <= 0) {
                    return
                }
                val orientation = getVideoListOrientation()
                container.orientation = orientation
                (container.layoutParams as CoordinatorLayout.LayoutParams).run {
                    if (container.orientation == 0) {//水平布局
                        val newHeight = size.y.toInt() + resources.getDimensionPixelOffset(R.dimen.ndrtc_video_list_divider_space)
                        if (height == newHeight) {
                            return
                        }
                        topMargin = resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_everything_layout_padding_top)
                        bottomMargin = 0
                        marginEnd = 0
                        gravity = Gravity.TOP or Gravity.START
                        width = CoordinatorLayout.LayoutParams.MATCH_PARENT
                        height = newHeight
                    } else {//垂直布局
                        if (width == size.x.toInt()) {
                            return
                        }
                        topMargin = resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_everything_layout_padding_top)
                        bottomMargin = resources.getDimensionPixelOffset(R.dimen.ndrtc_meeting_everything_layout_padding_bottom)
                        marginEnd = resources.getDimensionPixelOffset(R.dimen.ndrtc_video_list_divider_space)
                        gravity = Gravity.END
                        width = size.x.toInt()
                        height = CoordinatorLayout.LayoutParams.MATCH_PARENT
                    }
                    Logger.info(TAG, "setContainerOrientation callTag:$callTag orientation:$orientation, videoList.height:$height,videoList.width:$width, " +
                            "size[${size.x},${size.y}]")
                    // Reassigning layoutParams is what makes the container lay out again with the
                    // edited values.
                    container.layoutParams = this
                }
            }
        }
    }

    /**
     * More-menu height is 80% of screen height in landscape and 50% in portrait, truncated to int.
     * For example, a screen height of 1080 gives 864 in landscape and 540 in portrait.
     */
    private fun setMoreMenuMaxHeight() {
        moreMenuView?.run {
            layoutParams = layoutParams.apply {
                height = (if (ScreenUtils.isLandscape(this@MeetingRoomActivity)) {
                    ScreenUtils.getScreenHeight(this@MeetingRoomActivity) * 0.8f
                } else {
                    ScreenUtils.getScreenHeight(this@MeetingRoomActivity) * 0.5f
                }).toInt()
            }
        }
    }

    /**
     * Emits a configuration once the container has laid out after a change. checkUiDisposable and
     * pipDisposable subscribe to it.
     */
    private val configurationChangedPublish by lazy {
        PublishSubject.create<Configuration>()
    }

    private var checkUiDisposable: Disposable? = null
    /**
     * Skipped entirely in picture-in-picture. Portrait shows the menus at once. The orientation
     * layout and the emission wait for the next container layout so that subscribers see the new
     * sizes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isInPicInPicMode()) {
            Logger.info(TAG, "onConfigurationChanged isInPicInPicMode==true skip")
            return
        }
        if (!ScreenUtils.isLandscape(this)) {//竖屏，需要立即显示菜单
            showMenuRunnable.run()
        }
        container?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so the listener runs once per configuration change.
                container?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                setContainerOrientation("onConfigurationChanged-onGlobalLayout")
                configurationChangedPublish.onNext(newConfig)
            }
        })
        setMoreMenuMaxHeight()
    }

    /**
     * Removes the engine handler and disposes the more-menu, every menu widget and the status bar
     * holder.
     */
    override fun leaveDispose() {
        super.leaveDispose()
        inConferenceService.removeHandler(mEventHandler)
        moreMenuView?.dispose()
        microphoneMenuWidget?.dispose()
        cameraMenuWidget?.dispose()
        screenShareMenuWidget?.dispose()
        participantListMenuWidget?.dispose()
        handUpNotificationWidget?.dispose()
        statusBarHolder?.dispose()
    }

    override fun getDisplayModeView(): View {
        return findViewById<ImageView>(R.id.ivDisplayMode)
    }

    /**
     * Display mode 1 gets the lecturer icon and every other value the gallery icon. The video list
     * is then re-laid out for the new mode.
     */
    override fun onDisplayModeChange(displayMode: Int) {
        super.onDisplayModeChange(displayMode)
        val iconId = if (displayMode == 1) R.drawable.ndrtc_meeting_lecturer_selector else R.drawable.ndrtc_meeting_gallery_selector
        findViewById<ImageView>(R.id.ivDisplayMode)?.setImageResource(iconId)
        setVideoListLayoutParams("onDisplayModeChange")
    }

    override fun onSyncCompleted(remoteIds: Set<String>) {
        super.onSyncCompleted(remoteIds)
        moreMenuView?.syncDataCompleted()
    }

    /**
     * The orientation listener is initialised here and released in onDestroy. Earpiece sensor
     * listening is turned on with the application context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientationEvent.init()
        EarpieceSensorBinder.setListenOn(applicationContext, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationEvent.release()
    }

    /**
     * Does nothing while finishing, while the more-menu is expanded or while the participant sheet
     * is added. Otherwise it slides the status bar up, the menu bar down, a visible video list
     * right by 1.2 times its width (a 200 px width moves 240 px), and the more-menu down by its
     * peek height.
     */
    val hideMenuRunnable by lazy {
        Runnable {
            if (!isFinishing && !(moreMenuView?.isExpended == true) && softMeetingParticipantList?.get()?.isAdded != true) {
                findViewById<RelativeLayout>(R.id.status_container)?.run {
                    this.setInVisibleByTranslationY(-1)
                }
                findViewById<FrameLayout>(R.id.llMenu)?.run {
                    this.setInVisibleByTranslationY()
                }
                getVideoListContainer()?.run {
                    if (isVideoListVisible) {
                        this.setInVisibleByTranslationX(width*1.2f)
                    }
                }

                moreMenuView?.let {
                    it.setInVisibleByTranslationY(it.peekHeight()*1f, moreMenuAnimationListener)
                }
            }
        }
    }

    /**
     * Reverses hideMenuRunnable, raises the menu bar and more-menu above sibling views, and then
     * re-arms the auto-hide, which only takes effect in landscape.
     */
    val showMenuRunnable by lazy {
        Runnable {
            if (!isFinishing) {
                findViewById<RelativeLayout>(R.id.status_container)?.run {
                    this.setVisibleByTranslationY()
                }
                findViewById<FrameLayout>(R.id.llMenu)?.run {
                    this.setVisibleByTranslationY()
                }
                findViewById<FrameLayout>(R.id.llMenu)?.run {
                    this.bringToFront()
                }
                getVideoListContainer()?.run {
                    if (isVideoListVisible) {
                        this.setVisibleByTranslationX()
                    }
                }
                moreMenuView?.let {
                    it.setVisibleByTranslationY(moreMenuAnimationListener)
                }
                moreMenuView?.run {
                    this.bringToFront()
                }
                startHideMenu()
            }
        }
    }

    private val moreMenuAnimationListener by lazy {
        MoreMenuAnimatorListenerFactory(this).invoke()
    }

    /**
     * Adds nothing. getTargetActivityClass picks this class when the conference is started alone,
     * and the base class otherwise.
     */
    class MeetingRoomRemoteActivity : MeetingRoomActivity()

    companion object {
        const val TAG = "MeetingRoomActivity"
        fun getTargetActivityClass(): Class<out BaseConferenceActivity> {
            return if (ConferenceManager.getInstance().isStartAlone) {
                MeetingRoomRemoteActivity::class.java
            } else {
                MeetingRoomActivity::class.java
            }
        }
    }

    //参会者列表是否可见
    override val isParticipantListVisible: Boolean get() {
        // False when there is no reference, the reference is cleared, or the sheet is not visible.
        return softMeetingParticipantList?.get()?.isVisible ?: false
    }

    override val participantListMenuView: View get() {
        return findViewById<TextView>(R.id.tvParticipantList)
    }

    override fun setHandUpDot(show: Boolean, count: String) {
        // The count text is written even when the dot is hidden.
        findViewById<TextView>(R.id.tvHandUpDotNum)?.visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvHandUpDotNum)?.text = count
    }

    /**
     * Only works once everythingManager is initialized. It hides the hand-up tips and dismisses
     * any sheet already open, then asks the plugin registered as "meeting-participant-list" to
     * create its content. If that plugin is missing, nothing opens.
     */
    private fun openMeetingParticipantList() {
        if (everythingManager?.initialized != true) {
            Logger.warn(TAG, "everythingManager is not initialized")
            return
        }
        participantListMenuWidget?.hideHandUpTips()
        softMeetingParticipantList?.get()?.run {
            dismissAllowingStateLoss()
        }
        manager.pluginManager.getPlugin("meeting-participant-list")?.let { plugin ->
            plugin.createSomething(
                ParticipantListCallback(
                    plugin,
                    this))
        }
    }

}
