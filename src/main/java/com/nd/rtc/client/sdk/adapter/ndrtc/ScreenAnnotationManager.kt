/*
 * Shows a full-screen drawing layer and a draggable annotation toolbar as overlay windows, and
 * removes them when the screen share ends. show() checks overlay permission. It then adds the
 * brush container (hidden) and the toolbar window, and stores the WindowManager, layout params and
 * Display. Dragging and width changes reuse those stored values later. Toolbar callbacks turn
 * ToolbarView actions into ToolEvents posted to the BrushView and switch the drawing layer between
 * GONE and VISIBLE. hide() tears everything down and nulls the views so a later show() can build
 * them again; it also runs when the engine reports screen sharing stopped with state 0.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.nd.brushsdk.BrushEventListener
import com.nd.brushsdk.BrushView
import com.nd.brushsdk.IBrushLifeCallback
import com.nd.brushsdk.JniBrush
import com.nd.brushsdk.event.EventType
import com.nd.brushsdk.event.RemoteMotionEvent
import com.nd.brushsdk.event.ToolEvent
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.ui.adapter.toolbar.ToolbarParams
import com.nd.rtc.client.ui.adapter.toolbar.ToolbarView
import com.nd.rtc.client.ui.adapter.toolbar.ToolbarView.ToolbarType
import com.nd.rtc.client.ui.floating.FloatWindowManager
import com.nd.rtc.logger.Logger

import java.lang.ref.WeakReference

/**
 * Construction initialises JniBrush and registers the share-state handler. A stopShareRunnable,
 * when given, replaces the engine's stopShare for the toolbar's stop button.
 */
class ScreenAnnotationManager(val context: Context, sdkEngine: SdkEngine? = null, stopShareRunnable: Runnable? = null) {
    /**
     * Held weakly, so registering the handler and the stopShare fallback do nothing once the
     * engine has been collected.
     */
    private val mSdkEngineWeakRef = WeakReference(sdkEngine)
    private var mWindowManager: WindowManager? = null
    private var mToolbarDragView: ToolbarDragView? = null
    private var mLayoutParams: WindowManager.LayoutParams? = null
    private var mToolbarView: ToolbarView? = null
    private var mBrushView: BrushView? = null
    private var mBrushViewContainer: FrameLayout? = null

    /**
     * Width1 is the toolbar width measured when it is first added, and Width2 is measured the
     * first time annotation starts. 0 means not yet measured. Toggling annotation swaps the window
     * width between the two, and neither is reset by hide().
     */
    private var mToolbarViewWidth1 = 0
    private var mToolbarViewWidth2 = 0

    /**
     * Captured in addToolbarView and read by the drag listener to clamp against the screen size.
     */
    private var mDisplay: Display? = null

    private val mEventHandler: IRtcEngineEventHandler = object : RtcEngineEventHandler() {
        override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
            super.onLocalShareStateChanged(shareType, state, error)
            if (shareType.type == ShareType.ShareTypeEnum.SCREEN) {
                if (state == 0) { //退出共享后隐藏标注栏
                    hide()
                }
            }
        }
    }

    private var mToolbarListener: ToolbarView.OnToolbarListener = object : ToolbarView.OnToolbarListener {
        // Last tool picked, null until the first onTypeChange. Only convertColor reads it, to
        // force highlighter transparency.
        var mToolbarType: ToolbarType? = null
        override fun onToolbarStatusChange(isStart: Boolean) {
            //启动/暂停标注功能
            toggleAnnotation(isStart)
        }

        override fun onTypeChange(type: ToolbarType) {
            // 文档标注 笔、荧光笔、橡皮擦、激光笔（手电筒）
            mToolbarType = type
            // Pen and highlighter post the same TOOL_LINE event and differ only by the alpha
            // convertColor applies. Types not listed post nothing.
            when (type) {
                ToolbarType.PEN -> {// 笔
                    val e = ToolEvent(EventType.TOOL_LINE, 0, 0, 0f, 0f)
                    mBrushView?.postToolEvent(e)
                }
                ToolbarType.HIGHLIGHTER -> {// 荧光笔
                    val e = ToolEvent(EventType.TOOL_LINE, 0, 0, 0f, 0f)
                    mBrushView?.postToolEvent(e)
                }
                ToolbarType.ERASER -> {// 橡皮擦
                    val e = ToolEvent(EventType.TOOL_ERASER, 0, 0, 0f, 0f)
                    mBrushView?.postToolEvent(e)
                }
                ToolbarType.SPOTLIGHT -> {// 激光笔（手电筒）
                    val e = ToolEvent(EventType.TOOL_LASER_RAIN_BOW, 0, 0, 0f, 0f)
                    mBrushView?.postToolEvent(e)
                }
                else -> {
                }
            }
        }

        override fun onToolParamsChange(params: ToolbarParams) {
            // Colour and width go as two separate TOOL_SET_PARAMS events. The property id is in
            // the second argument, and the value goes in the int slot for colour or the last float
            // slot for width.
            val colorEvent = ToolEvent(EventType.TOOL_SET_PARAMS, EventType.PropertyName.STROKE_COLOR.value, convertColor(params.color), -1f, 0f)
            mBrushView?.postToolEvent(colorEvent)

            val widthEvent = ToolEvent(EventType.TOOL_SET_PARAMS, EventType.PropertyName.STROKE_WIDTH.value, 0, -1f, params.lineWidth.toFloat())
            mBrushView?.postToolEvent(widthEvent)
        }

        // ARGB -> 0xAABBGGRR，荧光笔使用固定透明度
        private fun convertColor(color: Int): Int {
            val red = color shr 16 and 0xFF
            val green = color shr 8 and 0xFF
            val blue = color and 0xFF
            val alpha = if (mToolbarType == ToolbarType.HIGHLIGHTER) 0x88 else color shr 24 and 0xFF
            var hex = StringBuffer("0x").append(Integer.toHexString(alpha))
            val blueHex = Integer.toHexString(blue)
            hex = hex.append(if (blueHex.length == 1) "0$blueHex" else blueHex)
            val greenHex = Integer.toHexString(green)
            hex = hex.append(if (greenHex.length == 1) "0$greenHex" else greenHex)
            val redHex = Integer.toHexString(red)
            hex = hex.append(if (redHex.length == 1) "0$redHex" else redHex)
            return java.lang.Long.decode(hex.toString().uppercase()).toInt()
        }

        override fun undo() {
            val e = ToolEvent(EventType.TOOL_UNDO, 0, 0, 0f, 0f)
            mBrushView?.postToolEvent(e)
        }

        override fun clear() {
            val e = ToolEvent(EventType.KEY_CTRL_CLEAR, 0, 0, 0f, 0f)
            mBrushView?.postToolEvent(e)
        }

        // Prefers the caller's runnable. Otherwise it asks the engine, if still alive, to stop
        // sharing.
        override fun stopShare() {
            //执行关闭屏幕共享任务，关闭掉共享后该窗口会自动关闭
            if (stopShareRunnable != null) stopShareRunnable.run()
            else mSdkEngineWeakRef.get()?.stopShare()
        }
    }

    /**
     * Only logs. Motion and tool-change events from the brush are ignored.
     */
    private var mBrushEventListener: BrushEventListener = object : BrushEventListener() {
        override fun onMotionEvent(motionEvent: RemoteMotionEvent, currentStateType: Int) {
        }

        override fun onToolEventChange(toolEvent: ToolEvent, remote: Boolean) {
        }

        override fun onColorChange(uuid: String, eventType: Int, handle: Int, color: Int, remote: Boolean) {
            Logger.info("BrushEventListener", "onColorChange eventType =$eventType")
        }

        override fun onWidthChange(uuid: String, eventType: Int, handle: Int, width: Float, remote: Boolean) {
            Logger.info("BrushEventListener", "onWidthChange eventType =$eventType")
        }

        override fun onUndoRedoChanged(uuid: String, enableUndo: Boolean, enableRedo: Boolean, remote: Boolean) {
            Logger.info("BrushEventListener", "undo=$enableUndo, redo=$enableRedo")
        }

        override fun onClearChanged(uuid: String, enableClear: Boolean, remote: Boolean) {
            Logger.info("BrushEventListener", "onClearChanged enableClear =$enableClear")
        }

        override fun onUnGroupChanged(uuid: String, enableGroup: Boolean, enableUnGroup: Boolean, remote: Boolean) {
            Logger.info("BrushEventListener", "onUnGroupChanged enableGroup=$enableGroup, enableUnGroup=$enableUnGroup")
        }

        override fun onPageChanged(uuid: String, pageNo: Int, pageCount: Int, remote: Boolean) {
            Logger.info("BrushEventListener", "onPageChanged pageNo=$pageNo, pageCount=$pageCount")
        }
    }

    /**
     * Public and read only when addAnnotation builds the BrushView, so replacing it has effect
     * only before show().
     */
    var mBrushLifeCallback: IBrushLifeCallback = object : IBrushLifeCallback {
        override fun onInitComplete() {
            Log.d("IBrushLifeCallback", "onInitComplete")
        }
    }

    /**
     * -1 marks "no previous event in this gesture". The first scroll measures from the down event
     * e1, and later ones from the previous e2, so each call moves the window by the step since the
     * last call. onTouchEventUp clears the marker.
     */
    private var mGestureListener: ToolbarDragView.ToolbarScrollListener = object : ToolbarDragView.ToolbarScrollListener {
        var mLastRawX = -1f
        var mLastRawY = -1f
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val currentRawX: Int
            val currentRawY: Int

            // Drags are ignored while the toolbar is detached or its colour picker is showing.
            if (mToolbarDragView?.parent == null) {
                return true
            }
            if (mToolbarView?.colorView != null) {
                if (mToolbarView?.colorView?.visibility == View.VISIBLE)
                    return true
            }

            if (mLastRawX.toInt() == -1 || mLastRawY.toInt() == -1) {
                currentRawX = (e2.rawX - e1.rawX).toInt()
                currentRawY = (e2.rawY - e1.rawY).toInt()
            } else {
                currentRawX = (e2.rawX - mLastRawX).toInt()
                currentRawY = (e2.rawY - mLastRawY).toInt()
            }
            mLastRawX = e2.rawX
            mLastRawY = e2.rawY

            val width = mToolbarDragView?.width ?: 0

            val point = Point()
            mDisplay?.getSize(point)

            val lastX = mLayoutParams?.x ?: 0
            val lastY = mLayoutParams?.y ?: 0

            var tempRawX = currentRawX
            var tempRawY = currentRawY

            // Keeps the new x at least TOOLBAR_MARGIN from the left and right edges and y at least
            // TOOLBAR_MARGIN from the top. Example: screen 1080 wide, toolbar 300, x 760, step
            // +100 gives 760+300+100+16=1176>1080, so the step becomes 4 and x ends at 764.
            if (tempRawX + lastX - TOOLBAR_MARGIN < 0) {
                tempRawX = TOOLBAR_MARGIN - lastX
            }
            if (lastX + width + tempRawX + TOOLBAR_MARGIN > point.x) {
                tempRawX = point.x - lastX - width - TOOLBAR_MARGIN
            }

            if (tempRawY + lastY - TOOLBAR_MARGIN < 0) {
                tempRawY = TOOLBAR_MARGIN - lastY
            }

            // Offsets are absolute from the top-left because addViewToWindow sets LEFT|TOP
            // gravity.
            mLayoutParams?.x = tempRawX + lastX
            mLayoutParams?.y = tempRawY + lastY

            mWindowManager?.updateViewLayout(mToolbarDragView, mLayoutParams)
            return true
        }

        override fun onTouchEventUp() {
            mLastRawX = -1f
            mLastRawY = -1f
        }
    }

    /**
     * Does nothing if the toolbar already exists or overlay permission is missing. mWindowManager
     * must be set before both add calls, since addViewToWindow uses it.
     */
    fun show() {
        Logger.info(TAG, "show")
        if (context == null) {
            Logger.error(TAG, "hasn't been initialized")
            return
        }
        if (mToolbarView == null && FloatWindowManager.getInstance().checkPermission(context)) {
            mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            addAnnotation()
            addToolbarView()
        }
    }

    /**
     * Each step is null-guarded, so calling this with nothing shown only logs. Views are removed
     * from the window manager before the BrushView is destroyed. The fields are nulled because
     * show() rebuilds only when mToolbarView is null.
     */
    fun hide() {
        Logger.info(TAG, "hide")
        if (mToolbarView != null) {
            mToolbarView?.destroy()
        }
        if (mToolbarDragView != null) {
            mWindowManager?.removeView(mToolbarDragView)
        }
        if (mBrushViewContainer != null) {
            mWindowManager?.removeView(mBrushViewContainer)
        }
        mToolbarDragView = null
        mToolbarView = null
        mBrushViewContainer = null
        if (mBrushView != null) {
            mBrushView?.destroy()
        }
        mBrushView = null
    }

    /**
     * Runs after the property initialisers above, so mEventHandler already exists when it is
     * registered; placing this block before that property would register null.
     */
    init {
        JniBrush.init(context)
        mSdkEngineWeakRef.get()?.addHandler(mEventHandler)
    }

    /**
     * The drawing layer starts GONE so it takes no touches until annotation is turned on. If
     * addView throws, the container has no parent and isAnnotationStart stays false.
     */
    private fun addAnnotation() {
        mBrushView = BrushView(
                context,
                BUSINESS_ID,
                false,
                1800f,
                1000f,
                mBrushEventListener,
                mBrushLifeCallback
        )
        val fl = FrameLayout(context)
        fl.addView(mBrushView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        val lp = WindowManager.LayoutParams()
        lp.packageName = context.packageName
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        addViewToWindow(fl, lp)
        fl.visibility = View.GONE
        mBrushViewContainer = fl
    }

    /**
     * measure(0, 0) uses unspecified specs, which gives the toolbar its natural size for the
     * window. Example placement on 1080x1920 with a 300x120 toolbar: x = 1080-300-16 = 764, y =
     * 1920-400-120 = 1400.
     */
    private fun addToolbarView() {
        mToolbarDragView = ToolbarDragView(context)
        mToolbarView = ToolbarView(context)
        mToolbarView?.addColorView()
        mToolbarView?.addListener(mToolbarListener)
        mToolbarDragView?.addView(mToolbarView)
        mToolbarDragView?.measure(0, 0)// 先测量一次标注栏的宽度

        mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams?.width = mToolbarDragView?.measuredWidth ?: 0
        mLayoutParams?.height = mToolbarDragView?.measuredHeight ?: 0

        mToolbarViewWidth1 = mToolbarDragView?.measuredWidth ?: 0
        val point = Point()
        mDisplay = mWindowManager?.defaultDisplay
        mDisplay?.getSize(point)
        val screenWidth = point.x
        val screenHeight = point.y
        mLayoutParams?.x = screenWidth - mToolbarDragView!!.measuredWidth - TOOLBAR_MARGIN
        mLayoutParams?.y = screenHeight - 400 - mToolbarDragView!!.measuredHeight
        mToolbarDragView?.gestureDetectorListener = mGestureListener
        addViewToWindow(mToolbarDragView!!, mLayoutParams!!)
    }

    /**
     * NOT_FOCUSABLE leaves key input to the app behind, and NOT_TOUCH_MODAL passes touches outside
     * the window to windows behind. The overlay type depends on API level. An addView failure is
     * logged, not rethrown.
     */
    private fun addViewToWindow(view: View, layoutParams: WindowManager.LayoutParams) {
        layoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)
        layoutParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0新特性
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            //8.0以下
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }

        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.gravity = Gravity.LEFT or Gravity.TOP
        layoutParams.alpha = 1f

        try {
            mWindowManager?.addView(view, layoutParams)
        } catch (e: Exception) {
            Logger.error(TAG, "addView error", e)
        }
    }

    /**
     * The early returns skip the width update when the layer is already in the requested state.
     */
    private fun toggleAnnotation(isStart: Boolean) {
        if (isStart) {
            if (isAnnotationStart()) {//已经开启标注
                return
            }
            showAnnotation()
        } else {
            if (!isAnnotationStart()) {//已经关闭
                return
            }
            mBrushViewContainer?.visibility = View.GONE
        }
        // 更新工具条宽度
        updateLayoutParams(isStart)
    }

    /**
     * Counts as started only when the container is attached to a window and visible.
     */
    private fun isAnnotationStart(): Boolean {
        // 已经开启标注
        if (mBrushViewContainer?.parent != null && mBrushViewContainer?.visibility == View.VISIBLE) {
            return true
        }
        return false
    }

    private fun showAnnotation() {
        mBrushViewContainer?.visibility = View.VISIBLE
    }

    /**
     * Width2 is measured once, on the first start, and reused after that; stopping restores
     * Width1. The window layout is refreshed in both cases.
     */
    private fun updateLayoutParams(isStart: Boolean) {
        if (isStart) {
            if (mToolbarViewWidth2 == 0) {
                mToolbarDragView?.measure(0, 0)// 先测量一次标注栏的宽度
                mLayoutParams?.width = mToolbarDragView?.measuredWidth ?: 0
                mToolbarViewWidth2 = mToolbarDragView?.measuredWidth ?: 0
            } else {
                mLayoutParams?.width = mToolbarViewWidth2
            }
        } else {
            mLayoutParams?.width = mToolbarViewWidth1
        }
        mWindowManager?.updateViewLayout(mToolbarDragView, mLayoutParams)
    }

    companion object {
        private const val TAG = "ScreenAnnotationManager"
        /**
         * Gap in pixels kept between the toolbar and the screen edges, both when it is first
         * placed and while it is dragged.
         */
        const val TOOLBAR_MARGIN = 16
        const val BUSINESS_ID = 999
    }

}
