/*
 * Runs the landscape classroom screen on top of BaseRoomActivity: it hides the bottom UI before
 * creation, fixes the window to 16:9, and keeps a status bar holder that is rebuilt on each
 * initViews call. initEverythingManager builds the option menu items before the base
 * initialisation, then mounts the extend menu item onto the big-blackboard view once its plugin
 * hands back data. Side panels open in a drawer layer that is created lazily, kept hidden until a
 * drawer is added, and hidden again when the drawer closes. While a drawer is open, touches on the
 * menu column close it. leaveDispose releases the status bar and every menu item.
 */
package com.nd.rtc.client.ui.views.classroom

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.IPluginProvider
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.floating.ActivityFloatViewHolder
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.BaseConferenceActivity
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.base.BaseRoomActivity
import com.nd.rtc.client.ui.views.classroom.adapter.ClassroomCameraOnClick
import com.nd.rtc.client.ui.views.classroom.menu.ClassMenuItemBuilder
import com.nd.rtc.client.ui.views.classroom.menu.ClassRoomDrawerLayer
import com.nd.rtc.client.ui.views.classroom.menu.IMenuDrawerLayer
import com.nd.rtc.client.ui.views.classroom.menu.IOnInterceptTouchEvent
import com.nd.rtc.client.ui.views.classroom.menu.MenuContainer
import com.nd.rtc.client.ui.views.dialogs.OnBeforeLeaveListener
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel
import com.nd.rtc.client.ui.views.optionmenus.IExtendMenuItem
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.optionmenus.IMenuItemAttach
import com.nd.rtc.client.ui.views.optionmenus.IMenuItemBuilder
import com.nd.rtc.client.ui.views.optionmenus.OptionMenu
import com.nd.rtc.client.ui.views.widgets.statusbar.LandStatusBarHolder
import com.nd.rtc.client.ui.views.widgets.statusbar.RoomStatusBarHolder
import com.nd.rtc.logger.Logger

/**
 * The activity is its own drawer listener, touch-intercept listener, menu attach target, menu
 * context and status bar callback, so these roles all share the fields below.
 */
open class Classroom2Activity : BaseRoomActivity(), IMenuDrawerLayer
        , DrawerLayout.DrawerListener, IOnInterceptTouchEvent, IMenuItemAttach
        , IMenuContext, OnBeforeLeaveListener, RoomStatusBarHolder.ICallback {

    companion object {
        const val TAG = "Classroom2Activity"

        /**
         * Returns Classroom2RemoteActivity when the conference manager reports isStartAlone, and
         * this class otherwise.
         */
        fun getTargetActivityClass() : Class<out BaseConferenceActivity> {
            return if (ConferenceManager.getInstance().isStartAlone) {
                Classroom2RemoteActivity::class.java
            } else {
                Classroom2Activity::class.java
            }
        }
    }

    // Assigned on the first attachToMenu call. onDrawerOpened, onDrawerClosed and contentViewWidth
    // read it without an isInitialized check, so they rely on attachToMenu having run.
    lateinit var menuContainer: MenuContainer
    // Created only by getDrawerLayer. isDrawerOpen and closeDrawers check isInitialized first, so
    // querying or closing never creates the layer.
    lateinit var menuDrawerLayer: ClassRoomDrawerLayer
    // Stays null unless initEverythingManager found a non-null everythingManager, so getMenuItem
    // then returns null.
    var menuItems: List<IMenuItem>? =null
    private var rewardAnimation : RewardAnimation?  = null
    var statusBarHolder : LandStatusBarHolder? = null

    // For the current user's uid, a reward plays an animation whose player is created on first
    // use. For any other uid, it toasts that participant's display name, and does nothing if the
    // participant is not found.
    private val eventHandler = object : RtcEngineEventHandler() {
        override fun onReward(uid: String, value: Int, delta: Int) {
            super.onReward(uid, value, delta)
            if (uid == ConferenceManager.getInstance().inConferenceService.currentUid){
                if (rewardAnimation == null){
                    rewardAnimation = RewardAnimation(this@Classroom2Activity)
                }
                val rewardView = RewardAnimation.getView(uid)
                rewardAnimation?.play(rewardView)
            }else{
                val participant = ConferenceManager.getInstance()
                        .inConferenceService
                        .getParticipantById(uid)
                participant?.let {
                    ToastUtils.singleToast(this@Classroom2Activity
                            , getString(R.string.ndrtc_classroom_reward_tip, participant.displayName))
                }

            }
        }
    }

    private val pluginDialog : ClassroomPluginDialog by lazy {
        ClassroomPluginDialog(this)
    }

    // Evaluated on first access, so the video list container must exist by then or the non-null
    // assertion throws.
    override val onVideoItemDoubleClickListener: VideoListContainer.IOnVideoItemDoubleClickListener by lazy {
        ClassroomVideoDoubleClickListener(this, getVideoListContainer()!!)
    }

    override val onVideoItemClickListener: VideoListContainer.IOnVideoItemClickListener by lazy {
        object : VideoListContainer.IOnVideoItemClickListener {

            /**
             * The camera click handler is built lazily on the first item click and reused for
             * every later click.
             */
            private val cameraClick by lazy {
                ClassroomCameraOnClick(this@Classroom2Activity)
            }


            override fun onItemClick(view: View, participant: ParticipantViewModel) {
                cameraClick.onItemClick(view, participant)
            }
        }
    }

    override val onVideoItemMoveListener: VideoListContainer.IOnVideoItemMoveListener by lazy {
        ClassroomVideoMoveListener(this)
    }

    private fun getOptionMenuBuilder(): IMenuItemBuilder {
        return ClassMenuItemBuilder()
    }

    // The bottom UI is hidden before super.onCreate, so it is already gone when the base class
    // sets up the window.
    override fun onCreate(savedInstanceState: Bundle?) {
        //隐藏底部UI
        hideBottomUIMenu()
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        ScreenUtils.setWindowRatio(this, 16f / 9f)

        // Disposes any earlier holder so a repeated initViews call doesn't leave two status bar
        // holders active.
        statusBarHolder?.dispose()
        statusBarHolder = LandStatusBarHolder(this, findViewById(R.id.status_container), this)
    }

    override fun getLayoutId(): Int {
        return R.layout.ndrtc_classroom2_activity
    }

    override fun getPluginDialog(): IPluginDialog {
        return pluginDialog
    }

    // Adds this screen's reward handler after every handler the base class supplies.
    override val eventHandlerList: List<IRtcEngineEventHandler> get() {
        return listOf(
            *super.eventHandlerList.toTypedArray(),
            eventHandler
        )
    }

    // Menu items must exist before the base initialisation and the blackboard callback below,
    // because that callback looks for an IExtendMenuItem among them.
    override fun initEverythingManager() {
        //初始化扩展菜单
        if (everythingManager != null) {
            menuItems = OptionMenu.builder()
                .setMenuItemBuilder(getOptionMenuBuilder())
                .setMenuItemAttach(this)
                .build(this)
        }
        super.initEverythingManager()


        // Nothing is mounted when no plugin is registered as "big-blackboard".
        manager.pluginManager.getPlugin("big-blackboard")?.let { plugin ->
            val cb = object : Callback<Something> {
                // Adds the plugin's data to the manager, then looks up the "main-big-blackboard"
                // view. The step returns early when that view, an extend menu item, or the item's
                // view is missing.
                override fun call(data: Something) {
                    manager.addSomething(data)

                    everythingManager?.everythingLayout?.let { extendLayout ->
                        val bigBlackboardView: SomethingView<Something>? = extendLayout.getSomethingView("main-big-blackboard")
                        bigBlackboardView?.let {
                            val menuItem = menuItems?.firstOrNull { it is IExtendMenuItem } ?: return@let

                            val params = resources.getDimensionPixelSize(R.dimen.ndrtc_classroom_extend_menuitem_width).let {
                                FrameLayout.LayoutParams(it, it)
                            }
                            // Pins the button to the blackboard's bottom-end corner, using one
                            // padding value for both the end and bottom margins.
                            params.gravity = Gravity.END or Gravity.BOTTOM
                            resources.getDimensionPixelOffset(R.dimen.ndrtc_classroom_extend_menuitem_padding).let {
                                params.marginEnd = it
                                params.bottomMargin = it
                            }

                            // The view is detached from any previous parent first, because Android
                            // refuses to add a view that still has a parent.
                            val view = menuItem.getView(this@Classroom2Activity) ?: return@let
                            (view.parent as ViewGroup?)?.let { parent ->
                                parent.removeView(view)
                            }

                            // The largest z lets the button draw above the blackboard's other
                            // children.
                            view.z = Float.MAX_VALUE
                            view.setBackgroundResource(R.drawable.ndrct_classroom_extend_menu_bk)

                            bigBlackboardView.addView(view, params)

                            Logger.info(TAG, "add extentMenu")
                        }
                    }
                }
            }
            plugin.createSomething(cb)
        }
    }

    /**
     * 获取小窗口拖动区域
     */
    override fun getMinimizeDragArea(): ActivityFloatViewHolder.IDragArea {
        return dragArea
    }

    /**
     * 获取插件管理
     */
    override fun getPluginProvider(): IPluginProvider {
        return ClassroomPluginProvider(this, "class")
    }

    override fun createSyncDataManager(): SyncDataManager {
        return inConferenceService.conferenceLayoutFactory
            .classroomSomethingDelegate
            .createSyncDataManager(this, ClassroomRemoteInterceptor(this))
    }

    // Any open drawer is closed after the base disposal, so panels don't remain over the screen.
    override fun disposeEverythingManager() {
        super.disposeEverythingManager()
        closeDrawers()
    }

    override fun attachToMenu(items: List<IMenuItem>) {
        // The menu column is looked up once, on the first call.
        if (!this::menuContainer.isInitialized) {
            menuContainer = findViewById(R.id.ll_menu)
        }

        // Clearing first lets repeated calls replace the items instead of duplicating them.
        menuContainer.removeAllViews()

        items.forEach {
            val view = it.getView(this) ?: return@forEach

            // Views without their own params get zero height and weight 1, so in a vertical
            // LinearLayout they share the free height equally.
            val layoutParams = view.layoutParams
                ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                    , 0).apply {
                    weight = 1f
                }

            // Extend items are left out of the column, because initEverythingManager places them
            // on the big blackboard instead.
            when(it) {
                is IExtendMenuItem -> {
                    //扩展菜单特殊处理
                }
                else -> {
                    menuContainer.addView(view, layoutParams)
                }
            }

        }
    }

    override fun <T> getMenuItem(itemClass: Class<T>): IMenuItem? {
        return menuItems?.let {
            OptionMenu.findMenuItem(itemClass, it)
        }
    }

    // Takes the content width, subtracts the horizontal padding and the menu column. For example,
    // 1920 wide with 20 padding on each side and a 120 menu gives 1760. With no content view the
    // result is 0.
    override val contentViewWidth: Int get() {
        val contentView = activityContentView ?: return 0
        return (contentView.width - contentView.paddingStart - contentView.paddingEnd)
            .let {
                it - menuContainer.width
            }
    }

    // Builds the layer once as a full-size overlay whose end margin equals the menu width, leaving
    // the menu column uncovered. It starts GONE until addAndOpenDrawer shows it.
    private fun getDrawerLayer(): ClassRoomDrawerLayer {

        if (!this::menuDrawerLayer.isInitialized) {
            menuDrawerLayer = ClassRoomDrawerLayer(this).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT
                    , FrameLayout.LayoutParams.MATCH_PARENT
                )
                    .apply {
                        marginEnd = this@Classroom2Activity.resources.getDimensionPixelOffset(R.dimen.ndrtc_classroom_menu_width)
                        // rightMargin mirrors marginEnd, so the gap holds whether or not the
                        // layout resolves margins by direction.
                        rightMargin = marginEnd
                    }

                addDrawerListener(this@Classroom2Activity)
            }

            activityContentView?.addView(menuDrawerLayer)

            menuDrawerLayer.visibility = View.GONE
        }

        return menuDrawerLayer
    }

    override fun addAndOpenDrawer(drawerView: View, gravity: Int, width: Int) {
        val drawerLayer = getDrawerLayer()

        // The layer must be visible before a drawer opens in it, since onDrawerClosed sets it back
        // to GONE.
        if (View.VISIBLE != drawerLayer.visibility) {
            drawerLayer.visibility = View.VISIBLE
        }

        drawerLayer.addAndOpenDrawer(drawerView, gravity, width)
    }

    // Adding or removing a listener creates the drawer layer if it does not exist yet.
    override fun addDrawerListener(listener: DrawerLayout.DrawerListener) {
        getDrawerLayer().addDrawerListener(listener)
    }

    override fun removeDrawerListener(listener: DrawerLayout.DrawerListener) {
        getDrawerLayer().removeDrawerListener(listener)
    }

    override fun isDrawerOpen(): Boolean {
        return if (this::menuDrawerLayer.isInitialized) {
            // Only the drawer at the END edge counts as open.
            menuDrawerLayer.isDrawerOpen(GravityCompat.END)
        } else {
            false
        }
    }

    override fun closeDrawers() {
        if (this::menuDrawerLayer.isInitialized) {
            menuDrawerLayer.closeDrawers()
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

    }

    override fun onDrawerOpened(drawerView: View) {
        Logger.info(TAG, "onDrawerOpened")
        // While open, touches on the menu column reach onInterceptTouchEvent, which closes the
        // drawers.
        menuContainer.setOnInterceptTouchEvent(this)
    }

    override fun onDrawerClosed(drawerView: View) {
        Logger.info(TAG, "onDrawerClosed")
        // The layer is hidden and the intercept cleared, so the menu column handles touches
        // normally again.
        menuDrawerLayer.visibility = View.GONE

        menuContainer.setOnInterceptTouchEvent(null)
    }

    override fun onDrawerStateChanged(newState: Int) {

    }

    // The second argument is 0 when fromUser is true and 2 otherwise. The call does nothing if
    // mVideoListContainer is null.
    fun toggleVideoList(targetVideoListVisible: Boolean, fromUser:Boolean) {
        mVideoListContainer?.toggleVideoList(
            targetVideoListVisible,
            if (fromUser) 0 else 2
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) {
        Logger.info(TAG, "onInterceptTouchEvent")
        closeDrawers()
    }

    // Runs the base disposal first, then releases the status bar and each menu item.
    override fun leaveDispose() {
        super.leaveDispose()

        statusBarHolder?.dispose()

        //释放菜单
        menuItems?.forEach {
            it.dispose()
        }
    }

    // Uses the "started" string once the session is running, and the "start in" string before
    // that.
    override fun formatDurationString(durationTime: String, started: Boolean): String {
        return if (started) {
            getString(R.string.ndrtc_classroom_duration_started, durationTime)
        } else {
            getString(R.string.ndrtc_classroom_duration_start_in, durationTime)
        }
    }


    override fun formatConferenceId(conferenceId: String): String {
        return getString(R.string.ndrtc_conference_id, conferenceId)
    }

    // Matches the "class" mode passed to ClassroomPluginProvider.
    override fun getRoomMode(): String {
        return "class"
    }

    // Adds no overrides; getTargetActivityClass picks it when isStartAlone is true.
    class Classroom2RemoteActivity : Classroom2Activity()

    // Wraps container on first access, the first time getMinimizeDragArea is called.
    private val dragArea by lazy {
        ActivityFloatViewHolder.SimpleDragArea(container)
    }
}
