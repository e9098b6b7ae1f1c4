/*
 * Tablet meeting screen that builds a landscape menu bar on top of BaseMeetingActivity and wires
 * the microphone, camera, screen share, invite, participant list, hand-up, chat, toolbox and
 * settings controls to their widgets. initViews creates every widget after disposing any previous
 * one, and leaveDispose tears them all down, so the two must stay in step whenever a widget is
 * added. Button clicks go through one shared click listener or through dedicated handlers, which
 * open popups anchored just above the pressed button. An extra RTC event handler reacts when the
 * current user's host status changes: it rebinds the toolbox unread-dot subscription and
 * recomputes toolbox visibility. Plugins come from a classroom provider in "meeting" mode, and the
 * camera plugin is switched to meeting camera and screen-cast views.
 */
package com.nd.rtc.client.ui.tablet.meeting

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.tablet.R
import com.nd.rtc.client.ui.tablet.SettingPopupWindow
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.BaseConferenceActivity
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.classroom.ClassroomPluginProvider
import com.nd.rtc.client.ui.views.classroom.adapter.CameraData
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.meetingroom.BaseMeetingActivity
import com.nd.rtc.client.ui.views.meetingroom.MeetingRemoteInterceptor
import com.nd.rtc.client.ui.views.meetingroom.MeetingSyncDataManager
import com.nd.rtc.client.ui.views.meetingroom.ParticipantListMenuWidget
import com.nd.rtc.client.ui.views.meetingroom.plugins.MeetingCameraView
import com.nd.rtc.client.ui.views.meetingroom.plugins.MeetingScreenCastView
import com.nd.rtc.client.ui.views.widgets.CameraListViewHolder
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.ChatMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.HandUpNotificationWidget
import com.nd.rtc.client.ui.views.widgets.menus.InviteWidget
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.ScreenShareMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.ToolboxWidget
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.client.ui.views.widgets.statusbar.LandStatusBarHolder
import com.nd.rtc.logger.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Implements the widgets' IMenuView callbacks itself, so the widgets read and update the menu
 * buttons through the overrides further down.
 */
open class MeetingTabletActivity : BaseMeetingActivity(),
    CameraMenuWidget.IMenuView,
    MicrophoneMenuWidget.IMenuView, ScreenShareMenuWidget.IMenuView,
    ParticipantListMenuWidget.IMenuView {

    /**
     * Rebuilt in initViews and disposed in leaveDispose.
     */
    private var statusBarHolder: LandStatusBarHolder? = null

    /**
     * Each widget is null until initViews runs, is replaced on every initViews call after the old
     * one is disposed, and is disposed again in leaveDispose.
     */
    private var microphoneMenuWidget: MicrophoneMenuWidget? = null
    private var cameraMenuWidget: CameraMenuWidget? = null
    private var screenShareMenuWidget: ScreenShareMenuWidget? = null
    private var inviteWidget: InviteWidget? = null
    private var participantListMenuWidget: ParticipantListMenuWidget? = null
    private var handUpNotificationWidget: HandUpNotificationWidget? = null
    private var chatMenuWidget: ChatMenuWidget? = null
    private var settingsWindow: SettingPopupWindow? = null

    /**
     * Sends the view to the shared listener, which dispatches by view id and ignores any id other
     * than the toolbox, settings and leave buttons.
     */
    fun onMenuItemClick(menu: View) {
        onFastClickListener.onEasyClick(menu)
    }

    override fun initViews() {
        super.initViews()
        // Disposing before recreating lets initViews run more than once without leaving an earlier
        // widget attached.
        statusBarHolder?.dispose()
        statusBarHolder = LandStatusBarHolder(this, findViewById(R.id.status_container), this)

        microphoneMenuWidget?.dispose()
        microphoneMenuWidget = MicrophoneMenuWidget(this)

        cameraMenuWidget?.dispose()
        // The camera widget's click goes to onCameraClick, which opens the device list popup.
        cameraMenuWidget = CameraMenuWidget(this, View.OnClickListener { onCameraClick(it) })

        screenShareMenuWidget?.dispose()
        screenShareMenuWidget = ScreenShareMenuWidget(this)

        inviteWidget?.dispose()
        // The invite button is looked up each time the property is read rather than stored.
        inviteWidget = InviteWidget(object : InviteWidget.IMenuView {
            override val inviteView: View? get() {
                return findViewById(R.id.tvInvite)
            }

        })

        participantListMenuWidget?.dispose()
        participantListMenuWidget = ParticipantListMenuWidget(this, this, View.OnClickListener { onParticipantListClick(it) })

        handUpNotificationWidget?.dispose()
        // The anchor is recomputed on each read and raises the popup by three quarters of the
        // participant list button's height; with a 60 px button, 60 / 4 * 3 = 45, so the y offset
        // is -45.
        handUpNotificationWidget = HandUpNotificationWidget(this, object : HandUpNotificationWidget.IMenuView {
            override val anchorViewAndPosition: HandUpNotificationWidget.AnchorViewAndPosition get() {
                val anchorView = findViewById<LinearLayout>(R.id.ll_menu)
                val tvParticipantList = findViewById<TextView>(R.id.tvParticipantList)
                return HandUpNotificationWidget.AnchorViewAndPosition(
                    anchorView,
                    1,
                    0,
                    0,
                    -(tvParticipantList.height / 4 * 3)
                )
            }

            override fun openParticipantListView(view: View?) {
                // Opens the list only when no participant list view exists yet, because
                // onParticipantListClick would otherwise toggle the existing view.
                if (manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID) == null) {
                    onParticipantListClick(view)
                }
            }

            override fun isParticipantListVisible() = this@MeetingTabletActivity.isParticipantListVisible
        }).apply { init() }

        chatMenuWidget?.dispose()
        // The chat widget is built only when a chat plugin is registered; otherwise the chat
        // button container is hidden.
        if (manager.pluginManager.getPlugin(Constants.TYPE_CHAT) != null) {
            chatMenuWidget = ChatMenuWidget(this, object : ChatMenuWidget.IMenuView {
                override val chatButtonView: View? get() = findViewById(R.id.tvChat)
                override fun updateDotNum(num: String?) {
                    val tvChatUnreadNum = findViewById<TextView>(R.id.tvChatUnreadNum)
                    // A null or empty count hides the unread badge with INVISIBLE, which keeps its
                    // space in the layout.
                    tvChatUnreadNum?.visibility = if (num.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                    findViewById<TextView>(R.id.tvChatUnreadNum).text = num
                }

                override val chatPluginDefaultLayout: Layout? get() = null

            })
        } else {
            Logger.info(TAG, "initViews chat plugin not exists set gone")
            findViewById<FrameLayout>(R.id.flMeetingChat).visibility = View.GONE
        }

        // Only the toolbox button gets the shared listener here; other ids can reach it through
        // onMenuItemClick.
        findViewById<TextView>(R.id.tvToolbox).setOnClickListener(onFastClickListener)

        // Binds or clears the toolbox dot subscription according to the current link setting and
        // host state.
        bindLiveLinkObservable()
    }

    /**
     * Rebuilt on each read as the base handlers with this activity's handler appended last.
     */
    override val eventHandlerList: List<IRtcEngineEventHandler> get() {
        return listOf(*super.eventHandlerList.toTypedArray(), eventHandler)
    }

    /**
     * Acts only when the changed uid is the current user's; host changes for other participants go
     * only to the base handler.
     */
    private val eventHandler = object : RtcEngineEventHandler() {
        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            //自己的主持人身份变化时刷新工具箱
            if (ConferenceManager.instance.inConferenceService.currentUid == uid) {
                dismissToolbox()
                bindLiveLinkObservable()
                //有可用工具时才显示工具箱
                findViewById<FrameLayout>(R.id.flToolbox).visibility =
                    if (toolboxAdapter.categories.any { category -> category.itemList.isNotEmpty() }) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * After the base cleanup, disposes the toolbox, the status bar, every menu widget and the dot
     * subscription; onLeaveConfirmClick also calls this.
     */
    override fun leaveDispose() {
        super.leaveDispose()
        toolboxWidget?.dispose()
        statusBarHolder?.dispose()
        microphoneMenuWidget?.dispose()
        cameraMenuWidget?.dispose()
        screenShareMenuWidget?.dispose()
        inviteWidget?.dispose()
        linkDotDispose?.dispose()
        participantListMenuWidget?.dispose()
        handUpNotificationWidget?.dispose()
        chatMenuWidget?.dispose()
    }

    override val participantListMenuView: View? get() = findViewById<TextView>(R.id.tvParticipantList)

    /**
     * The count text is set even when the dot is hidden.
     */
    override fun setHandUpDot(show: Boolean, count: String) {
        findViewById<TextView>(R.id.tvHandUpDotNum)?.visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvHandUpDotNum)?.text = count
    }

    /**
     * False when there is no participant list view or the view has no layout.
     */
    override val isParticipantListVisible: Boolean get() {
        return manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID)?.layout?.isVisible
            ?: false
    }

    override fun videoListCanScroll() = true

    override fun getLayoutId() = R.layout.ndrtc_tablet_meeting_activity

    /**
     * Dispatches clicks by view id; unmatched ids, null included, do nothing.
     */
    private val onFastClickListener = object : EasyClickListener() {

        override fun onEasyClick(v: View?) {
            when (v?.id) {
                R.id.tvToolbox -> {
                    onToolboxClick(v)
                }

                R.id.tvSettings -> {
                    // The settings popup is created on first use, then reused, and anchored three
                    // quarters of the button's height above it.
                    if (settingsWindow == null) {
                        settingsWindow = SettingPopupWindow(this@MeetingTabletActivity)
                    }

                    settingsWindow?.apply {
                        findViewById<TextView>(R.id.tvSettings).apply {
                            showAtAnchorView(
                                this,
                                1,
                                0,
                                0,
                                -(this.height / 4 * 3)
                            )
                        }
                    }
                }

                R.id.tvLeaveMeeting -> onBackPressed()
            }
        }
    }

    /**
     * Created on the first request and reused for every later getPluginDialog call.
     */
    private val meetingPluginDialog: MeetingTabletPluginDialog by lazy {
        MeetingTabletPluginDialog(this)
    }

    override fun getPluginDialog(): IPluginDialog = meetingPluginDialog

    override fun getDisplayModeView(): View? {
        return findViewById(R.id.ivDisplayMode)
    }

    override fun onDisplayModeChange(displayMode: Int) {
        super.onDisplayModeChange(displayMode)
        // Mode 1 shows the lecturer selector icon; any other value shows the gallery icon.
        val drawableId =
            if (displayMode == 1) com.nd.rtc.client.ui.R.drawable.ndrtc_meeting_lecturer_selector else com.nd.rtc.client.ui.R.drawable.ndrtc_meeting_gallery_selector
        findViewById<ImageView>(R.id.ivDisplayMode)?.setImageResource(drawableId)
    }

    /**
     * Builds a new camera device list popup on every click, sized relative to the screen.
     */
    private fun onCameraClick(view: View?) {
        val context: Context = this
        val cameraListViewHolder = CameraListViewHolder(context)
        val contentView = cameraListViewHolder.view
        contentView.setBackgroundResource(R.drawable.ndrct_tablet_meeting_menu_bk)

        // On a 1920 x 1200 screen the list is 1920 / 4 = 480 wide and 1200 / 2.5 = 480 tall, with
        // the height truncated to an int.
        contentView.findViewById<View>(R.id.device_list)?.layoutParams =
            LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(context) / 4,
                (ScreenUtils.getScreenHeight(context) / 2.5).toInt()
            )

        SmartCustomPopupWindow.Builder(this@MeetingTabletActivity)
            .setContentView(contentView)
            .build().apply {
                findViewById<TextView>(R.id.tvCamera).apply {
                    showAtAnchorView(
                        this,
                        1,
                        3,
                        0,
                        -(this.height / 4 * 3)
                    )
                }
            }
    }

    /**
     * With no participant list view, asks the participant list plugin to create one and adds it to
     * the layout; with a view present, sends action 6 if it is visible and action 8 if it is not.
     */
    private fun onParticipantListClick(view: View?) {
        participantListMenuWidget?.hideHandUpTips()
        val something =
            manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID)
        if (something == null) {
            this@MeetingTabletActivity.manager.pluginManager.getPlugin(Constants.TYPE_PARTICIPANT_LIST)
                .run {
                    // A missing plugin only shows the developing toast.
                    if (this == null) {
                        ToastUtils.developing()
                    } else {
                        // Returns early, without creating a view, until everythingManager exists
                        // and reports initialized.
                        if (everythingManager == null || !everythingManager!!.initialized) {
                            Logger.warn(TAG, "everythingManager is not initialized")
                            return
                        }
                        createSomething(object :
                            com.nd.rtc.client.layout.everything.Callback<Something> {
                            // The new view is created with the plugin's default layout for this
                            // data, then added through manager.
                            override fun call(data: Something) {
                                manager.addSomething(
                                    createSomethingView(
                                        this@MeetingTabletActivity,
                                        data,
                                        getDefaultLayout(this@MeetingTabletActivity.context, manager, data)
                                    )
                                )
                            }
                        })
                    }
                }

        } else {
            if (something.layout?.isVisible == true) {
                something.doAction(6)
            } else {
                something.doAction(8)
            }
        }
    }

    /**
     * Built lazily once; the filter returns true only for items whose type is none of chat,
     * setting, mode switch and invited.
     */
    private val toolboxAdapter by lazy {
        ToolboxWidget.SimpleToolboxAdapter(this, object : ToolboxWidget.IFilter {
            override fun onFilter(toolboxItem: ToolboxViewHolder.ToolboxItem): Boolean {
                return (toolboxItem.type != Constants.TYPE_CHAT
                        && toolboxItem.type != Constants.TYPE_SETTING
                        && toolboxItem.type != Constants.TYPE_MODE_SWITCH
                        && toolboxItem.type != Constants.TYPE_INVITED)
            }
        })
    }

    /**
     * Created on the first toolbox click and reused afterwards.
     */
    private var toolboxWidget: ToolboxWidget? = null

    fun onToolboxClick(view: View?) {
        if (toolboxWidget == null) {
            toolboxWidget = ToolboxWidget(toolboxAdapter).apply {
                // Dismissing the popup clears the selected state that onToolboxClick sets on the
                // toolbox button.
                onDismissListener = object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        findViewById<TextView>(R.id.tvToolbox).apply {
                            isSelected = false
                        }
                    }
                }
            }
        }

        toolboxWidget?.apply {
            findViewById<TextView>(R.id.tvToolbox).apply {
                showAtAnchor(
                    this,
                    1,
                    0,
                    0,
                    -(this.height / 4 * 3)
                )
            }
        }

        // Marked selected after the popup is shown, so the button stays highlighted until the
        // dismiss listener resets it.
        findViewById<TextView>(R.id.tvToolbox).apply {
            isSelected = true
        }
    }

    /**
     * Subscription that drives the toolbox red dot; null when linking is off or the user is not
     * host.
     */
    private var linkDotDispose: Disposable? = null
    /**
     * Subscribes only when linking is enabled and the current participant is host; every other
     * case disposes and clears any existing subscription.
     */
    private fun bindLiveLinkObservable() {
        var allowToolbox = false
        if (ConferenceManager.instance.conferenceSettingsHelper.isLinkEnable) {
            val user = ConferenceManager.instance.inConferenceService.currentParticipant
            val isHost = user?.isHost == true
            if (isHost) {
                //这里有天使无法连接时会再次重新订阅 之前的订阅有可能没有销毁 这里要先 销毁 否则之前的订阅会影响变量
                linkDotDispose?.dispose()
                // Unread flags are debounced by 500 ms, so a burst of changes shows only the last
                // value, and they are observed on the main thread because the handler touches
                // views.
                linkDotDispose = ConferenceManager.instance.inConferenceService.inConferenceLinkController.unReadObservable()
                    .doOnDispose {
                        findViewById<View>(R.id.vToolboxDot)?.visibility = View.GONE
                    }
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            // true shows the dot; false removes it with GONE.
                            findViewById<View>(R.id.vToolboxDot)?.visibility =
                                if (it) View.VISIBLE else View.GONE
                        }
                    ) {
                        // On error the failure is logged and the method calls itself, which
                        // subscribes again if the user is still host and otherwise clears the
                        // field.
                        it.printStackTrace()
                        Logger.warn(TAG, "bindLiveLinkObservable failed ${it.message}", it)
                        bindLiveLinkObservable()
                    }
                allowToolbox = true
            }
        }

        // Reached when linking is off, when the participant is unknown, or when the participant is
        // not host.
        if (!allowToolbox) {
            linkDotDispose?.dispose()
            linkDotDispose = null
        }
    }

    /**
     * When the current participant is known and not host, sends action 6 to the live link view if
     * one exists; hosts and an unknown participant leave it untouched.
     */
    private fun dismissToolbox() {
        val user = ConferenceManager.instance.inConferenceService.currentParticipant
        if (user != null && !user.isHost) {
            manager.everythingLayout.getSomethingView(Constants.LIVE_LINK_ID)
                ?.doAction(6)
        }
    }

    override fun onSomethingRemoved(id: String) {
        super.onSomethingRemoved(id)
        // Clears the participant list button's selected state once its view is removed.
        if (id == Constants.PARTICIPANT_LIST_ID) {
            findViewById<TextView>(R.id.tvParticipantList)
                .apply {
                    isSelected = false
                }
        }
    }

    override fun getCameraMenuView() = findViewById<TextView>(R.id.tvCamera)

    /**
     * Changes only the top compound drawable, switching between the normal and muted camera
     * selectors.
     */
    override fun onCameraStateChange(enable: Boolean) {
        findViewById<TextView>(R.id.tvCamera)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (enable) R.drawable.ndrtc_tablet_meeting_camera_selector else R.drawable.ndrtc_tablet_meeting_camera_mute_selector,
            0,
            0
        )
    }

    override fun onCameraViewVisibilityChange(visibility: Boolean) {
        findViewById<TextView>(R.id.tvCamera)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun getMicrophoneView() = findViewById<TextView>(R.id.tvMicrophone)

    /**
     * Same pattern as the camera button, using the microphone selectors.
     */
    override fun onMicrophoneStateChange(enable: Boolean) {
        findViewById<TextView>(R.id.tvMicrophone)?.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (enable) R.drawable.ndrtc_tablet_meeting_mic_selector else R.drawable.ndrtc_tablet_meeting_mic_mute_selector,
            0,
            0
        )
    }

    override fun onMicrophoneViewVisibilityChange(visibility: Boolean) {
        findViewById<TextView>(R.id.tvMicrophone)?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override val screenShareMenuView: View? get() = findViewById<TextView>(R.id.tvScreenShare)

    override fun onScreenShareStateChange(sharing: Boolean) {
        //Do nothing
    }

    override fun onScreenShareVisibilityChange(visibility: Boolean) {
        findViewById<TextView>(R.id.tvScreenShare).apply {
            this.visibility = if (visibility) View.VISIBLE else View.GONE
        }
    }

    /**
     * started picks the started-duration string and false picks the starts-in string; each is
     * formatted with durationTime.
     */
    override fun formatDurationString(durationTime: String, started: Boolean): String =
        if (started) {
            getString(R.string.ndrtc_tablet_meeting_duration_started, durationTime)
        } else {
            getString(R.string.ndrtc_tablet_meeting_duration_start_in, durationTime)
        }

    override fun formatConferenceId(conferenceId: String): String {
        return getString(com.nd.rtc.client.ui.R.string.ndrtc_conference_id, conferenceId)
    }

    /**
     * Runs the base confirm handling first, then this activity's widget cleanup.
     */
    override fun onLeaveConfirmClick() {
        super.onLeaveConfirmClick()
        leaveDispose()
    }

    /**
     * Remote changes pass through a MeetingRemoteInterceptor bound to this activity.
     */
    override fun createSyncDataManager(): SyncDataManager {
        return MeetingSyncDataManager(this, MeetingRemoteInterceptor(this))
    }

    /**
     * Cache filled by getPluginList and emptied by clear.
     */
    private var somethingPlugins = java.util.ArrayList<ISomethingPlugin>()

    /**
     * Builds the list only while the cache is empty and the activity is not finishing, and later
     * calls return the same list instance; a finishing activity with an empty cache gets the empty
     * list.
     */
    override fun getPluginList(): MutableList<ISomethingPlugin> {
        if (somethingPlugins.isEmpty() && !isFinishing) {
            val pluginList = ClassroomPluginProvider(this, "meeting").getPluginList()
            // Each plugin is copied into the cache, then the provider's list is emptied, so only
            // somethingPlugins holds them.
            pluginList.forEach {
                // Only the camera plugin gets a replacement view creator.
                if (it.getPluginComponent() == Constants.TYPE_CAMERA) {
                    //替换成会议室视图
                    it.setSomethingViewCreator(object : ISomethingPlugin.ISomethingViewCreator {
                        override fun createSomethingView(
                            context: Context,
                            data: Something,
                            defaultLayout: Layout
                        ): SomethingView<out Something>? {
                            // Camera data with isScreenCast set gets a screen-cast view; all other
                            // camera data gets a camera view.
                            data as CameraData
                            return if (data.isScreenCast) {
                                MeetingScreenCastView(this@MeetingTabletActivity, data, defaultLayout)
                            } else {
                                MeetingCameraView(this@MeetingTabletActivity, data, defaultLayout)
                            }
                        }
                    })
                }
                somethingPlugins.add(it)
            }
            (pluginList as MutableList).clear()
        }
        return somethingPlugins
    }

    /**
     * Empties the cache so the next getPluginList call rebuilds it, unless the activity is
     * finishing by then.
     */
    override fun clear() {
        somethingPlugins.clear()
    }

    /**
     * Shows the toolbox container only if at least one adapter category has items, the same check
     * the host-change handler repeats.
     */
    override fun initEverythingManager() {
        super.initEverythingManager()
        //有可用工具时才显示工具箱
        findViewById<FrameLayout>(R.id.flToolbox).visibility =
            if (toolboxAdapter.categories.any { category -> category.itemList.isNotEmpty() }) View.VISIBLE else View.GONE
    }

    /**
     * Drag area over container, created once on first use.
     */
    private val dragArea: ActivityFloatViewHolder.SimpleDragArea by lazy {
        ActivityFloatViewHolder.SimpleDragArea(container)
    }

    override fun getMinimizeDragArea() = dragArea

    /**
     * Adds nothing to its parent; getTargetActivityClass picks it when the conference is started
     * alone.
     */
    class MeetingRoomRemoteActivity : MeetingTabletActivity()

    companion object {
        const val TAG = "MeetingTabletActivity"

        /**
         * isStartAlone selects the nested subclass; otherwise this class is returned.
         */
        fun getTargetActivityClass(): Class<out BaseConferenceActivity> {
            return if (ConferenceManager.instance.isStartAlone) {
                MeetingRoomRemoteActivity::class.java
            } else {
                MeetingTabletActivity::class.java
            }
        }
    }
}
