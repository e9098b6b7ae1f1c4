/*
 * Runs the tablet classroom screen, a landscape room activity that arranges a whiteboard brush
 * toolbar, chat, live link, screen share, hand-up, the participant list and a tools popup around a
 * shared layout of plugin views. Setup runs in two stages: initViews creates the menu widgets,
 * then initEverythingManager fetches plugins, stores the whiteboard plugin as brush and registers
 * the activity as its tool listener. Brush callbacks flow back into the on...Change and on...Mode
 * methods, which keep icons, colors and the single selected mode button in step with the board.
 * Engine events and taps routed through mFastClickListener drive the rest.
 */
package com.nd.rtc.client.ui.tablet.classroom

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.nd.rtc.client.blackboard.IBrush
import com.nd.rtc.client.blackboard.IToolEventListener
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IPluginProvider
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.LayoutMargin
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.tablet.R
import com.nd.rtc.client.ui.tablet.SettingPopupWindow
import com.nd.rtc.client.ui.utils.DpPxUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.BaseConferenceActivity
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.base.BaseRoomActivity
import com.nd.rtc.client.ui.views.classroom.ClassroomPluginDialog
import com.nd.rtc.client.ui.views.classroom.ClassroomPluginProvider
import com.nd.rtc.client.ui.views.classroom.ClassroomRemoteInterceptor
import com.nd.rtc.client.ui.views.classroom.ClassroomVideoDoubleClickListener
import com.nd.rtc.client.ui.views.classroom.ClassroomVideoMoveListener
import com.nd.rtc.client.ui.views.classroom.RewardAnimation
import com.nd.rtc.client.ui.views.classroom.VideoListContainer
import com.nd.rtc.client.ui.views.classroom.adapter.ClassroomCameraOnClick
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.meetingroom.ParticipantListMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.ChatMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.HandUpNotificationWidget
import com.nd.rtc.client.ui.views.widgets.menus.HandUpWidget
import com.nd.rtc.client.ui.views.widgets.menus.LiveLinkMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.ScreenShareMenuWidget
import com.nd.rtc.client.ui.views.widgets.menus.ToolboxWidget
import com.nd.rtc.client.ui.views.widgets.menus.toolbox.ToolboxViewHolder
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.client.ui.views.widgets.statusbar.LandStatusBarHolder
import com.nd.rtc.client.ui.views.widgets.statusbar.RoomStatusBarHolder
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.logger.Logger

open class ClassroomTabletActivity : BaseRoomActivity(), IToolEventListener, ChatMenuWidget.IMenuView,
    ParticipantListMenuWidget.IMenuView, IPluginProvider, RoomStatusBarHolder.ICallback {
    companion object {
        /**
         * Picks the activity class to launch: when the conference was started alone, the nested
         * subclass is returned, otherwise this class.
         */
        fun getTargetActivityClass(): Class<out BaseConferenceActivity> {
            return if (ConferenceManager.getInstance().isStartAlone) {
                ClassroomRemoteTabletActivity::class.java
            } else {
                ClassroomTabletActivity::class.java
            }
        }
    }
    /**
     * Adds nothing to its parent, so it runs the same code under its own class, the one returned
     * above for an alone start.
     */
    class ClassroomRemoteTabletActivity : ClassroomTabletActivity()

    /**
     * Extra engine handler; eventHandlerList below appends it to the base handlers, and each
     * override calls super before its own work.
     */
    private val eventHandler = object : RtcEngineEventHandler() {
        /**
         * For the local user, plays the reward animation on the view that RewardAnimation.getView
         * finds for the uid; for anyone else, shows a toast naming them. The return inside the
         * inline run leaves onReward entirely when no view is found, and an unknown remote uid
         * gives no toast.
         */
        override fun onReward(uid: String, value: Int, delta: Int) {
            super.onReward(uid, value, delta)
            if (uid == ConferenceManager.getInstance().inConferenceService.currentUid) {
                run {
                    // The animation object is built on the first local reward and reused
                    // afterwards.
                    if (null == rewardAnimation) {
                        rewardAnimation = RewardAnimation(this@ClassroomTabletActivity)
                    }
                    val view: View = RewardAnimation.getView(uid) ?: return
                    rewardAnimation?.play(view)
                }
            } else {
                val participant: Participant? = ConferenceManager.getInstance().inConferenceService.getParticipantById(uid)
                participant?.let {
                    ToastUtils.singleToast(
                        this@ClassroomTabletActivity,
                        getString(R.string.ndrtc_classroom_reward_tip, it.displayName)
                    )
                }
            }
        }

        /**
         * Reacts only when the local user's host role changes. It hides the live link view for a
         * non-host and throws away the eraser popup so the next eraser tap rebuilds it. It then
         * recomputes the brush menu and more-tools visibility.
         */
        override fun onHostChanged(uid: String, host: Boolean) {
            super.onHostChanged(uid, host)
            if (ConferenceManager.getInstance().inConferenceService.currentUid == uid) {
                dismissToolMenu()
                mEraserMenuWindow?.dismiss()
                mEraserMenuWindow = null
                // INVISIBLE rather than GONE keeps the brush menu's space in the layout while it
                // is hidden.
                findViewById<LinearLayout>(R.id.llBrushMenuContainer).visibility =
                    if (isMenuEnable()) View.VISIBLE else View.INVISIBLE
                // More-tools stays hidden unless at least one toolbox category has an item, the
                // same check initEverythingManager makes.
                findViewById<ImageView>(R.id.ivMoreTools).visibility =
                    if (toolboxAdapter.categories.any { it.itemList.isNotEmpty() }) View.VISIBLE else View.GONE
            }
        }

        /**
         * Only the local user's authorization matters, and only when that user is a known
         * non-host; with no current participant, the comparison with false fails and nothing
         * changes.
         */
        override fun onAuthorized(uid: String, status: Boolean) {
            super.onAuthorized(uid, status)
            if (uid != ConferenceManager.getInstance().inConferenceService.currentUid) {
                return
            }
            if (ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == false) {
                findViewById<LinearLayout>(R.id.llBrushMenuContainer).visibility =
                    if (isMenuEnable()) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Built on the first request, then returned by getPluginDialog every time.
     */
    private val pluginDialog: ClassroomPluginDialog by lazy { ClassroomPluginDialog(this) }

    override fun getPluginDialog(): IPluginDialog {
        return pluginDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the navigation buttons are hidden before the base
        // activity builds its views.
        hideBottomUIMenu()     //设置隐藏底部虚拟按键
        super.onCreate(savedInstanceState)

    }

    /**
     * Only a non-host triggers the live link view action; a host, or no current participant,
     * leaves it alone, and a missing live link view is skipped by the safe call.
     */
    private fun dismissToolMenu() {
        val participant: Participant? = ConferenceManager.getInstance().inConferenceService.currentParticipant
        participant?.let {
            if (!it.isHost) {
                // action 6 hides the live link view
                manager.everythingLayout.getSomethingView(Constants.LIVE_LINK_ID)?.doAction(6)
            }
        }
    }
    /**
     * Lazily created; getVideoListContainer must return non-null by the first double click,
     * because the !! throws otherwise.
     */
    override val onVideoItemDoubleClickListener: VideoListContainer.IOnVideoItemDoubleClickListener by lazy {
        ClassroomVideoDoubleClickListener(this, getVideoListContainer()!!)
    }


    override val onVideoItemClickListener: VideoListContainer.IOnVideoItemClickListener by lazy {
        object : VideoListContainer.IOnVideoItemClickListener {
            /**
             * Created on the first single tap and reused for every later one; each tap is passed
             * straight through.
             */
            private val cameraOnSingleTap: ClassroomCameraOnClick by lazy {
                ClassroomCameraOnClick(this@ClassroomTabletActivity)
            }

            override fun onItemClick(view: View, participant: ParticipantViewModel) {
                cameraOnSingleTap.onItemClick(view, participant)
            }

        }
    }


    override val onVideoItemMoveListener: VideoListContainer.IOnVideoItemMoveListener by lazy {
        ClassroomVideoMoveListener(this)
    }


    /**
     * The eraser, setting and toolbox popups are built on the first tap and kept;
     * mEraserMenuWindow is also reset to null on a host change.
     */
    public var mToolBoxWidget: ToolboxWidget? = null
    public var mSettingWindow: SettingPopupWindow? = null
    public var mEraserMenuWindow: SmartCustomPopupWindow? = null
    public var mEraserMenuHolder: ClassroomEraserMenuHolder? = null
    /**
     * Set in initEverythingManager when the whiteboard plugin implements IBrush. While it stays
     * null, every brush call below does nothing and isMenuEnable returns false.
     */
    public var brush: IBrush? = null
    private var mLiveLinkMenuWidget: LiveLinkMenuWidget? = null
    private var mScreenShareMenuWidget: ScreenShareMenuWidget? = null
    private var mChatMenuWidget: ChatMenuWidget? = null
    private var mHandUpWidget: HandUpWidget? = null
    private var statusBarHolder: LandStatusBarHolder? = null
    private var participantListMenuWidget: ParticipantListMenuWidget? = null
    private var handUpNotificationWidget: HandUpNotificationWidget? = null
    private var rewardAnimation: RewardAnimation? = null

    /**
     * Entry point for menu views into the shared click handler below, which dispatches on the view
     * id.
     */
    fun onMenuItemClick(v: View) {
        mFastClickListener.onEasyClick(v)
    }

    override fun initViews() {
        super.initViews()
        // Positive when the classroom status bar dimension exceeds the mobile one. It is passed
        // negated, so with 48 px and 40 px the window ratio call receives -8.
        val statusBarHeightDifference = resources.getDimensionPixelOffset(R.dimen.ndrtc_classroom_status_bar_height) -
                resources.getDimensionPixelOffset(R.dimen.ndrtc_classroom_mobile_status_bar_height)
        // Fixes the window to a 16:9 area, passing the menu width and the negated status bar
        // difference as extra adjustments.
        ScreenUtils.setWindowRatio(
            this,
            16f / 9f,
            resources.getDimensionPixelOffset(R.dimen.ndrtc_classroom_menu_width),
            statusBarHeightDifference.times(-1)
        )
        // Each widget's previous instance is disposed before a new one is made, so a repeated
        // initViews leaves no earlier instance undisposed.
        statusBarHolder?.dispose()
        statusBarHolder = LandStatusBarHolder(this, findViewById(R.id.status_container), this)

        mChatMenuWidget?.dispose()
        mChatMenuWidget = ChatMenuWidget(this, this)

        mHandUpWidget?.dispose()
        // This hand-up button turns the enabled state into visibility: when disabled, flHandUp is
        // hidden with GONE, which frees its space.
        val button = object : HandUpWidget.SimpleHandButton(findViewById<FrameLayout>(R.id.flHandUp)) {
            override fun setEnabled(enabled: Boolean) {
                findViewById<FrameLayout>(R.id.flHandUp)?.run {
                    visibility = if (enabled) View.VISIBLE else View.GONE
                }
            }
        }
        mHandUpWidget = HandUpWidget(this, button, HandUpWidget.SimpleTimeText())

        // 参会人列表显示关闭菜单
        participantListMenuWidget?.dispose()
        participantListMenuWidget =
            ParticipantListMenuWidget(this, this, object : View.OnClickListener {
                override fun onClick(v: View) {
                    onParticipantListClick(findViewById<ImageView>(R.id.tvParticipantList))
                }
            })
        // 举手通知弹窗显示关闭菜单
        handUpNotificationWidget?.dispose()
        handUpNotificationWidget = HandUpNotificationWidget(this, object : HandUpNotificationWidget.IMenuView {
            // Rebuilt on every read, with a null anchor view and a last value of minus 90 dp
            // converted to pixels.
            override val anchorViewAndPosition: HandUpNotificationWidget.AnchorViewAndPosition get() {
                return HandUpNotificationWidget.AnchorViewAndPosition(
                    null,
                    4,
                    0,
                    0,
                    -DpPxUtils.dp2Px(this@ClassroomTabletActivity.context, 90)
                )
            }

            // Opens the list only when no participant list view exists yet; an existing but hidden
            // list is left as it is.
            override fun openParticipantListView(view: View?) {
                if (null == manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID)) {
                    onParticipantListClick(findViewById<ImageView>(R.id.tvParticipantList))
                }
            }

            override fun isParticipantListVisible(): Boolean {
                return this@ClassroomTabletActivity.isParticipantListVisible
            }
        }).apply {
            // init runs right after construction, once per initViews.
            this.init()
        }

        mScreenShareMenuWidget?.dispose()
        // The screen share icon's visibility follows the widget, while the empty sharing-state
        // callback leaves the icon unchanged when sharing starts or stops.
        mScreenShareMenuWidget = ScreenShareMenuWidget(object : ScreenShareMenuWidget.IMenuView{
            override val screenShareMenuView: View get() {
                return findViewById<ImageView>(R.id.ivScreenShare)
            }

            override fun onScreenShareVisibilityChange(visibility: Boolean) {
                findViewById<ImageView>(R.id.ivScreenShare).visibility = if (visibility) View.VISIBLE else View.GONE
            }

            override fun onScreenShareStateChange(sharing: Boolean) {
            }
        }, true)
        // Starts hidden; onSyncHistoryState, onHostChanged and onAuthorized show it once
        // isMenuEnable allows.
        findViewById<LinearLayout>(R.id.llBrushMenuContainer)?.visibility = View.INVISIBLE
    }

    /**
     * Builds a new list on every read, with the base handlers first and this activity's handler
     * last.
     */
    override val eventHandlerList: List<IRtcEngineEventHandler> get() {
        return listOf(*super.eventHandlerList.toTypedArray(), eventHandler)
    }

    /**
     * Plugin cache, filled by getPluginList and emptied only by clear.
     */
    private var somethingPlugins = ArrayList<ISomethingPlugin>()

    override fun initEverythingManager() {
        super.initEverythingManager()
        // The whiteboard plugin's item is created asynchronously and added to the manager when the
        // callback fires; if the plugin is missing, brush stays null.
        manager.pluginManager.getPlugin("big-blackboard")?.let {
            it.createSomething(object : Callback<Something> {
                override fun call(data: Something) {
                    manager.addSomething(data)
                }
            })
            (it as? IBrush)?.apply {
                brush = this
                brush?.setToolEventListener(this@ClassroomTabletActivity)
            }
        }

        // The chat button shows only when a chat plugin is present.
        findViewById<FrameLayout>(R.id.flChat).visibility = if (manager.pluginManager.getPlugin(Constants.TYPE_CHAT) == null) View.GONE else View.VISIBLE
        // Live link needs both the conference setting and its plugin; otherwise its frame is
        // hidden and no widget is made.
        if (ConferenceManager.getInstance().conferenceSettingsHelper.isLinkEnable && manager.pluginManager.getPlugin(Constants.TYPE_LIVE_LINK) != null) {
            mLiveLinkMenuWidget = LiveLinkMenuWidget(this, object : LiveLinkMenuWidget.IMenuView{
                override val liveLinkButtonView: View get() {
                    return findViewById<ImageView>(R.id.ivLiveLink)
                }

                override fun setLiveLinkVisibility(visibility: Boolean) {
                    findViewById<FrameLayout>(R.id.flLiveLink).visibility = if (visibility) View.VISIBLE else View.GONE
                }
                override fun setLiveLinkDot(show: Boolean) {
                    findViewById<View>(R.id.vLiveLinkDot).visibility = if (show) View.VISIBLE else View.GONE
                }
            })
        } else {
            findViewById<FrameLayout>(R.id.flLiveLink).visibility = View.GONE
        }
        (findViewById<View>(R.id.ivLiveLink))?.isSelected = false
        (findViewById<View>(R.id.ivChat))?.isSelected = false

        // Same rule as in onHostChanged: shown only when some category in the filtered toolbox
        // adapter has items.
        findViewById<ImageView>(R.id.ivMoreTools).visibility =
            if (toolboxAdapter.categories.any { it.itemList.isNotEmpty() }) View.VISIBLE else View.GONE
    }

    override val chatButtonView: View get() {
        return findViewById<ImageView>(R.id.ivChat)
    }

    /**
     * A null or empty count hides the badge with INVISIBLE, which keeps its space; the text is set
     * either way.
     */
    override fun updateDotNum(num: String?) {
        findViewById<TextView>(R.id.tvDotNum)?.run {
            visibility = if (num.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvDotNum)?.run {
            text = num
        }
    }

    /**
     * A fresh layout on the windows layer on every read. It starts at left 0.45 with width 0.4, so
     * its right edge sits at 0.85 in the same units, and it runs at full height from 0.01.
     */
    override val chatPluginDefaultLayout: Layout get() {
        return Layout().apply {
            top = 0.01f
            left = 0.45f
            width = 0.4f
            height = 1f
            layer = Constants.LAYER_WINDOWS_ID
        }
    }

    /**
     * Shared by the more-tools popup and both visibility checks. The filter returns false for the
     * chat, whiteboard, mode switch and live link item types, and true for all others.
     */
    private val toolboxAdapter: ToolboxWidget.SimpleToolboxAdapter by lazy {
        ToolboxWidget.SimpleToolboxAdapter(
            this,
            object : ToolboxWidget.IFilter {
                override fun onFilter(item: ToolboxViewHolder.ToolboxItem): Boolean {
                    return item.type != Constants.TYPE_CHAT && item.type != "big-blackboard"
                            && item.type != Constants.TYPE_MODE_SWITCH && item.type != Constants.TYPE_LIVE_LINK
                }
            }
        )
    }

    override fun getMinimizeDragArea(): ActivityFloatViewHolder.IDragArea {
        return dragArea
    }

    /**
     * Created once from container on the first minimize request.
     */
    private val dragArea by lazy {
        ActivityFloatViewHolder.SimpleDragArea(container)
    }

    /**
     * After the base teardown, drops the live link and screen share widgets so
     * initEverythingManager can create them again.
     */
    override fun disposeEverythingManager() {
        super.disposeEverythingManager()
        mLiveLinkMenuWidget?.dispose()
        mLiveLinkMenuWidget = null
        mScreenShareMenuWidget?.dispose()
        mScreenShareMenuWidget = null
    }

    /**
     * Participant list placement on the windows layer: left 0.02 plus width 0.9 reaches 0.92, at
     * full height from the top.
     */
    private fun createParticipantListDefaultLayout(): Layout {
        return Layout().apply {
            top = 0f
            left = 0.02f
            width = 0.9f
            height = 1f
            layer = Constants.LAYER_WINDOWS_ID
        }
    }

    /**
     * Disposes the menu widgets after the base teardown; their references are kept.
     */
    override fun leaveDispose() {
        super.leaveDispose()
        mChatMenuWidget?.dispose()
        mHandUpWidget?.dispose()
        mToolBoxWidget?.dispose()
        statusBarHolder?.dispose()
        mLiveLinkMenuWidget?.dispose()
    }

    /**
     * The sync manager comes from the conference layout factory's classroom delegate, which is
     * given a ClassroomRemoteInterceptor bound to this activity.
     */
    override fun createSyncDataManager(): SyncDataManager {
        return inConferenceService.conferenceLayoutFactory.classroomSomethingDelegate.createSyncDataManager(
            this,
            ClassroomRemoteInterceptor(this)
        )
    }

    /**
     * The activity itself acts as the provider, so the base class gets its plugins from
     * getPluginList below.
     */
    override fun getPluginProvider(): IPluginProvider {
        return this
    }

    /**
     * Builds the list on the first call while the activity is not finishing, then returns the
     * cached list; a finishing activity with an empty cache gets the empty list. Screen cast
     * plugins and those on the windows or tools layers get a bottom margin equal to the menubar
     * height; all other plugins keep their own margins.
     */
    override fun getPluginList(): MutableList<ISomethingPlugin> {
        if (somethingPlugins.isEmpty() && !isFinishing) {
            val margin = LayoutMargin()
            margin.marginBottom = resources.getDimensionPixelSize(R.dimen.ndrtc_tablet_classroom_menubar_height)
            val pluginList = ClassroomPluginProvider(this, "class").getPluginList()
            pluginList.forEach {
                if (it.getPluginComponent() == Constants.TYPE_SCREEN_CAST) {
                    it.setLocalLayoutMargin(margin)
                } else if (it.getPluginComponent() == Constants.LAYER_WINDOWS || it.getPluginComponent() == Constants.LAYER_TOOLS) {
                    it.setLocalLayoutMargin(margin)
                }
            }
            somethingPlugins.addAll(pluginList)
        }
        return somethingPlugins
    }

    override fun getRoomMode(): String {
        return "class"
    }

    /**
     * Empties the plugin cache so the next getPluginList call rebuilds it.
     */
    override fun clear() {
        somethingPlugins.clear()
    }

    /**
     * -1 means no eraser size has been reported yet, in which case the eraser tap applies a
     * default of 40.
     */
    var mEraserSize = -1

    // state mode 5 is the eraser mode
    val eraserMenuDismissListener = PopupWindow.OnDismissListener {
        findViewById<ImageView>(R.id.ivBrushEraserMode).isSelected = brush?.getStateMode() == 5
    }

    /**
     * started picks the phrase for a running class over the one counting down to its start.
     */
    override fun formatDurationString(durationTime: String, started: Boolean): String {
        return if (started) {
            getString(R.string.ndrtc_classroom_duration_started, durationTime)
        } else {
            getString(R.string.ndrtc_classroom_duration_start_in, durationTime)
        }
    }

    override fun formatConferenceId(conferenceId: String): String {
        return getString(com.nd.rtc.client.ui.R.string.ndrtc_conference_id, conferenceId)
    }

    override fun onLeaveConfirmClick() {
        super.onLeaveConfirmClick()
        leaveDispose()
    }

    /**
     * The qualified super call takes ChatMenuWidget.IMenuView's default body for this member.
     */
    override fun onChatMenuClick(context: IContext): Boolean {
        return super<ChatMenuWidget.IMenuView>.onChatMenuClick(context)
    }

    override val participantListMenuView: View get() {
        return findViewById<FrameLayout>(R.id.flParticipantList)
    }

    /**
     * A hidden hand-up badge uses GONE, unlike the chat badge's INVISIBLE; the count text is set
     * either way.
     */
    override fun setHandUpDot(show: Boolean, count: String) {
        findViewById<TextView>(R.id.tvHandUpDotNum)?.run {
            visibility = if (!show) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tvHandUpDotNum)?.run {
            text = count
        }
    }

    /**
     * Non-positive sizes are ignored; the size number itself becomes the text of the font color
     * view.
     */
    override fun onFontSizeChange(size: Int) {
        if (size <= 0) {
            return
        }
        findViewById<TextView>(R.id.tvFontColor)?.run {
            text = size.toString()
        }
    }

    override fun onFontColorChange(color: Int) {
        findViewById<TextView>(R.id.tvFontColor)?.run {
            setTextColor(color)
        }
    }

    /**
     * Draws the line width as a dot. The size is scaled by 3/5 in dp, so size 10 gives 6 dp. The
     * margins subtract half the dot from 18 dp and 28 dp, which keeps the dot's center at that
     * point whatever its size. Non-positive sizes are ignored.
     */
    override fun onPaintLineSizeChange(size: Int) {
        if (size <= 0) {
            return
        }
        val scaleSize = DpPxUtils.dp2Px(this, size * 3f / 5)
        findViewById<View>(R.id.vPaintColor)?.run {
            val param = layoutParams as FrameLayout.LayoutParams
            param.apply {
                width = scaleSize
                height = scaleSize
                marginStart = DpPxUtils.dp2Px(this@ClassroomTabletActivity, 18) - scaleSize / 2
                topMargin = DpPxUtils.dp2Px(this@ClassroomTabletActivity, 28) - scaleSize / 2
            }
            // Reassigning layoutParams makes the view apply the changed size and margins.
            layoutParams = param
        }
    }

    override fun onPaintLineColorChange(color: Int) {
        findViewById<View>(R.id.vPaintColor)?.run {
            setBackgroundColor(color)
        }
    }

    /**
     * Stored so the eraser popup can read it through its callback, and so the default size is no
     * longer applied once a real size has arrived.
     */
    override fun onEraserSizeChange(size: Int) {
        mEraserSize = size
        mEraserMenuHolder?.setEraserSize(size)
    }

    /**
     * Swaps the paint button icon to match the shape style; an unknown style keeps the old icon,
     * and the paint button becomes the selected mode either way.
     */
    override fun onPaintLineMode(style: Int) {
        Logger.info("BaseRoomActivity", "onPaintLineMode, style:$style")
        findViewById<ImageView>(R.id.ivBrushPaintMode)?.run {
            if (style == IToolEventListener.PaintPenStyle.RECTANGLE.value) {
                findViewById<ImageView>(R.id.ivBrushPaintMode)?.setImageResource(R.drawable.ndrtc_tablet_brush_paint_rectangle_selector)
            } else if (style == IToolEventListener.PaintPenStyle.STRAIGHT_LINE.value) {
                findViewById<ImageView>(R.id.ivBrushPaintMode)?.setImageResource(R.drawable.ndrtc_tablet_brush_paint_straightline_selector)
            } else if (style == IToolEventListener.PaintPenStyle.LINE.value) {
                findViewById<ImageView>(R.id.ivBrushPaintMode)?.setImageResource(R.drawable.ndrtc_tablet_brush_paint_line_selector)
            } else if (style == IToolEventListener.PaintPenStyle.CIRCLE.value) {
                findViewById<ImageView>(R.id.ivBrushPaintMode)?.setImageResource(R.drawable.ndrtc_tablet_brush_paint_circle_selector)
            }
            setModeButtonSelected(findViewById(R.id.ivBrushPaintMode))
        }
    }

    override fun onInputTextMode() {
        setModeButtonSelected(findViewById(R.id.ivBrushFontMode))
    }

    override fun onSelectionMode() {
        setModeButtonSelected(findViewById(R.id.ivBrushSelection))
    }

    override fun onCanvasDragMode() {
        setModeButtonSelected(findViewById(R.id.ivBrushDragCanvas))
    }

    override fun onEraserMode() {
        setModeButtonSelected(findViewById(R.id.ivBrushEraserMode))
    }

    override fun onLaserPointerMode() {
        setModeButtonSelected(findViewById(R.id.ivBrushLaserPointer))
    }

    /**
     * Ignores the start of a history sync. When syncing ends, the menu visibility update is posted
     * to run later, and the isFinishing check skips it if the activity is closing by then.
     */
    override fun onSyncHistoryState(syncing: Boolean) {
        if (syncing) {
            return
        }
        findViewById<LinearLayout>(R.id.llBrushMenuContainer).post {
            if (isFinishing) {
                return@post
            }
            findViewById<LinearLayout>(R.id.llBrushMenuContainer)?.run {
                visibility = if (isMenuEnable()) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * The six brush mode buttons, collected lazily on the first mode change.
     */
    private val modeGroup = ArrayList<View>()

    /**
     * Selects modeBtn and deselects the other five; a view outside the group leaves all six
     * unselected. Delete shape is enabled only while selection mode is the selected one.
     */
    private fun setModeButtonSelected(modeBtn: View) {
        if (modeGroup.isEmpty()) {
            modeGroup.add(findViewById(R.id.ivBrushPaintMode))
            modeGroup.add(findViewById(R.id.ivBrushFontMode))
            modeGroup.add(findViewById(R.id.ivBrushSelection))
            modeGroup.add(findViewById(R.id.ivBrushDragCanvas))
            modeGroup.add(findViewById(R.id.ivBrushEraserMode))
            modeGroup.add(findViewById(R.id.ivBrushLaserPointer))
        }
        modeGroup.forEach {
            it.isSelected = it == modeBtn
        }

        findViewById<ImageView>(R.id.ivBrushDeleteShape)?.run {
            isEnabled = this@ClassroomTabletActivity.findViewById<ImageView>(R.id.ivBrushSelection).isSelected
        }
    }

    /**
     * Returns false without a brush; otherwise the brush decides, given whether a current
     * participant exists and is authorized.
     */
    private fun isMenuEnable(): Boolean {
        val currentBrush = brush ?: return false
        val participant: Participant? = ConferenceManager.getInstance().inConferenceService.currentParticipant
        return currentBrush.isMenuEnable(participant != null && participant.authorized)
    }

    override fun getLayoutId(): Int {
        return R.layout.ndrtc_tablet_classroom_activity
    }

    /**
     * Keeps the participant list button's selected state equal to the list's visibility whenever
     * its layout changes; other ids only reach the base handler.
     */
    override fun onSomethingLayoutChanged(id: String, layout: Layout) {
        super.onSomethingLayoutChanged(id, layout)
        when (id) {
            Constants.PARTICIPANT_LIST_ID -> {
                findViewById<ImageView>(R.id.tvParticipantList)?.isSelected = layout.isVisible
            }
        }
    }

    /**
     * Removing the list deselects its button.
     */
    override fun onSomethingRemoved(id: String) {
        super.onSomethingRemoved(id)
        when (id) {
            Constants.PARTICIPANT_LIST_ID -> {
                findViewById<ImageView>(R.id.tvParticipantList)?.isSelected = false
            }
        }
    }

    /* </ 参会人 > */

    override val isParticipantListVisible: Boolean get() {
        // False when the list view or its layout is missing.
        return manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID)?.layout?.isVisible ?: false
    }

    /**
     * Toggles the participant list. With no view, it needs the plugin (otherwise it shows a
     * developing toast) and an initialized manager (otherwise it logs a warning); it then creates
     * the item asynchronously and selects the button once the view is added. With a view present,
     * a visible list is hidden and the button deselected, while a hidden list is shown and the
     * button is left for onSomethingLayoutChanged to update.
     */
    fun onParticipantListClick(btn: View?) {

        // Hand-up tips are hidden on every toggle, before any early return.
        participantListMenuWidget?.hideHandUpTips()

        manager.everythingLayout.getSomethingView(Constants.PARTICIPANT_LIST_ID).run {
            if (this == null) {
                val plugin = manager.pluginManager.getPlugin(Constants.TYPE_PARTICIPANT_LIST) ?: run {
                    ToastUtils.developing()
                    return
                }
                // Checked after the plugin lookup, so a missing plugin still produces the toast
                // even when the manager is not ready.
                if (everythingManager?.initialized != true) {
                    Logger.warn("BaseRoomActivity", "everythingManager is not initialized")
                    return
                }
                // Set before createSomething, ahead of the getDefaultLayout call inside the
                // callback.
                plugin.setDefaultLayout(createParticipantListDefaultLayout())
                plugin.createSomething(object : Callback<Something> {
                    override fun call(data: Something) {
                        manager.addSomething(
                            plugin.createSomethingView(
                                this@ClassroomTabletActivity,
                                data,
                                plugin.getDefaultLayout(this@ClassroomTabletActivity, manager, data)
                            )
                        )
                        btn?.isSelected = true
                    }
                })
            } else {
                // action 6 hides the list, action 8 shows it again
                if (this@run.layout?.isVisible == true) {
                    doAction(6)
                    btn?.isSelected = false
                } else {
                    doAction(8)
                }
            }
        }
    }

    /**
     * Dispatches every menu tap by view id; a null view or an unknown id does nothing, and each
     * brush action is skipped while brush is null.
     */
    private val mFastClickListener: EasyClickListener = object : EasyClickListener() {
        override fun onEasyClick(btn: View?) {
            if (btn == null) {
                return
            }
            when (btn.id) {
                R.id.ivBrushDragCanvas -> {
                    brush?.setCanvasDragMode()
                }

                R.id.ivBrushSelection -> {
                    brush?.setShapeSelectionMode()
                }

                R.id.ivBrushPaintMode -> {
                    brush?.showPaintOptionModeSetting(btn, 1, 3, 0, -btn.height / 4)
                }

                R.id.ivBrushEraserMode -> {
                    // The holder reads mEraserSize through this callback, and its dismiss call
                    // closes the shared popup window.
                    if (mEraserMenuWindow == null) {
                        mEraserMenuHolder = ClassroomEraserMenuHolder(
                            this@ClassroomTabletActivity,
                            brush!!,
                            object : ClassroomEraserMenuHolder.ICallHost {
                                override fun dismiss() {
                                    mEraserMenuWindow?.dismiss()
                                }

                                override fun getEraserSize() = mEraserSize
                            })
                        mEraserMenuWindow = SmartCustomPopupWindow.Builder(this@ClassroomTabletActivity)
                            .setContentView(mEraserMenuHolder!!.menuView)
                            .build()
                        // The wrapped listener hands dismissal to eraserMenuDismissListener, which
                        // resets the eraser button from the brush state.
                        mEraserMenuWindow?.setOnDismissListener(OnSoftDismissListener(eraserMenuDismissListener))
                    }
                    mEraserMenuWindow?.showAtAnchorView(btn, 1, 0, 0, (-btn.height) / 4)
                    // Switches to the eraser only when not already in it; on a switch with no
                    // reported size yet, the brush gets a size of 40.
                    if (brush?.getStateMode() != 5) {
                        brush?.setEraserMode()
                        if (mEraserSize == -1) {
                            brush?.setEraserSize(40)
                        }
                    }
                    // The selected state mirrors whether the popup is actually showing.
                    btn.isSelected = mEraserMenuWindow?.isShowing() ?: false
                }

                R.id.ivBrushFontMode -> {
                    brush?.showFontOption(btn, 1, 3, 0, -btn.height / 4)
                }

                R.id.ivBrushInsertPicture -> {
                    brush?.insertPicture()
                }

                R.id.ivBrushDeleteShape -> brush?.deleteShape()
                R.id.ivBrushLaserPointer -> {
                    brush?.setLaserPointerMode()
                }

                R.id.ivSaveBlackboard -> {
                    // Saving needs the whiteboard plugin: without it a developing toast is shown,
                    // otherwise the plugin is cast to IBrush to save the board as a picture.
                    val plugin = manager.pluginManager.getPlugin("big-blackboard")
                    when (plugin == null) {
                        true -> ToastUtils.developing()
                        false -> {
                            (plugin as IBrush).saveToPicture()
                        }
                    }
                }

                R.id.tvParticipantList -> {
                    onParticipantListClick(btn)
                }

                R.id.ivMoreTools -> {
                    // Built once on the first tap; its dismissal deselects the tapped button, so
                    // the button stays selected only while the popup is open.
                    if (mToolBoxWidget == null) {
                        mToolBoxWidget = ToolboxWidget(toolboxAdapter)
                        mToolBoxWidget?.onDismissListener = object : PopupWindow.OnDismissListener {
                            override fun onDismiss() {
                                btn.isSelected = false
                            }
                        }
                    }
                    // Offset horizontally by the settings button's width and vertically by a third
                    // of the tapped button's height.
                    mToolBoxWidget?.showAtAnchor(
                        findViewById<ImageView>(R.id.ivMoreTools),
                        1,
                        4,
                        findViewById<ImageView>(R.id.ivSetting).width,
                        -btn.height / 3
                    )
                    btn.isSelected = true
                }

                R.id.ivSetting -> {
                    // Also built once, with dismissal clearing the button's selection; after
                    // showing, the selected state reflects whether the window is up.
                    if (mSettingWindow == null) {
                        mSettingWindow = SettingPopupWindow(
                            this@ClassroomTabletActivity,
                            this@ClassroomTabletActivity,
                        object : PopupWindow.OnDismissListener {
                            override fun onDismiss() {
                                btn.isSelected = false
                            }
                        })
                    }
                    mSettingWindow?.showAtAnchorView(btn, 1, 4, 0, -btn.height / 3)
                    btn.isSelected = mSettingWindow?.isShowing() ?: false
                }

                R.id.ivLeave -> {
                    // Leaving goes through the normal back handling rather than finishing
                    // directly.
                    onBackPressed()
                }
                else -> {}
            }
        }
    }
}
