/*
 * Shows a content view as an overlay inside the activity's own view tree, not in a separate
 * window. A full-size FrameLayout is added to the android.R.id.content container, and the content
 * sits inside it at a spot set by the frame's left and top padding. All three show methods detach
 * and re-add the views and measure the content the same way; they differ only in how they compute
 * that padding, with showAtAnchorView using calculateY and calculateX. A touch-down outside the
 * content calls dismiss, as does the back key while the frame has focus. contentView must be
 * assigned, as Builder.build does, before any show call or dismiss.
 */
package com.nd.rtc.client.ui.views.widgets.popupwindow

import android.app.Activity
import android.graphics.Rect
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.ContentFrameLayout
import com.nd.rtc.client.ui.utils.ScreenUtils

/**
 *
 * 支持放到view的指定位置，支持偏移量设置。
 * 有单独的key监听，key返回返回键时，能正常dismiss
 * 如果在任一activity内想实现full screen的popup窗口，可以调用{@link showInScreenCenter()}函数来显示。该函数默认居中显示
 * 调用完后记得关闭
 */
open class SmartCustomPopupWindow(val activity: Activity) {
    /**
     * Lateinit: reading it before it is assigned throws, and that includes the safe-call reads in
     * the show methods and dismiss.
     */
    lateinit var contentView : View
    /**
     * A value above zero is used as an exact pixel size; WRAP_CONTENT, MATCH_PARENT or zero makes
     * the show methods place the popup by its measured wrap size.
     */
    var width = WindowManager.LayoutParams.WRAP_CONTENT
    var height = WindowManager.LayoutParams.WRAP_CONTENT
    /**
     * Set by showAtAnchorView and cleared by dismiss; the touch listener reads it to tell whether
     * a press landed on the anchor.
     */
    private var anchor : View? = null
    private var mOffsetX = 0
    private var mOffsetY = 0
    /**
     * Created on first use. It is added at MATCH_PARENT size, so its listeners see touches
     * anywhere in the content container.
     */
    private val popupView : FrameLayout by lazy {
        FrameLayout(activity).apply {
            setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // This runs only while the frame holds focus, which requestFocusIfFocusable
                    // gives only to a focusable popup.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss()
                        return true
                    }
                    return false
                }
            })
            setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // Only the press-down is checked; returning false lets the frame's normal
                    // touch handling run.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val rect = Rect()
                        // The content's visible bounds are compared with the raw pointer position
                        // to decide whether the press fell inside the popup.
                        contentView.getGlobalVisibleRect(rect)
                        val contentRect = rect.contains(event.rawX.toInt(), event.rawY.toInt())
                        if (!contentRect) {
                            var anchorRect : Rect? = null
                            // The anchor bounds are read before dismiss, because dismiss sets
                            // anchor to null.
                            anchor?.let {
                                anchorRect = Rect()
                                it.getGlobalVisibleRect(anchorRect)
                            }
                            dismiss()
                            // A focusable popup consumes an outside press that lands on the
                            // anchor, so the anchor does not receive that press; any other outside
                            // press only dismisses and returns false.
                            if (isFocusable && anchorRect != null && anchorRect!!.contains(event.rawX.toInt(), event.rawY.toInt())) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            })
        }
    }
    var isFocusable = true
    private var mVerticalGravity = 2
    private var mHorizontalGravity = 1
    companion object {
        /**
         * Turns a size constant into a measure spec. For example, 300 gives EXACTLY 300, while
         * WRAP_CONTENT gives UNSPECIFIED, so the content reports its natural size.
         */
        fun makeDropDownMeasureSpec(measureSpec: Int): Int {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), getDropDownMeasureSpecMode(measureSpec))
        }

        fun getDropDownMeasureSpecMode(measureSpec: Int): Int {
            return if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
                View.MeasureSpec.UNSPECIFIED
            } else {
                View.MeasureSpec.EXACTLY
            }
        }
    }

    /**
     * Walks up the parent chain and returns the parent of the first ContentFrameLayout found. It
     * returns null when it reaches a view with no parent.
     */
    private fun getDecorView(currentView: View?) : View? {
        var parent = currentView?.parent
        if (parent is ContentFrameLayout) {
            return parent.parent as View
        } else if (parent != null) {
            return getDecorView(parent as View)
        } else {
            return null
        }
    }

    /**
     * 在某个view附近显示popup window
     *
     * verticalGravity: 相对anchor view在Y轴上的位置
     *      0 显示窗口在垂直方向与anchor view中心对齐
     *      1 显示窗口在anchor view的上方，上方空间不足时改为4
     *      2 显示窗口在anchor view的下方，下方空间不足时改为3
     *      3 显示窗口顶端与anchor view顶端对齐
     *      4 显示窗口底端与anchor view底端对齐
     *
     * horizontalGravity: 相对anchor view在X轴上的位置（从左到右布局时）
     *      0 显示窗口在水平方向与anchor view中心对齐
     *      1 显示窗口在anchor view的左侧
     *      2 显示窗口在anchor view的右侧
     *      3 显示窗口左端与anchor view左端对齐
     *      4 显示窗口右端与anchor view右端对齐
     */
    fun showAtAnchorView(anchorView: View, verticalGravity: Int, horizontalGravity: Int, x : Int, y: Int) {
        // Stored for the outside-touch check in popupView's listener.
        this.anchor = anchorView
        val parent : View = getDecorView(anchorView) ?: activity.window.decorView
        // Despite its name, this holds the content container inside the decor view, not the decor
        // view itself.
        val decorView : ViewGroup = parent.findViewById(android.R.id.content)
        val newContentParent = contentView?.parent
        // A view can have only one parent, so the content is detached first; otherwise the addView
        // below would throw.
        newContentParent?.let { (newContentParent as ViewGroup).removeView(contentView) }
        // A repeat call reuses the frame when it is already in this container, and the content is
        // re-added either way.
        if (popupView.parent != decorView) {
            val parent1 = popupView.parent
            parent1?.let { (parent1 as ViewGroup).removeView(popupView) }
            decorView.addView(popupView, FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT)
        }
        popupView.addView(contentView, width, height)
        // Measuring is needed only when at least one dimension is not a fixed size.
        if (width <= 0 || height <= 0) {
            contentView.measure(makeDropDownMeasureSpec(WindowManager.LayoutParams.WRAP_CONTENT),
                    makeDropDownMeasureSpec(
                            WindowManager.LayoutParams.WRAP_CONTENT))
        }
        val realWidth = if (width > 0) width else contentView.measuredWidth
        val realHeight = if (height > 0) height else contentView.measuredHeight
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        mOffsetX = x
        mOffsetY = y
        mVerticalGravity = verticalGravity
        mHorizontalGravity = horizontalGravity
        val realVerticalGravity = when (verticalGravity) {
            1 -> {
                // Free space above the anchor. For example, anchor top 100, padding 0 and popup
                // height 150 give 100 < 150, so the popup is placed with its bottom on the
                // anchor's bottom (4).
                val realTopY = location[1] - decorView.paddingTop
                if (realTopY < realHeight) {
                    //no enough space for the vertical position
                    4
                } else {
                    1
                }
            }
            2 -> {
                // Free space below the anchor. For example, screen 1920, anchor top 1700, anchor
                // height 100 and popup height 200 give 1920 - 1800 = 120 < 200, so the popup is
                // placed with its top on the anchor's top (3).
                val screenHeight = anchorView.context.resources.displayMetrics.heightPixels
                val realBottomY = location[1] + anchorView.height + decorView.paddingBottom
                if (screenHeight - realBottomY < realHeight) {
                    //no enough space for the vertical position
                    3
                } else {
                    2
                }
            }
            else -> verticalGravity

        }
        // realX is the anchor's left edge and realY its bottom edge, both in container coordinates
        // and both already shifted by the offsets.
        val realX = location[0] - decorView.paddingStart + x
        val realY = location[1] + anchorView.height - decorView.paddingTop + y
        val yCoord = calculateY(anchorView, realVerticalGravity, realHeight, realY)
        val xCoord = calculateX(anchorView, horizontalGravity, realWidth, realX)
        // With the frame at MATCH_PARENT, its left and top padding act as the content's x and y
        // position.
        popupView.setPadding(xCoord, yCoord, 0 , 0)
        requestFocusIfFocusable()
    }

    /** 显示在屏幕中心 */
    fun showInScreenCenter() {
        val parent : View = activity.window.decorView
        val decorView : ViewGroup = parent.findViewById(android.R.id.content)
        val newContentParent = contentView?.parent
        newContentParent?.let { (newContentParent as ViewGroup).removeView(contentView) }
        if (popupView.parent != decorView) {
            (popupView.parent as? ViewGroup)?.removeView(popupView)
            decorView.addView(popupView, FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT)
        }
        popupView.addView(contentView, width, height)
        if (width <= 0 || height <= 0) {
            contentView.measure(makeDropDownMeasureSpec(WindowManager.LayoutParams.WRAP_CONTENT),
                    makeDropDownMeasureSpec(
                            WindowManager.LayoutParams.WRAP_CONTENT))
        }
        val realWidth = if (width > 0) width else contentView.measuredWidth
        val realHeight = if (height > 0) height else contentView.measuredHeight
        // Centred from the screen size. For example, a screen width of 1080 and a popup width of
        // 600 give 240. Container padding is not subtracted here.
        val realX = (ScreenUtils.getScreenWidth(activity) - realWidth) / 2
        val realY = (ScreenUtils.getScreenHeight(activity) - realHeight) / 2
        popupView.setPadding(realX, realY, 0 , 0)
        requestFocusIfFocusable()
    }

    fun showInScreen(verticalGravity: Int, horizontalGravity: Int, x : Int, y: Int) {
        val parent : View = activity.window.decorView
        val decorView : ViewGroup = parent.findViewById(android.R.id.content)
        val newContentParent = contentView?.parent
        newContentParent?.let { (newContentParent as ViewGroup).removeView(contentView) }
        if (popupView.parent != decorView) {
            (popupView.parent as? ViewGroup)?.removeView(popupView)
            decorView.addView(popupView, FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT)
        }
        popupView.addView(contentView, width, height)
        if (width <= 0 || height <= 0) {
            contentView.measure(makeDropDownMeasureSpec(WindowManager.LayoutParams.WRAP_CONTENT),
                    makeDropDownMeasureSpec(
                            WindowManager.LayoutParams.WRAP_CONTENT))
        }
        val realWidth = if (width > 0) width else contentView.measuredWidth
        val realHeight = if (height > 0) height else contentView.measuredHeight
        // 3 puts the popup on the left edge and 4 on the right edge; 0, 1, 2 and any other value
        // centre it.
        val realX : Int = when (horizontalGravity) {
            3 -> {
                0
            }
            4 -> {
                ScreenUtils.getScreenWidth(activity) - realWidth
            }
            else -> {
                (ScreenUtils.getScreenWidth(activity) - realWidth) / 2
            }
        }
        // Container padding is subtracted so a screen position maps to the frame's coordinates,
        // and then the caller's offset is added.
        val finalX = realX - decorView.paddingStart + x
        // Same rule vertically: 3 is the top edge, 4 is the bottom edge, and anything else is
        // centred.
        val realY : Int = when (verticalGravity) {
            3 -> {
                0
            }
            4 -> {
                ScreenUtils.getScreenHeight(activity) - realHeight
            }
            else -> {
                (ScreenUtils.getScreenHeight(activity) - realHeight) / 2
            }
        }
        val finalY = realY - decorView.paddingTop + y
        popupView.setPadding(finalX, finalY, 0 , 0)
        requestFocusIfFocusable()
    }

    /**
     * A focusable popup takes the focus, so that its key listener hears the back key; one that is not focusable leaves
     * the focus and the back key to the page.
     */
    private fun requestFocusIfFocusable() {
        // In touch mode a view must be focusable in touch mode for requestFocus to succeed, and
        // only a focused frame gets the back key.
        popupView.isFocusableInTouchMode = isFocusable
        if (isFocusable) {
            popupView.requestFocus()
        }
    }

    private fun calculateY(anchor: View, verticalGravity: Int, measuredH: Int, y : Int) : Int {
        // y is the bottom edge of the anchor view
        return when (verticalGravity) {
            2 -> {
                y
            }
            0 -> {
                // Centres the popup on the anchor. For example, anchor bottom 500, anchor height
                // 100 and popup height 200 give 500 - 100 - 50 = 350; the popup spans 350 to 550,
                // centred on 450, the same as the anchor.
                y - measuredH / 2 - anchor.height / 2
            }
            1 -> {
                y - anchor.height - measuredH
            }
            3 -> {
                // Aligns the tops. If the popup would run past the screen height it is moved up by
                // the overflow: top 1800, height 300 and screen 1920 give 1800 - 180 = 1620.
                val finalY = y - anchor.height
                if (finalY + measuredH <= ScreenUtils.getScreenHeight(activity)) {
                    finalY
                } else {
                    finalY - (finalY + measuredH - ScreenUtils.getScreenHeight(activity))
                }
            }
            4 -> {
                y - measuredH
            }
            else -> {
                y
            }
        }
    }

    private  fun isRtl() : Boolean {
        return activity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Left-to-right example with anchor left 100, anchor width 200 and popup width 300: 1 gives
     * -200, 2 gives 300, 3 gives 100, 4 gives 0 and 0 gives 50. Right-to-left layouts use their
     * own formulas.
     */
    private fun calculateX(anchor: View, horizGravity: Int, measuredW: Int, x: Int) : Int {
        // x is the left edge of the anchor view
        return when (horizGravity) {
            1 -> {
                if (isRtl()) {
                    anchor.width - x
                } else {
                    x - measuredW
                }
            }
            2 -> {
                if (isRtl()) {
                    -1 * measuredW - x
                } else {
                    x + anchor.width
                }
            }
            3 -> {
                if (isRtl()) {
                    x - (measuredW - anchor.width)
                } else {
                   x
                }
            }
            4 -> {
                if (isRtl()) {
                    -1 * x
                } else {
                   x - (measuredW - anchor.width)
                }
            }
            0 -> {
                x + anchor.width / 2 - measuredW / 2
            }
            else -> {
                x
            }
        }
    }

    /**
     * True whenever the frame is attached to any parent, which show adds and dismiss removes.
     */
    fun isShowing() : Boolean {
        return popupView.parent != null
    }

    private var dismissListener : PopupWindow.OnDismissListener? = null
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        dismissListener = listener
    }

    /**
     * Does no harm when nothing is showing. The listener is still called on every call, including
     * calls from the back key and outside touches.
     */
    fun dismiss() {
        anchor = null
        val contentParent = contentView?.parent
        contentParent?.let { (contentParent as ViewGroup).removeView(contentView) }
        val parent = popupView.parent
        parent?.let {(parent as ViewGroup).removeView(popupView)}
        dismissListener?.let {
            dismissListener?.onDismiss()
        }
    }

    /** 简单的builder实现 */
    class Builder(val activity: Activity) {
        /**
         * Stays null until a setContentView call; build then fails on the non-null assertion.
         */
        private var contentView : View? = null
        private var mWidth = ViewGroup.LayoutParams.WRAP_CONTENT
        private var mHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setContentView(layoutId: Int) : Builder {
            // Inflating with a null root drops the layout params of the XML root; the show methods
            // supply width and height when they add the view.
            contentView = LayoutInflater.from(activity).inflate(layoutId, null)
            return this
        }

        fun setContentView(view: View) : Builder {
            contentView = view
            return this
        }

        /**
         * Takes pixel sizes or the WRAP_CONTENT and MATCH_PARENT constants, which build copies
         * into width and height.
         */
        fun setWindowSize(width : Int, height : Int) : Builder {
            mWidth = width
            mHeight = height
            return this
        }

        fun build(): SmartCustomPopupWindow {
            val popupWindow = SmartCustomPopupWindow(activity)
            popupWindow.contentView = contentView!!
            popupWindow.width = mWidth
            popupWindow.height = mHeight
            return popupWindow
        }
    }
}
