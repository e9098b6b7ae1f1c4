/*
 * Shows a caller-supplied content view inside a Material bottom sheet dialog with an optional
 * title bar holding a back button, a title, an option item and a divider. A Builder copies its
 * settings into the fragment before it is shown. Until the views exist, the property setters
 * mostly just store values; onCreateView, initView and initValue later find the views and apply
 * what was stored. show registers rtcEngineEventHandler with the conference service and onDismiss
 * removes it, so the sheet closes itself after a completed reconnect or when the channel is left.
 * The sheet height comes from peekHeight and is recomputed after configuration changes or through
 * updateDialogHeight.
 */
package com.nd.rtc.client.ui.views.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ViewUtils
import com.nd.rtc.client.ui.views.widgets.KeyboardResizeWidget
import com.nd.rtc.client.ui.views.widgets.LinearLayoutEx
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CommonBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * These title bar views are looked up in onCreateView only when contentView is set; without a
     * content view they stay null and every setter or step that touches them does nothing.
     */
    private var backView: View? = null
    var titleTextView : TextView? = null
    private var optionTextView: TextView? = null
    private var dividerView: View?  = null

    /**
     * Setting this reapplies the whole title bar state through initTitleBar, so it also resets
     * title, back and divider visibility, not only its own flag.
     */
    var titleBarVisible = true
        set(value) {
            field = value
            initTitleBar()
        }
    /**
     * 标题
     */
    var title: String? = null
        set(value) {
            field = value
            titleTextView?.text = value
            // A null or empty title leaves the text view INVISIBLE, so it still takes its space in
            // the title bar.
            titleTextView?.visibility = if (value.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }

    private var disposable: Disposable? = null
    /**
     * 标题
     */
    var titleObservable: Observable<String>? = null
        set(value) {
            field = value
            // A null observable hides the title view with GONE here, while initValue uses
            // INVISIBLE when neither title source is set.
            titleTextView?.visibility = if (value == null) View.GONE else View.VISIBLE

            subscribeTitle(value)
        }

    /**
     * 显示返回按键
     */
    var back = true
        set(value) {
            field = value
            // back uses GONE here, but initValue and initTitleBar use INVISIBLE when it is false,
            // so after the next onStart a hidden back button keeps its space again.
            backView?.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * 显示分隔线
     */
    var divider = true
        set(value) {
            field = value
            dividerView?.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * 是否强制设置高度
     */
    var forceMatchParentHeight = false
    /**
     * 标题栏option drawable
     */
    var optionMenuIcon: Int? = null
        set(value) {
            field = value
            // A null icon maps to resource 0, which clears the right-hand drawable.
            optionTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, value ?: 0, 0)
        }
    /**
     * 标题栏option text
     */
    var optionMenuTitle: Int? = null
        set(value) {
            field = value
            // Trace: null leaves the option VISIBLE with its current text, 0 makes it INVISIBLE,
            // and any other id makes it VISIBLE and sets that string as its text.
            optionTextView?.visibility = if (value != null && value == 0) View.INVISIBLE else View.VISIBLE
            if (value != null && value != 0) optionTextView?.setText(value)
        }

    /**
     * 标题栏option监听
     */
    var optionMenuOnClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            optionTextView?.setOnClickListener(value)
        }

    fun setOptionMenuVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the option's space in the title bar.
        optionTextView?.visibility =  if (visible) View.VISIBLE else View.INVISIBLE
    }
    /**
     * 是否全屏模式，软键盘显示，隐藏标题栏
     */
    var softInputAdjustResize = false

    /**
     * 内容view需要设置的高度
     */
    var customPeekHeight = 0

    /**
     * 内容view需要设置的宽度
     */
    var customWidth = 0

    /**
     * 内容页面View
     */
    var contentView: View? = null
        private set

    private var bottomSheet: FrameLayout? = null

    /**
     * When false, initView's sheet callback forces a drag back to expanded unless the touch began
     * on the title bar.
     */
    var isDraggable = true

    var closeBySystem = false

    /**
     * Registered in show and removed in onDismiss. Both dismissals use dismissAllowingStateLoss,
     * so one that arrives after the host has saved its state does not throw.
     */
    var rtcEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {
        // Set by the reconnecting state and not reset here; a connected state dismisses only once
        // this has been set.
        var reconencting = false
        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            // 4: reconnecting, 3: connected
            if (state == 4) {
                reconencting = true
            }else if (state == 3 && reconencting) {
                Logger.info(TAG, "dismiss on reconnected")
                dismissAllowingStateLoss()
            }
        }
        override fun onLeaveChannel() {
            super.onLeaveChannel()
            //退出房间 需要关掉
            Logger.info(TAG, "dismiss onLeaveChannel")
            dismissAllowingStateLoss()
        }
    }
    var onDialogListener: IOnDialogListener? = null

    var backgroundDim = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme is chosen here from backgroundDim, because this method builds the dialog with
        // its theme passed directly rather than using the style set in onCreate.
        val dialog = BottomSheetDialog(context!!,
                if(backgroundDim) R.style.ndrtc_bottom_sheet_dim_dialog else R.style.ndrtc_bottom_sheet_dialog)

        // setLayerInsetStart and setLayerInsetTop need API 23, hence this version check and the
        // RequiresApi note on the method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWhiteNavigationBar(dialog)
        }

        return dialog
    }

    /**
     * 设置底部导航栏为白色
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun setWhiteNavigationBar(dialog: Dialog) {
        val window = dialog.window
        if (window != null) {
            // The reported display size is used as the inset that pushes the white layer past the
            // display area.
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            val dimDrawable = GradientDrawable()
            // ...底部白色一部分，上面黑色一部分
            val navigationBarBg = GradientDrawable()
            navigationBarBg.shape = GradientDrawable.RECTANGLE
            navigationBarBg.setColor(Color.WHITE)

            // Layer 0 is a GradientDrawable with no color set; layer 1, the white rectangle, is
            // drawn above it.
            val layers = arrayOf<Drawable>(dimDrawable, navigationBarBg)

            val windowBackground = LayerDrawable(layers)
            // Example in portrait with a reported height of 2000 px: the white layer is inset 2000
            // px from the top, so only window area below that line is white. In landscape, the
            // inset is taken from the start edge by the width instead.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                windowBackground.setLayerInsetStart(1, metrics.widthPixels)
            } else {
                windowBackground.setLayerInsetTop(1, metrics.heightPixels)
            }

            window.setBackgroundDrawable(windowBackground)
        }
    }

    /**
     * initView runs its setup only once, guarded by bottomSheet. initValue runs on every start;
     * onResume restores the title subscription that onPause disposes.
     */
    override fun onStart() {
        super.onStart()
        Logger.info(TAG, "onStart")
        // view!! relies on onCreateView having returned a view, which the fragment lifecycle does
        // before onStart.
        initView(view!!)
        initValue()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        Logger.info(TAG, "onAttachFragment")

    }

    internal var touchOnTitleBar = false
    private var titleBar: RelativeLayout? = null

    fun initView(v: View) {
        if (null == bottomSheet) {
            val dialog = dialog as BottomSheetDialog
            // Clearing the container's own background leaves only the inflated layout's background
            // visible.
            dialog.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
            bottomSheet = dialog.delegate.findViewById(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val p = bottomSheet!!.layoutParams as CoordinatorLayout.LayoutParams

                // width is customWidth or -1, which equals MATCH_PARENT; peekHeight is computed
                // here, before the sheet has been laid out.
                p.width = width
                p.height = peekHeight

                bottomSheet!!.layoutParams = p

                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // With dragging disabled, a drag that starts outside the title bar is
                        // forced back to expanded. A drag from the title bar, flagged by the touch
                        // listener set in onCreateView, is let through, so the sheet can still be
                        // pulled down.
                        if (!isDraggable) {
                            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                if (!touchOnTitleBar) {
                                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                }
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // With peekHeight 0 the collapsed position is the bottom edge. There
                        // slideOffset reaches 0, and it goes negative while hiding, so pulling the
                        // sheet fully down dismisses it instead of leaving it collapsed.
                        if (slideOffset <= 0) {
                            dismissAllowingStateLoss()
                            Logger.info(TAG, "onSlide dismissAllowingStateLoss")
                        }
                    }
                })
                // Opening expanded with a peek height of 0 leaves no partly visible resting state
                // between expanded and gone.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = 0

                backView?.setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(v: View?) {
                        Logger.info(TAG, "click backView")
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        dismissAllowingStateLoss()
                    }
                })
                // When set through the Builder, the option setters run before this view exists, so
                // the stored icon, title and listener are applied here. A title of 0 is skipped
                // rather than passed to setText.
                optionTextView?.run {
                    if (optionMenuIcon != null || optionMenuTitle != null) {
                        visibility = View.VISIBLE
                    }
                    optionMenuTitle?.takeIf { it != 0 }?.apply {
                        setText(this)
                    }
                    optionMenuIcon?.apply {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, this, 0)
                    }
                    setOnClickListener(optionMenuOnClickListener)
                }

                // Only in landscape does a shown keyboard hide the whole title bar; hiding the
                // keyboard restores it in either orientation.
                if (softInputAdjustResize) {
                    val context = bottomSheet!!.context

                    val keyboardResizeWidget = KeyboardResizeWidget(bottomSheet!!)
                    keyboardResizeWidget.listener = object : KeyboardResizeWidget.IKeyBoardListener {
                        override fun onShow() {
                            if (ScreenUtils.isLandscape(context)) {
                                titleBar?.visibility = View.GONE
                            }
                        }

                        override fun onHide() {
                            titleBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    private fun initValue() {
        // A null title leaves the view's existing text. The visibility below shows the view if
        // either a non-empty title or an observable is set.
        title?.let { titleTextView?.text = it }

        // Re-subscribes, so an observable set before the view existed now writes into the title
        // view.
        subscribeTitle(titleObservable)

        titleTextView?.visibility = if (!title.isNullOrEmpty() || titleObservable != null) View.VISIBLE else View.INVISIBLE
        backView?.visibility = if(back) View.VISIBLE else View.INVISIBLE
        dividerView?.visibility = if(divider) View.VISIBLE else View.GONE

        // initTitleBar repeats the visibility rules above and then overrides them when
        // titleBarVisible is false, so it must run last.
        initTitleBar()
    }

    private fun initTitleBar() {
        // For a hidden title bar, title and back become GONE and the bar shrinks to the
        // ndrtc_bootom_sheet_title_bar_slide_height dimension rather than vanishing; the divider
        // keeps its earlier visibility. The else branch restores the normal height.
        if (!titleBarVisible) {
            titleTextView?.visibility = View.GONE
            backView?.visibility = View.GONE
            titleBar?.apply {
                val lp = layoutParams
                if (lp != null) {
                    // Without an attached context, the height change is skipped and only the
                    // visibility changes apply.
                    this@CommonBottomSheetDialogFragment.context?.apply {
                        lp.height = resources.getDimensionPixelOffset(R.dimen.ndrtc_bootom_sheet_title_bar_slide_height)
                        titleBar?.layoutParams = lp
                    }
                }
            }
        } else {

            titleTextView?.visibility = if (!title.isNullOrEmpty() || titleObservable != null) View.VISIBLE else View.INVISIBLE
            backView?.visibility = if(back) View.VISIBLE else View.INVISIBLE
            dividerView?.visibility = if(divider) View.VISIBLE else View.GONE

            titleBar?.apply {
                val lp = layoutParams
                if (lp != null) {
                    this@CommonBottomSheetDialogFragment.context?.apply {
                        lp.height = resources.getDimensionPixelOffset(R.dimen.ndrtc_bottom_sheet_title_bar_height)
                        titleBar?.layoutParams = lp
                    }
                }
            }
        }
    }

    private fun subscribeTitle(titleObservable: Observable<String>?) {
        // Disposing the previous subscription first keeps at most one title source active, so
        // setting a new observable replaces the old one.
        disposable?.dispose()

        // Values are handed to the main thread before they touch the view. An error is only
        // logged; it ends that subscription and leaves the last title shown.
        disposable = titleObservable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer {
                    titleTextView?.text = it
                }, Consumer {
                    Logger.warn(TAG, "set title error:" + it.message, it)
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This sets the fragment's theme, but onCreateDialog passes its own theme to the dialog it
        // builds.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ndrtc_bottom_sheet_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        Logger.info(TAG, "onCreateView")
        // Inflated against the container without attaching to it; the returned root is placed by
        // the dialog framework.
        val rootView = inflater.inflate(R.layout.ndrtc_common_bottom_sheet_dialog, container, false)

        contentView?.let {
            val llContainer = rootView.findViewById<LinearLayoutEx?>(R.id.llContainer)
            // Records whether each touch falls inside the title bar's on-screen rectangle, for
            // initView's sheet callback, and always returns false. titleBar is assigned further
            // down in this block, before any touch can arrive.
            llContainer?.onDispatchKeyEventListener = object: LinearLayoutEx.IOnDispatchTouchEventListener {
                override fun onDispatchTouchEvent(event: MotionEvent): Boolean {
                    event?.apply {
                        val rect = Rect()
                        titleBar?.getGlobalVisibleRect(rect)
                        touchOnTitleBar = rect.contains(rawX.toInt(), rawY.toInt())
                    }

                    return false
                }
            }
            llContainer?.apply {
                // A view can have only one parent, so a content view still held by another parent
                // is detached first; otherwise addView would throw.
                if (it.parent != null && it.parent != this) {
                    (it.parent as ViewGroup).removeView(it)
                }

                // forceMatchParentHeight also makes peekHeight skip measuring, so the content
                // fills whatever height the sheet gets.
                if (forceMatchParentHeight) {
                    addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT))
                } else {
                    addView(it)
                }
            }

            titleBar = rootView.findViewById(R.id.rl_action_bar)
            backView = rootView.findViewById(R.id.iv_back)
            titleTextView = rootView.findViewById(R.id.tv_title)
            optionTextView = rootView.findViewById(R.id.tv_option)
            dividerView = rootView.findViewById(R.id.divider)
        }
        // Called whether or not a content view was set, after the title bar references are in
        // place, so a listener can adjust the fragment's views here.
        onDialogListener?.onCreateView(this)

        return rootView
    }

    /**
     * Pairs with the re-subscription in onResume.
     */
    override fun onResume() {
        super.onResume()
        subscribeTitle(titleObservable)
    }

    override fun onPause() {
        super.onPause()
        Logger.info(TAG, "onPause")

        disposable?.dispose()
        disposable = null
    }

    private val width: Int
        get() {
            // Example: a Builder without setWidth passes 0, so this returns -1, which is
            // MATCH_PARENT.
            if (customWidth>0) {
                Logger.info(TAG, "getWidth return customWidth:$customWidth")
                return customWidth
            }
            return -1
        }


    /**
     * A positive customPeekHeight wins. Otherwise, unless forceMatchParentHeight is set, the root
     * view is measured and its height capped at the screen height minus the status bar. With no
     * view or a forced height, the result is MATCH_PARENT in landscape and nine tenths of the
     * screen in portrait.
     */
    internal val peekHeight: Int
        get(){
            if (customPeekHeight>0) {
                Logger.info(TAG, "getPeekHeight return customPeekHeight:$customPeekHeight")
                return customPeekHeight
            }
            val heightPixels = resources.getDisplayMetrics().heightPixels
            if (!forceMatchParentHeight) {
                view?.run {
                    // measure(0, 0) passes UNSPECIFIED for both sides, so measuredHeight is the
                    // content's full wanted height. Example: a 2000 px screen, an 80 px status bar
                    // and content wanting 2500 px give min(1920, 2500) = 1920.
                    measure(0, 0)
                    var maxHeight = Math.min(heightPixels - ViewUtils.getStatusHeight(context), measuredHeight)
                    return maxHeight
                }
            }

            // Integer math: a 2000 px portrait screen gives 2000 - 200 = 1800; landscape returns
            // MATCH_PARENT (-1).
            return if (ScreenUtils.isLandscape(context!!)) ViewGroup.LayoutParams.MATCH_PARENT else heightPixels - heightPixels/10
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A new orientation changes the screen size that peekHeight uses, so the height is
        // recomputed after the next layout pass. The listener removes itself so it runs once per
        // change, and the navigation bar background is rebuilt from the new display metrics.
        // Nothing happens if initView has not yet found the sheet.
        bottomSheet?.run {
            viewTreeObserver
                    .addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                override fun onGlobalLayout() {
                                    val p = layoutParams as CoordinatorLayout.LayoutParams
                                    p.height = peekHeight
                                    this@run.layoutParams = p

                                    viewTreeObserver.removeOnGlobalLayoutListener(this)

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            setWhiteNavigationBar(dialog!!)
                                        }

                                }
                            }
                    )
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.info(TAG, "onDismiss")
        onDialogListener?.onDismiss(this, dialog)
        // Pairs with addHandler in show, so a dismissed sheet no longer receives connection
        // events.
        ConferenceManager.instance.inConferenceService.removeHandler(rtcEngineEventHandler)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // super.show commits normally and can throw, for example after the host has saved its
        // state; the fallback adds the fragment with commitAllowingStateLoss instead.
        try {
            super.show(manager!!, tag)
        } catch (e: Throwable) {
            Logger.warn(TAG, "show fail:" + e.message + " switch call commitAllowingStateLoss", e)
            val ft = manager!!.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
        // Registered after either path, so the handler is added whether the normal show or the
        // fallback was used.
        ConferenceManager.instance.inConferenceService.addHandler(rtcEngineEventHandler)
    }

    fun updateDialogHeight() {
        // Re-applies the current peekHeight to the sheet. Before initView has found the sheet,
        // bottomSheet is null and this does nothing.
        val lp = bottomSheet?.layoutParams
        lp?.height = peekHeight
        bottomSheet?.layoutParams = lp
    }

    /**
     * Defaults differ from the fragment's own: back and divider start false here, backgroundDim
     * starts true, and a width or peekHeight of 0 means automatic sizing. Most fields are
     * protected, so a subclass can read them.
     */
    open class Builder(val context: Context) {
        protected var contentView: View? = null
        protected var title: String? = null
        protected var titleObservable: Observable<String>? = null
        protected var optionMenuIcon: Int? = null
        protected var optionMenuTitle: Int? = null
        protected var back = false
        protected var divider = false
        protected var backgroundDim = true

        protected var forceMatchParentHeight = false
        protected var width = 0
        protected var peekHeight = 0
        protected var optionMenuOnClickListener: View.OnClickListener? = null
        protected var onDialogListener: IOnDialogListener? = null

        protected var softInputAdjustResize = false
        private var titleBarVisible = true


        fun setContentView(layoutResId: Int): Builder {
            // Inflated with a null parent, so layout params on the layout's root element are not
            // applied; onCreateView adds it with default or MATCH_PARENT params.
            this.contentView = LayoutInflater.from(context).inflate(layoutResId, null)
            return this
        }

        fun setContentView(view: View): Builder {
            this.contentView = view

            return this
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * Both title overloads can be set. The fragment then shows the string first, and the
         * observable's values replace it as they arrive.
         */
        fun setTitle(titleObservable: Observable<String>): Builder {
            this.titleObservable = titleObservable
            return this
        }

        fun setTitleBarVisible(visible: Boolean): Builder {
            this.titleBarVisible = visible
            return this
        }

        fun showTitleBarBack(back: Boolean): Builder {
            this.back = back
            return this
        }

        fun showTitleBarDivider(divider: Boolean): Builder {
            this.divider = divider
            return this
        }

        fun setOptionMenuIcon(optionMenuIcon: Int): Builder {
            this.optionMenuIcon = optionMenuIcon
            return this
        }

        fun setOptionMenuTitle(optionMenuTitle: Int): Builder {
            this.optionMenuTitle = optionMenuTitle
            return this
        }

        fun setOptionOnClickListener(listener: View.OnClickListener): Builder {
            optionMenuOnClickListener = listener
            return this
        }

        fun setOnDialogListener(listener: IOnDialogListener): Builder {
            onDialogListener = listener
            return this
        }

        fun setSoftInputAdjustResize(resize: Boolean): Builder {
            this.softInputAdjustResize = resize
            return this
        }

        fun setBackgroundDim(dim: Boolean): Builder {
            backgroundDim = dim
            return this
        }

        fun setForceMatchParentHeight(forceMatchParentHeight: Boolean): Builder {
            this.forceMatchParentHeight = forceMatchParentHeight
            return this
        }

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun setPeekHeight(peekHeight: Int): Builder {
            this.peekHeight = peekHeight
            return this
        }

        fun build(): CommonBottomSheetDialogFragment {
            // The fragment's setters update views that are still null at this point, so only the
            // stored values matter, apart from titleObservable, whose setter also subscribes. The
            // stored values are applied once the views exist.
            val dialog = CommonBottomSheetDialogFragment()
            dialog.contentView = contentView
            dialog.title = title
            dialog.back = back
            dialog.divider = divider
            dialog.titleObservable = titleObservable
            dialog.optionMenuIcon = optionMenuIcon
            dialog.optionMenuTitle = optionMenuTitle
            dialog.optionMenuOnClickListener = optionMenuOnClickListener
            dialog.onDialogListener = onDialogListener
            dialog.softInputAdjustResize = softInputAdjustResize
            dialog.backgroundDim = backgroundDim
            dialog.forceMatchParentHeight = forceMatchParentHeight
            dialog.customWidth = width
            dialog.customPeekHeight = peekHeight
            dialog.titleBarVisible = titleBarVisible

            return dialog
        }

    }

    /**
     * onCreateView has an empty default body, so implementers must supply only onDismiss, which
     * receives the fragment and its dialog.
     */
    interface IOnDialogListener {
        fun onCreateView(sheetDialogFragment: CommonBottomSheetDialogFragment){ }
        fun onDismiss(sheetDialogFragment: CommonBottomSheetDialogFragment, dialog: DialogInterface?)
    }

    companion object {
       const val TAG = "CommonBottomSheetDialogFragment"
    }
}
