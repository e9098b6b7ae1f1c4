/*
 * Connects a full-screen blackboard view to the conference UI. It creates the single blackboard
 * object and its view, builds the brush menu button, the option container and three popups, and
 * turns toolbar actions into drawing calls on BigBlackboardView. Tool changes arriving through the
 * IToolEventListener callbacks go into five PublishSubjects. Each subject drops repeats, is
 * debounced for 300 ms and is then applied on the main thread to the menu icons, the option
 * holders and the external brushToolEventListener. brushStateMode keeps the latest mode number (1
 * paint line, 2 text, 3 selection, 4 canvas drag, 5 eraser, 6 laser pointer) and decides which
 * option button is redrawn. Host changes, authorization changes and the end of history sync decide
 * whether the menu and canvas touch are enabled, and onCreate must run first because it builds the
 * lateinit holders and subscribes the subjects.
 */
package com.nd.rtc.client.blackboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.nd.android.file.AndroidBuild
import com.nd.rtc.client.blackboard.menu.BrushExtendMenuItem
import com.nd.rtc.client.blackboard.menu.BrushMenuItem
import com.nd.rtc.client.blackboard.menu.IBrushMenuItem
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IDataFilter
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPhotoPicker
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.OnSyncCompleteListener
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.layout.everything.SyncDataManager
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.classroom.IScreenCast
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.adapter.SomethingConfigPlugin
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow
import com.nd.rtc.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.Pair
import org.json.JSONException
import org.json.JSONObject

/**
 * Plugin registered under the key "big-blackboard". It acts at once as sync listener,
 * activity-result receiver, tool event listener, panel and option host, brush controller and sync
 * data filter, so all of these roles share the fields below.
 */
class BigBlackboardPlugin : SomethingConfigPlugin("big-blackboard"), OnSyncCompleteListener, IOnActivityResult, IToolEventListener, DrawingPanelViewHolder.IOnClickListener, DrawingPanelViewHolder.IOnModeChangedListener, DrawingPanelViewHolder.ICallHost, BaseOptionViewHolder.ICallHost, IBrush, IDataFilter {

    /**
     * Placement of a popup relative to its anchor. The two gravity values are passed to
     * showAtAnchorView as given. The offsets are anchor width times xPercent and anchor width
     * times yPercent, so a 100 px wide anchor with xPercent -0.2 gets an x offset of -20.
     */
    class PopupShowConfig(val verticalGravity: Int, val horizontalGravity: Int, val xPercent: Float, val yPercent: Float)

    companion object {
        const val TAG = "BigBlackboardPlugin"
        /**
         * Fixed id of the one blackboard object made by createSomething, so every client refers to
         * the same board.
         */
        const val BID = "main-big-blackboard"
        /**
         * Request code given to the photo picker and matched again in onActivityResult.
         */
        const val REQUEST_CODE_PHOTO_PICKER = 0x1001
        /**
         * Debounce window in milliseconds, shared by all five setting subjects.
         */
        const val DEBOUNCE_TIMEOUT = 300L
    }

    /**
     * Conference event handler, added in onCreate and removed in onDestroy.
     */
    private var rtcEngineEventHandler: RtcEngineEventHandler? = null
    /**
     * The single blackboard view. createSomethingView builds it once and returns the same instance
     * afterwards. Every drawing action below does nothing while it is null.
     */
    private var bigBlackboardView: BigBlackboardView? = null
    /**
     * External listener set through setToolEventListener. It hears about debounced tool changes
     * after they have been applied locally.
     */
    private var brushToolEventListener: IToolEventListener? = null
    private var deleteOnClickListener: View.OnClickListener? = null
    private var paintOptionOnClickListener: View.OnClickListener? = null
    private var textOptionOnClickListener: View.OnClickListener? = null
    /**
     * Built in onCreate, so any callback that reaches this holder before onCreate throws.
     */
    private lateinit var paintOptionHolder: PaintOptionViewHolder
    private lateinit var fontOptionHolder: FontOptionViewHolder
    private var drawingPanelHolder: DrawingPanelViewHolder? = null
    /**
     * Shared option views, created lazily by getBrushDrawOptionContainer. The mode setters swap
     * them in and out of the option container.
     */
    private var ivDrawingOption: ImageView? = null
    private var textOption: TextView? = null
    /**
     * Popups are created lazily on first show. The dismiss methods check isInitialized before
     * touching them.
     */
    internal lateinit var paintOptionWindow: SmartCustomPopupWindow
    internal lateinit var fontOptionWindow: SmartCustomPopupWindow
    internal lateinit var drawPanelWindow: SmartCustomPopupWindow
    /**
     * photoPicker and screenCast are each filled on first use with the first implementation the
     * service loader returns.
     */
    lateinit var photoPicker: IPhotoPicker
    internal lateinit var screenCast: IScreenCast
    /**
     * Subscription to the unread count that drives the dot on the brush button. It is replaced on
     * every setMenuEnable call and reset to null when disposed.
     */
    private var linkDotDispose: Disposable? = null
    /**
     * Pending main-thread post from onSyncHistoryState. It is disposed before a new one is made.
     */
    private var setMenuDisposable: Disposable? = null

    /**
     * Brush button in the options menu, looked up in onCreate. It is null when the host context is
     * not an IMenuContext.
     */
    private var brushMenuItem:IBrushMenuItem? = null

    /**
     * Inputs from the tool callbacks. initSetting subscribes each one with distinctUntilChanged
     * and the debounce, and onDestroy completes them.
     */
    private val fontSizeSettingSubject = PublishSubject.create<Int>()
    private val fontColorSettingSubject = PublishSubject.create<Int>()
    private val lineSizeSettingSubject = PublishSubject.create<Int>()
    private val lineColorSettingSubject = PublishSubject.create<Int>()
    /**
     * Carries the mode number paired with a pen style. Only mode 1 uses the second value; the
     * other modes send 0.
     */
    private val modeSettingSubject = PublishSubject.create<Pair<Int, Int>>()

    /**
     * 画笔选项回调事件
     **/
    private val onPaintCheckedChange = object : BaseOptionViewHolder.IOnCheckedChangeListener {
        // Applies a choice from the paint popup straight to the view. Size, color and pen style
        // each go to their own setter.
        override fun onCheckedChange(data: BaseOptionViewHolder.Data) {
            when (data) {
                is BaseOptionViewHolder.SizeData -> bigBlackboardView?.doSetDrawingLineSize(data.dataVal)
                is BaseOptionViewHolder.ColorData -> bigBlackboardView?.doSetDrawingLineColor(data.dataVal)
                is BaseOptionViewHolder.PenStyle -> bigBlackboardView?.doSetPenStyle(data.dataVal)
            }
        }
    }

    /**
     * 字体选项回调事件
     **/
    private val onFontCheckedChange = object : BaseOptionViewHolder.IOnCheckedChangeListener {
        // Applies a choice from the font popup to the view. Only size and color are handled here;
        // other data kinds are ignored.
        override fun onCheckedChange(data: BaseOptionViewHolder.Data) {
            when (data) {
                is BaseOptionViewHolder.SizeData -> bigBlackboardView?.doSetFontSize(data.dataVal)
                is BaseOptionViewHolder.ColorData -> bigBlackboardView?.doSetTextColor(data.dataVal)
            }
        }
    }

    /**
     * 画笔状态
     */
    private var brushStateMode = -1

    /**
     * Holds the remote ids of the last completed sync. As a BehaviorSubject it replays the latest
     * value, so a view subscribed later in createSomethingView still learns of a sync that
     * finished before it existed.
     */
    private val syncCompletedSubject: BehaviorSubject<Set<String>> by lazy { BehaviorSubject.create<Set<String>>() }

    /**
     * Builds the option holders and the drawing panel, wires the click listeners and the
     * conference handler, then subscribes the setting subjects. The listeners refer to holders
     * created earlier in this method, so this order matters.
     */
    override fun onCreate(ctx: IContext) {
        super.onCreate(ctx)
        Logger.info(TAG, "onCreate this:${System.identityHashCode(this)}")

        // The brush SDK is initialized with the application context, not the activity.
        BrushSdk.initBrush(ctx.context.applicationContext)

        // setDefaultSizeVal returns the base builder type, hence the cast back to
        // PaintOptionViewHolder.Builder before the pen style is set. Pen size starts at 8.
        paintOptionHolder = (PaintOptionViewHolder.Builder(ctx.context)
                .setDefaultColorVal(ContextCompat.getColor(ctx.context, BigBlackboardView.DEFAULT_LINE_COLOR_RES_ID))
                .setDefaultSizeVal(8) as PaintOptionViewHolder.Builder)
                .setDefaultStyleVal(BigBlackboardView.DEFAULT_PEN_STYLE)
                .setOnCheckedChangeListener(onPaintCheckedChange)
                .setCallHost(this)
                .build()

        // Font options start at size 30 with the default font color resource.
        fontOptionHolder = FontOptionViewHolder.Builder(ctx.context)
                .setDefaultSizeVal(30)
                .setDefaultColorVal(ContextCompat.getColor(ctx.context, BigBlackboardView.DEFAULT_FONT_COLOR_RES_ID))
                .setOnCheckedChangeListener(onFontCheckedChange)
                .setCallHost(this)
                .build()

        // The panel starts with mode 1 checked. This is the same numbering that setPanelMode later
        // receives from the mode subject.
        drawingPanelHolder = DrawingPanelViewHolder.Builder(ctx)
                .setMenuClickListener(this)
                .setModeChangeListener(this)
                .setCallHost(this)
                .setCheckedMode(1)
                .build()

        brushMenuItem = getBrushMenuItem(ctx)

        // Clicking the brush button marks it selected and opens the drawing panel popup anchored
        // on it.
        brushMenuItem?.getView(ctx as IMenuContext)?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                v?.isSelected = true

                openDrawPanelWindow(ctx, v)
            }
        })

        // Shows the paint option popup beside the option container. Nothing happens if the
        // container cannot be found.
        paintOptionOnClickListener = object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                getBrushDrawOptionContainer(ctx)?.let {
                    getPaintOptionWindow(ctx.context, it).showAtAnchorView(it, optionShowConfig.verticalGravity, optionShowConfig.horizontalGravity, (it.width * optionShowConfig.xPercent).toInt(), (it.width * optionShowConfig.yPercent).toInt())
                }
            }
        }

        // Creates the font popup on first use, then shows it at the option container with the same
        // placement as the paint popup.
        textOptionOnClickListener = object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                if (!this@BigBlackboardPlugin::fontOptionWindow.isInitialized) {
                    fontOptionWindow = SmartCustomPopupWindow.Builder(ctx.context as Activity).setContentView(fontOptionHolder.optionView).build()
                }
                getBrushDrawOptionContainer(ctx)?.let {
                    fontOptionWindow.showAtAnchorView(it, optionShowConfig.verticalGravity, optionShowConfig.horizontalGravity, (it.width * optionShowConfig.xPercent).toInt(), (it.width * optionShowConfig.yPercent).toInt())
                }
            }
        }

        // In selection mode this becomes the option button's click action and deletes the selected
        // item.
        deleteOnClickListener = object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                bigBlackboardView?.doDelete()
            }
        }

        rtcEngineEventHandler = object : RtcEngineEventHandler() {
            override fun onHostChanged(uid: String, status: Boolean) {
                super.onHostChanged(uid, status)
                // Only changes concerning the local user matter here. The menu state is recomputed
                // from the participant's current authorization, and the panel is told about the
                // change.
                if (ConferenceManager.getInstance().inConferenceService.currentUid == uid) {
                    Logger.info(TAG, "onHostChanged uid:$uid, status:$status")
                    setMenuEnable(isMenuEnable(ConferenceManager.getInstance().inConferenceService.currentParticipant?.authorized == true))
                    drawingPanelHolder?.onHostChange(uid, status)
                }
            }

            override fun onOtherMessage(action: String, eventJData: JSONObject) {
                super.onOtherMessage(action, eventJData)
                // Snapshot messages from other clients are handed to the view as JSON. Other
                // actions are ignored.
                if (action == "blackboardSnap") {
                    bigBlackboardView?.onReceiveSnapData(eventJData)
                }
            }

            override fun onAuthorized(uid: String, status: Boolean) {
                super.onAuthorized(uid, status)
                // When the authorization feature is off, authorization events are ignored, since
                // isMenuEnable already treats everyone as allowed in that case.
                if (!ConferenceManager.getInstance().conferenceSettingsHelper.isAuthorizeEnable) {
                    return
                }
                if (uid == ConferenceManager.getInstance().inConferenceService.currentUid) {
                    setMenuEnable(isMenuEnable(status))
                    ConferenceManager.getInstance().inConferenceService.currentParticipant?.let {
                        // Hosts get no toast. Other users are told whether they gained or lost
                        // blackboard rights.
                        if (!it.isHost) {
                            if (status) {
                                ToastUtils.toast(R.string.ndrtc_blackboard_authorized_enable_hint)
                            } else {
                                ToastUtils.toast(R.string.ndrtc_blackboard_authorized_disenable_hint)
                            }
                        }
                    }
                }
            }
        }
        // The field was assigned just above, so it is non-null here.
        ConferenceManager.getInstance().inConferenceService.addHandler(rtcEngineEventHandler!!)
        // Subscribes the five setting subjects. Values sent before this point are lost, because a
        // PublishSubject does not replay.
        initSetting()
    }

    override fun onResume() {
        super.onResume()
        bigBlackboardView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        bigBlackboardView?.onPause()
    }

    /**
     * True when the local user is host, is authorized, or the authorization feature is off. For
     * example, a non-host with authorized false is still enabled if isAuthorizeEnable is false. A
     * missing participant counts as not host.
     */
    override fun isMenuEnable(authorized: Boolean): Boolean {
        val isHost = ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost
                ?: false
        val tenantAuthorize = !ConferenceManager.getInstance().conferenceSettingsHelper.isAuthorizeEnable

        Logger.info(TAG, "isMenuEnable isHost:$isHost, authorized:$authorized, tenantAuthorize:$tenantAuthorize")
        return isHost || authorized || tenantAuthorize
    }

    /**
     * Each subject gets its own independent subscription.
     */
    private fun initSetting() {
        initFontSizeSetting()
        initFontColorSetting()
        initLineColorSetting()
        initLineSizeSetting()
        initModeSetting()
    }

    private fun initModeSetting() {
        // distinctUntilChanged compares whole pairs, so changing pen style within mode 1 still
        // passes. Debounce keeps only the last pair of a burst: choosing paint and then text
        // within 100 ms applies text only.
        modeSettingSubject.distinctUntilChanged()
                .debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.info(TAG, "modeSettingSubject.subscribe " + it.first)
                    // The whole step, panel update included, is skipped when the host context is
                    // gone.
                    hostContext?.get()?.let { ctx ->
                        when (it.first) {
                            // Modes 1 to 4 update the menu icon and the option container, while 5
                            // and 6 only notify the listener. Any other number reaches
                            // setPanelMode alone.
                            1 -> {
                                setPaintLineMode(ctx, it.second)
                                brushToolEventListener?.onPaintLineMode(it.second)
                            }
                            2 -> {
                                setTextInputMode(ctx)
                                brushToolEventListener?.onInputTextMode()
                            }
                            3 -> {
                                setSelectionMode(ctx)
                                brushToolEventListener?.onSelectionMode()
                            }
                            4 -> {
                                setMoveMouseMode()
                                brushToolEventListener?.onCanvasDragMode()
                            }
                            5 -> {
                                brushToolEventListener?.onEraserMode()
                            }
                            6 -> {
                                brushToolEventListener?.onLaserPointerMode()
                            }
                        }
                        // Keeps the drawing panel's checked mode in step with the mode just
                        // applied.
                        drawingPanelHolder?.setPanelMode(it.first)
                    }
                }, {
                    // On error the same subject is subscribed again, so later values are still
                    // handled.
                    initModeSetting()
                    Logger.warn(TAG, "modeSettingSubject.onError msg=${it.message}")
                    it.printStackTrace()
                })
    }

    private fun initLineSizeSetting() {
        // Checks the size in the paint holder, redraws the option button (which only has an effect
        // in paint-line mode) and notifies the listener.
        lineSizeSettingSubject.distinctUntilChanged()
                .debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    paintOptionHolder.setSizeCheck(it)
                    setPaintLineOptionButton()
                    brushToolEventListener?.onPaintLineSizeChange(it)
                }, {
                    initLineSizeSetting()
                    Logger.warn(TAG, "initLineSizeSetting error=${it.message}")
                    it.printStackTrace()
                })
    }

    private fun initLineColorSetting() {
        // Updating the holder and the button needs a live host context. The listener is notified
        // even without one.
        lineColorSettingSubject.distinctUntilChanged()
                .debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ color ->
                    hostContext?.get()?.let {
                        // Logs the color without its alpha byte: 0xFF3366CC prints as #3366CC.
                        Logger.info(TAG, "lineColorSettingSubject.subscribe color:${String.format("#%06X", 0xFFFFFF and color)}")
                        paintOptionHolder.setColorCheck(color)
                        setPaintLineOptionButton()

                    }
                    brushToolEventListener?.onPaintLineColorChange(color)
                }, {
                    initLineColorSetting()
                    Logger.warn(TAG, "initLineColorSettting error=${it.message}")
                    it.printStackTrace()
                })
    }

    private fun initFontColorSetting() {
        // Same pattern as the line color, but for the font holder and the text option button.
        fontColorSettingSubject.distinctUntilChanged()
                .debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ color ->
                    hostContext?.get()?.let {
                        Logger.info(TAG, "fontColorSettingSubject.subscribe color:${String.format("#%06X", 0xFFFFFF and color)}")
                        fontOptionHolder.setColorCheck(color)
                        setTextOptionButton()
                    }
                    brushToolEventListener?.onFontColorChange(color)
                }, {
                    initFontColorSetting()
                    it.printStackTrace()
                    Logger.warn(TAG, "initFontColorSetting error:${it.message}")
                })
    }

    private fun initFontSizeSetting() {
        // The holder check and the listener call always run. The text button is refreshed only
        // while a host context exists.
        fontSizeSettingSubject.distinctUntilChanged()
                .debounce(DEBOUNCE_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fontOptionHolder.setSizeCheck(it)
                    hostContext?.get()?.let { setTextOptionButton() }
                    brushToolEventListener?.onFontSizeChange(it)
                }, {
                    initFontSizeSetting()
                    it.printStackTrace()
                    Logger.warn(TAG, "initFontSizeSetting error:${it.message}")
                })
    }

    /**
     * Stores the synced ids in the behavior subject, from which createSomethingView consumes them.
     */
    override fun onSyncCompleted(remoteIds: Set<String>) {
        Logger.info(TAG, "onSyncCompleted")
        syncCompletedSubject.onNext(remoteIds)
    }

    /**
     * Creates the one blackboard object with the fixed BID, a width-to-height ratio of 1.8 and the
     * big-blackboard business id. It is handed back through the callback synchronously.
     */
    override fun createSomething(done: Callback<Something>) {
        val data = BlackboardData(BID, "big-blackboard")
        data.data.WHRatio = 1.8f
        data.data.businessId = BlackboardData.BusinessId.BIG_BLACKBOARD.value
        done.call(data)
    }

    /**
     * The default layout fills the whole area (width and height 1f) at z-index 0 on the blackboard
     * layer.
     */
    override fun getInnerDefaultLayout(ctx: Context, manager: EverythingManager, data: Something): Layout {
        return Layout().apply {
            zIndex = 0
            height = 1f
            width = 1f
            layer = "layer_blackboard_id"
        }
    }

    /**
     * Later calls return the cached view and ignore the new data and layout.
     */
    override fun createSomethingView(ctx: IContext, data: Something, layout: Layout): SomethingView<out Something> {

        if (bigBlackboardView != null) {
            return bigBlackboardView as BigBlackboardView
        }

        // Forces full size, whatever size the caller passed in.
        layout.height = 1f
        layout.width = 1f

        bigBlackboardView = BigBlackboardView(ctx.context, data as BlackboardData, layout, this)
        Logger.info(TAG, "createSomethingView this:${System.identityHashCode(this)}, BigBlackboardView:${System.identityHashCode(bigBlackboardView)}, isVisible:${layout.isVisible}")

        // take(1) adds the menu at most once per view creation. The subscription ends with the
        // activity lifecycle, so ctx.context must be a LifecycleOwner.
        syncCompletedSubject.take(1)
                .compose(AutoDisposeObservableTransformer<Set<String>>(ctx.context as LifecycleOwner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 同步完成后，按需在白板上补充菜单按钮
                    if (layout.isVisible) {
                        // The field is read when the event arrives, so whatever instance it holds
                        // at that moment is used.
                        bigBlackboardView?.let { bigBlackboardView ->
                            setMenuItemIfNeed(ctx, bigBlackboardView)
                        }
                    }
                }, {
                    Logger.warn(TAG, "BigBlackboardPlugin syncCompletedSubject error:" + it.message)
                    it.printStackTrace()
                })

        if (!layout.isVisible) {
            // 不可见时先放入挂在 Activity 上的临时容器中
            val everythingLayout = ctx.manager.everythingLayout
            // The action listener reaches the everything layout through a weak reference, so the
            // view does not keep that layout alive.
            bigBlackboardView?.somethingViewActionListener = WeakReference(everythingLayout)
            val context: Context = ctx.context

            // This holder is added to the activity content at 2 by 1 pixels, and the view is
            // placed inside it at the same size. The view is attached to the window while it is
            // absent from the visible layout.
            val dropLateLayout = FrameLayout(context)
            (ctx.context as Activity).addContentView(dropLateLayout, ViewGroup.LayoutParams(2, 1))
            // The hierarchy listener only logs removals, which shows when the view is moved out of
            // this holder.
            dropLateLayout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?, child: View?) {
                }

                override fun onChildViewRemoved(parent: View?, child: View?) {
                    Logger.info(TAG, "onChildViewRemoved childCount:${dropLateLayout.childCount}")
                }

            })
            dropLateLayout.addView(bigBlackboardView, 2, 1)
        }
        return bigBlackboardView as BigBlackboardView
    }

    /**
     * Moves the brush button and the option container onto the blackboard itself, unless they
     * already have a parent. Any view that is already attached stays where it is.
     */
    internal fun setMenuItemIfNeed(context: IContext, blackboard: BigBlackboardView) {
        val ivSize = context.context.resources.getDimensionPixelSize(R.dimen.ndrtc_blackboard_extend_menu_size)
        // Margins come from the menu size: for an ivSize of 48 px, marginTop is 32 and marginEnd
        // is 16.
        val marginTop = 2 * ivSize / 3
        val marginEnd = ivSize / 3


        brushMenuItem?.let {
            it.getView(context as IMenuContext)?.let { view ->
                if (view.parent == null) {
                    Logger.info(TAG, "setMenuItemIfNeed add brush menu button")
                    // Once the button sits on the blackboard, the panel popup uses a smaller
                    // leftward offset: -0.2 of the anchor width instead of -0.7.
                    drawingShowConfig = PopupShowConfig(4, 1, -0.2f, 0f)

                    // Replaces the click listener set in onCreate with one that opens the panel at
                    // this button, using the new placement.
                    view.setOnClickListener(object : EasyClickListener() {
                        override fun onEasyClick(v: View?) {
                            v?.isSelected = true

                            openDrawPanelWindow(context, v)
                        }
                    })

                    view.setBackgroundResource(R.drawable.ndrct_blackboard_extend_menu_bk2)
                    // Maximum z keeps the button drawn above the blackboard content.
                    view.z = Float.MAX_VALUE
                    val laParams = FrameLayout.LayoutParams(ivSize, ivSize)
                    // Both views are centered vertically at the end edge. The topMargin here and
                    // the bottomMargin on the option container push them apart around the center
                    // line.
                    laParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    laParams.topMargin = marginTop
                    laParams.marginEnd = marginEnd

                    blackboard.addView(view, laParams)

                    // With the brush button on the blackboard, the panel's toolbox is hidden.
                    drawingPanelHolder?.setToolboxVisible(false)
                }
            }
        }

        getBrushDrawOptionContainer(context)?.let {
            if (it.parent == null) {
                Logger.info(TAG, "setMenuItemIfNeed add option button")
                // Switches option popups from their default placement to the same config the
                // drawing panel uses.
                optionShowConfig = PopupShowConfig(4, 1, -0.2f, 0f)
                it.setBackgroundResource(R.drawable.ndrct_blackboard_extend_menu_bk2)
                it.z = Float.MAX_VALUE
                // Added to bigBlackboardView. When this method is called from createSomethingView,
                // that is the same instance as blackboard.
                bigBlackboardView?.addView(it, FrameLayout.LayoutParams(ivSize, ivSize).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    bottomMargin = marginTop
                    this.marginEnd = marginEnd
                })
            }
        }
    }

    /**
     * Rebuilds blackboard data from its synced JSON. JSON errors propagate to the caller.
     */
    @Throws(JSONException::class)
    override fun parseSomething(id: String, something: JSONObject): Something {
        return BlackboardData.deserialize(id, something)
    }

    /**
     * This plugin depends on the default layer plugin.
     */
    override fun getDependOnPluginComponents(): List<String> {
        return listOf(Constants.LAYER_DEFAULT)
    }

    /**
     * Sets the text-input icon, clears the corner badge and puts the text option view into the
     * option container. The container lookup creates textOption if needed, so it is non-null when
     * added.
     */
    private fun setTextInputMode(ctx: IContext) {
        Logger.debug(TAG, "setTextInputMode")
        brushMenuItem?.setButtonImage(R.drawable.ndrtc_blackboard_textinput_selector)
        brushMenuItem?.setCornerImage(null)
        getBrushDrawOptionContainer(ctx)?.let {
            it.visibility = View.VISIBLE
            it.removeAllViews()
            it.addView(textOption, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Only has an effect when brushStateMode is already 2. The mode callbacks set it right
        // after queueing, and this runs after the debounce, so it normally is.
        setTextOptionButton()
    }

    private fun setTextOptionButton() {
        Logger.debug(TAG, "setTextOptionButton")
        // The text button shows the checked font size as text, colored with the checked font
        // color. In any other mode it is left untouched.
        if (brushStateMode != 2) {
            Logger.info(TAG, "setTextOptionButton brushStateMode != INPUT_TEXT_MODE brushStateMode:$brushStateMode")
            return
        }
        textOption?.let {
            it.text = fontOptionHolder.checkedSize.toString()
            fontOptionHolder.findDataByValue(fontOptionHolder.getColorList(), fontOptionHolder.checkedColor)?.let { data -> it.setTextColor(data.dataVal) }
        }
    }

    /**
     * Selection mode reuses the image option view as a delete button with a centered delete icon.
     */
    private fun setSelectionMode(ctx: IContext) {
        Logger.debug(TAG, "setSelectionMode")
        brushMenuItem?.setButtonImage(R.drawable.ndrtc_blackboard_selection_selector)
        brushMenuItem?.setCornerImage(null)

        getBrushDrawOptionContainer(ctx)?.let {

            it.visibility = View.VISIBLE

            ivDrawingOption?.let { ivDrawingOption ->
                ivDrawingOption.setOnClickListener(deleteOnClickListener)
                ivDrawingOption.scaleType = ImageView.ScaleType.CENTER
                ivDrawingOption.setImageResource(R.drawable.ndrtc_blackboard_tool_delete)
                it.removeAllViews()
                it.addView(ivDrawingOption, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /**
     * Puts the image option view back with the paint popup as its click action, redraws it,
     * records the pen style in the paint holder and sets the matching corner badge. Styles other
     * than rectangle, straight line, line and circle keep the previous badge.
     */
    private fun setPaintLineMode(ctx: IContext, style: Int) {
        Logger.debug(TAG, "setPaintLineMode")
        brushMenuItem?.setButtonImage(R.drawable.ndrtc_blackboard_paint_selector)

        getBrushDrawOptionContainer(ctx)?.let {

            it.visibility = View.VISIBLE
            it.removeAllViews()

            ivDrawingOption?.let { ivDrawingOption ->
                it.addView(ivDrawingOption, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                ivDrawingOption.setOnClickListener(paintOptionOnClickListener)
            }
        }
        setPaintLineOptionButton()
        paintOptionHolder.setPenStyle(style)

        if (style == IToolEventListener.PaintPenStyle.RECTANGLE.value) {
            brushMenuItem?.setCornerImage(ContextCompat.getDrawable(ctx.context, R.drawable.ndrtc_blackboard_rectangle_small_selector))
        } else if (style == IToolEventListener.PaintPenStyle.STRAIGHT_LINE.value) {
            brushMenuItem?.setCornerImage(ContextCompat.getDrawable(ctx.context, R.drawable.ndrtc_blackboard_straightline_small_selector))
        } else if (style == IToolEventListener.PaintPenStyle.LINE.value) {
            brushMenuItem?.setCornerImage(ContextCompat.getDrawable(ctx.context, R.drawable.ndrtc_blackboard_line_small_selector))
        } else if (style == IToolEventListener.PaintPenStyle.CIRCLE.value) {
            brushMenuItem?.setCornerImage(ContextCompat.getDrawable(ctx.context, R.drawable.ndrtc_blackboard_circle_small_selector))
        }
    }

    private fun setPaintLineOptionButton() {
        Logger.debug(TAG, "setPaintLineOptionButton")
        if (brushStateMode != 1) {
            Logger.info(TAG, "setPaintLineOptionButton brushStateMode != PAINT_LINE_MODE brushStateMode:$brushStateMode")
            return
        }

        ivDrawingOption?.let { ivDrawingOption ->
            val maxLineSize = 50
            //选项渲染
            val padding = (maxLineSize - paintOptionHolder.checkedSize) * ivDrawingOption.context.resources.displayMetrics.densityDpi / 480
            ivDrawingOption.setPadding(padding, padding, padding, padding)
            ivDrawingOption.scaleType = ImageView.ScaleType.FIT_XY
            // The image is the drawable of the checked color entry. Nothing changes if that color
            // is not in the list.
            paintOptionHolder.findDataByValue(paintOptionHolder.getColorList(), paintOptionHolder.checkedColor)?.let { data -> ivDrawingOption.setImageResource(data.drawableResId) }
        }
    }

    /**
     * Drag mode hides the option container, keeping its space, and empties it.
     */
    private fun setMoveMouseMode() {
        brushMenuItem?.setButtonImage(R.drawable.ndrtc_blackboard_mouse_move_selector)
        brushMenuItem?.setCornerImage(null)

        hostContext?.get()?.let { ctx ->
            getBrushDrawOptionContainer(ctx)?.let {
                it.visibility = View.INVISIBLE
                it.removeAllViews()
            }
        }
    }

    /**
     * Under scoped storage only read access is requested; otherwise write access is requested as
     * well.
     */
    private fun getAblumnPermission(ctx: Context): Array<out String> {
        return if (AndroidBuild.isScopedStorage(ctx)) {
            arrayOf<String>("android.permission.READ_EXTERNAL_STORAGE")
        } else {
            arrayOf<String>("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }

    /**
     * Applies the enabled state to the option container, canvas touch, popups and panel. For hosts
     * it also refreshes the unread dot subscription.
     */
    private fun setMenuEnable(enabled: Boolean) {
        Logger.info(TAG, "setMenuEnable enabled: $enabled")
        hostContext?.get()?.let { ctx ->
            brushMenuItem?.let {
                it.getView(ctx as IMenuContext)?.let {
                    // The previous unread subscription is dropped before deciding whether to make
                    // a new one, so non-hosts end up with none.
                    linkDotDispose?.dispose()
                    // For hosts, the unread count drives the dot on the brush button. It is
                    // debounced 150 ms, and the field is cleared when the subscription is
                    // disposed.
                    ConferenceManager.getInstance().inConferenceService.currentParticipant?.let { participant ->
                        if (participant.isHost) {
                            //更新点
                            linkDotDispose = ConferenceManager.getInstance().inConferenceService.inConferenceLinkController.unReadObservable()
                                    .debounce(150, TimeUnit.MILLISECONDS)
                                    .doOnDispose { linkDotDispose = null }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ unRead ->
                                        brushMenuItem?.setDotVisibility(unRead)
                                    }, {
                                        Logger.warn(TAG, "getUnReadObservable onError: " + it.message)
                                    })
                        }
                    }
                }
            }
            // When disabled, the option container becomes invisible rather than gone.
            getBrushDrawOptionContainer(ctx)?.let {
                val visible = if (enabled) View.VISIBLE else View.INVISIBLE
                Logger.info(TAG, "setMenuEnable getBrushDrawOptionContainer visible:$visible")
                it.visibility = visible
            }
        }
        // These steps run even without a host context. Touch follows the flag, all popups close
        // and the panel refreshes its authorized items.
        bigBlackboardView?.setEnableTouch(enabled)
        optionDismiss()
        panelDismiss()
        drawingPanelHolder?.updateAuthorizedMenu()
    }

    /**
     * Handles only a successful photo-picker result. The picked image's Uri arrives in the
     * remote_url extra, and its width and height default to 0 when missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_PHOTO_PICKER -> {
                        if (data != null) {
                            data.getParcelableExtra<Uri>("remote_url")?.let {
                                val width = data.getIntExtra("width", 0)
                                val height = data.getIntExtra("height", 0)
                                bigBlackboardView?.doInsertPhoto(it, width, height)
                            } ?: Logger.warn(TAG, "photo pick result PHOTO_REMOTE_URL is null")
                        } else {
                            Logger.warn(TAG, "photo pick result data is null")
                        }
                    }
                }
            }
        }
    }

    /**
     * Completing the subjects ends their subscriptions, so later tool callbacks have no effect.
     * After that the handler, the pending post and the unread subscription are released, and the
     * view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        drawingPanelHolder?.dispose()
        fontColorSettingSubject.onComplete()
        fontSizeSettingSubject.onComplete()
        lineSizeSettingSubject.onComplete()
        lineColorSettingSubject.onComplete()
        modeSettingSubject.onComplete()

        rtcEngineEventHandler?.let { ConferenceManager.getInstance().inConferenceService.removeHandler(it) }
        setMenuDisposable?.dispose()
        linkDotDispose?.dispose()
        bigBlackboardView?.onDestroy()
        Logger.info(TAG, "BigBlackboardPlugin onDestroy this:${System.identityHashCode(this)}")
    }

    /**
     * Tool callbacks only queue values; the debounced subscribers set up in initSetting do the
     * work.
     */
    override fun onFontSizeChange(size: Int) {
        Logger.debug(TAG, "onFontSizeChange size:$size")
        fontSizeSettingSubject.onNext(size)
    }

    override fun onFontColorChange(color: Int) {
        Logger.debug(TAG, "onFontColorChange size:$color")
        fontColorSettingSubject.onNext(color)
    }

    override fun onPaintLineSizeChange(size: Int) {
        Logger.debug(TAG, "onPaintLineSizeChange size:$size")
        lineSizeSettingSubject.onNext(size)
    }

    override fun onPaintLineColorChange(color: Int) {
        Logger.debug(TAG, "onPaintLineColorChange color:$color")
        lineColorSettingSubject.onNext(color)
    }

    /**
     * Eraser size bypasses the subjects and goes straight to the listener.
     */
    override fun onEraserSizeChange(size: Int) {
        Logger.info(TAG, "onEraserSizeChange, size:${size}")
        brushToolEventListener?.onEraserSizeChange(size)
    }

    /**
     * Queues mode 1 with the pen style, then records the mode. The subscriber runs after the
     * debounce, so it sees the new brushStateMode.
     */
    override fun onPaintLineMode(style: Int) {
        Logger.debug(TAG, "onPaintLineMode, style:${style}")
        modeSettingSubject.onNext(Pair(1, style))
        brushStateMode = 1
    }

    /**
     * Text mode, like the other non-paint modes, sends 0 as the unused second value.
     */
    override fun onInputTextMode() {
        modeSettingSubject.onNext(Pair(2, 0))
        brushStateMode = 2
    }

    override fun onSelectionMode() {
        modeSettingSubject.onNext(Pair(3, 0))
        brushStateMode = 3
    }

    override fun onCanvasDragMode() {
        modeSettingSubject.onNext(Pair(4, 0))
        brushStateMode = 4
    }

    override fun onEraserMode() {
        modeSettingSubject.onNext(Pair(5, 0))
        brushStateMode = 5
    }

    override fun onLaserPointerMode() {
        modeSettingSubject.onNext(Pair(6, 0))
        brushStateMode = 6
    }

    /**
     * When history sync ends, the menu state is recomputed on the main thread, and a post still
     * pending from an earlier call is cancelled first. The listener hears about both the start and
     * the end.
     */
    override fun onSyncHistoryState(isSyncing: Boolean) {
        if (!isSyncing) {
            setMenuDisposable?.dispose()
            setMenuDisposable = SchedulersUtils.runOnMainThread(Runnable {
                setMenuEnable(isMenuEnable(ConferenceManager.getInstance().inConferenceService.currentParticipant?.authorized == true))
            })
        }
        brushToolEventListener?.onSyncHistoryState(isSyncing)
    }

    /**
     * 获取画笔菜单项
     */
    private fun getBrushMenuItem(ctx: IContext): IBrushMenuItem? {
        // Only an IMenuContext holds menu items; otherwise there is no brush button.
        if (ctx is IMenuContext) {
            return ctx.getMenuItem(BrushMenuItem::class.java) as IBrushMenuItem
        }
        return null
    }

    /**
     * Returns the option container from the extend menu item, or null when the context is not an
     * IMenuContext or has no such item. As a side effect it creates textOption and ivDrawingOption
     * once, from this context.
     */
    private fun getBrushDrawOptionContainer(ctx: IContext): ViewGroup? {
        if (ctx is IMenuContext) {
            ctx.getMenuItem(BrushExtendMenuItem::class.java)?.let {
                if (textOption == null) {
                    textOption = TextView(ctx.context).apply {
                        this.gravity = Gravity.CENTER
                        setOnClickListener(textOptionOnClickListener)
                    }
                }
                if (ivDrawingOption == null) {
                    ivDrawingOption = ImageView(ctx.context)
                }
                return it.getView(ctx) as ViewGroup
            }
        }
        return null
    }

    override fun onSave(button: View?) {
        doSaveToPicture()
    }

    /**
     * Requests storage permissions on the activity and saves the drawing as a PNG only if they are
     * granted.
     */
    private fun doSaveToPicture() {
        hostContext?.get()?.let { ctx ->
            PermissionUtils.request(ctx.context as FragmentActivity, *getAblumnPermission(ctx.context))
                    .subscribe {
                        if (it) {
                            bigBlackboardView?.doSaveBrushToPng()
                        }
                    }
        }
    }

    /**
     * Resolves the screen cast implementation once. If none is registered it logs and returns
     * without casting.
     */
    override fun onScreenCast(button: View?) {
        hostContext?.get()?.let { ctx ->
            if (!this::screenCast.isInitialized) {
                val screenCasts = ServiceLoaderUtils.getFromServiceLoader(IScreenCast::class.java)
                if (screenCasts.isNotEmpty()) {
                    screenCast = screenCasts[0]
                } else {
                    Logger.warn(TAG, "can't found IScreenCast impl!!")
                    return
                }
            }
            screenCast.start(ctx)
        }
    }

    override fun onCamera(button: View?) {
        pickPictureAndInsert()
    }

    /**
     * The photo picker is resolved the same way. With this plugin as receiver, the result returns
     * through onActivityResult with REQUEST_CODE_PHOTO_PICKER.
     */
    private fun pickPictureAndInsert() {
        hostContext?.get()?.let { ctx ->
            if (!this::photoPicker.isInitialized) {
                val photoPickers = ServiceLoaderUtils.getFromServiceLoader(IPhotoPicker::class.java)
                if (photoPickers.isNotEmpty()) {
                    photoPicker = photoPickers[0]
                } else {
                    Logger.warn(TAG, "can't found IPhotoPicker impl!!")
                    return
                }
            }
            photoPicker.startPhotoPickerForResult(ctx, REQUEST_CODE_PHOTO_PICKER, true, this)
        }
    }

    override fun onClear(button: View?) {
        // Logs a UI event before the canvas is cleared.
        Logger.event(UIEvent.createClearBlackboardEvent())
        bigBlackboardView?.doClear()
    }

    /**
     * The window is built once, and its dismiss listener is bound only to the anchor of that first
     * call. anchorView must be non-null. Offsets follow drawingShowConfig: a 60 px anchor with
     * xPercent -0.2 gives x -12.
     */
    internal fun openDrawPanelWindow(ctx: IContext, anchorView: View?) {
        if (!this::drawPanelWindow.isInitialized) {
            drawPanelWindow = SmartCustomPopupWindow.Builder(ctx.context as Activity)
                    .setContentView(drawingPanelHolder!!.panelView)
                    .build()

            anchorView?.let {
                drawPanelWindow.setOnDismissListener(OnDismissListenerImpl(it))
            }
        }
        drawPanelWindow.showAtAnchorView(anchorView!!, drawingShowConfig.verticalGravity, drawingShowConfig.horizontalGravity, (anchorView.width * drawingShowConfig.xPercent).toInt(), (anchorView.width * drawingShowConfig.yPercent).toInt())
    }

    /**
     * Maps the panel's mode choice to view actions: 1 reapplies the checked pen style, 2 text, 3
     * select, 4 drag. Other modes do nothing here.
     */
    override fun onModeChanged(mode: Int) {
        when (mode) {
            1 -> {
                bigBlackboardView?.doSetPenStyle(paintOptionHolder.checkedStyle)
            }
            2 -> {
                bigBlackboardView?.doTextMode()
            }
            3 -> {
                bigBlackboardView?.doSelect()
            }
            4 -> {
                bigBlackboardView?.doMoveMouseMode()
            }
        }
    }

    /**
     * Dismisses whichever option popups have been created.
     */
    override fun optionDismiss() {
        if (this::fontOptionWindow.isInitialized) {
            fontOptionWindow.dismiss()
        }
        if (this::paintOptionWindow.isInitialized) {
            paintOptionWindow.dismiss()
        }
    }

    override fun panelDismiss() {
        if (this::drawPanelWindow.isInitialized) {
            drawPanelWindow.dismiss()
        }
    }

    /**
     * Uses the same rule as the menu, based on the local participant's authorization.
     */
    override fun isBrushMenuEnable(): Boolean {
        return isMenuEnable(ConferenceManager.getInstance().inConferenceService.currentParticipant?.authorized == true)
    }

    /**
     * The brush button view for the current host context. It needs both the menu item and a host
     * that is an IMenuContext.
     */
    override val anchor: View get() {
        return brushMenuItem!!.getView(hostContext?.get() as IMenuContext)!!
    }

    /**
     * Default placements. setMenuItemIfNeed replaces both once the buttons sit on the blackboard.
     */
    private var drawingShowConfig = PopupShowConfig(4, 1, -0.7f, 0f)
    private var optionShowConfig = PopupShowConfig(1, 1, 1f, -0.25f)

    /**
     * Creates the paint popup from the activity on the first request and reuses it afterwards.
     */
    private fun getPaintOptionWindow(ctx: Context, anchorView: View): SmartCustomPopupWindow {
        if (!this::paintOptionWindow.isInitialized) {
            paintOptionWindow = SmartCustomPopupWindow.Builder(ctx as Activity).setContentView(paintOptionHolder.optionView).build()
        }
        return paintOptionWindow
    }

    /**
     * Creates the font popup on the first request and reuses it afterwards.
     */
    private fun getFontOptionWindow(ctx: Context): SmartCustomPopupWindow {
        if (!this::fontOptionWindow.isInitialized) {
            fontOptionWindow = SmartCustomPopupWindow.Builder(ctx as Activity).setContentView(fontOptionHolder.optionView).build()
        }
        return fontOptionWindow
    }

    override fun setShapeSelectionMode() {
        bigBlackboardView?.doSelect()
    }

    override fun setCanvasDragMode() {
        bigBlackboardView?.doMoveMouseMode()
    }

    /**
     * If the anchor is not selected yet, pen mode is applied first with the checked style; then
     * the popup opens.
     */
    override fun showPaintOptionModeSetting(anchorView: View, verticalGravity: Int, horizontalGravity: Int, x: Int, y: Int) {
        if (!anchorView.isSelected) {
            bigBlackboardView?.doSetPenStyle(paintOptionHolder.checkedStyle)
        }
        getPaintOptionWindow(anchorView.context, anchorView).showAtAnchorView(anchorView, verticalGravity, horizontalGravity, x, y)
    }

    override fun setEraserMode() {
        bigBlackboardView?.doSetEraser()
    }

    override fun setLaserPointerMode() {
        bigBlackboardView?.doSetLaserPointer()
    }

    /**
     * If the anchor is not selected yet, text mode is applied first; then the font popup opens.
     */
    override fun showFontOption(anchorView: View, verticalGravity: Int, horizontalGravity: Int, x: Int, y: Int) {
        if (!anchorView.isSelected) {
            bigBlackboardView?.doTextMode()
        }
        getFontOptionWindow(anchorView.context).showAtAnchorView(anchorView, verticalGravity, horizontalGravity, x, y)
    }

    override fun insertPicture() {
        pickPictureAndInsert()
    }

    override fun deleteShape() {
        bigBlackboardView?.doDelete()
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    override fun setToolEventListener(toolEventListener: IToolEventListener) {
        this.brushToolEventListener = toolEventListener
    }

    override fun saveToPicture() {
        doSaveToPicture()
    }

    override fun setEraserSize(size: Int) {
        bigBlackboardView?.doSetEraserSize(size)
    }

    override fun clearCanvas() {
        bigBlackboardView?.doClear()
    }

    /**
     * Latest mode number set by the mode callbacks, or -1 before any mode is chosen.
     */
    override fun getStateMode(): Int = brushStateMode

    /**
     * Returns true to skip online data sent by the local user that has no items. For example,
     * {"data":{"items":[]}} and JSON without a data object both count as 0 items and are skipped.
     * Offline data and data from other users always pass.
     */
    override fun dataFilter(dataSource: Int, data: JSONObject, from: String?): Boolean {
        if (dataSource == SyncDataManager.DataSource.ONLINE.value && from == ConferenceManager.getInstance().inConferenceService.currentUid) {
            if ((data.optJSONObject("data")?.optJSONArray("items")?.length() ?: 0) <= 0) {
                Logger.info(TAG, "dataFilter skip data:$data")
                return true
            }
        }
        return false
    }
}
