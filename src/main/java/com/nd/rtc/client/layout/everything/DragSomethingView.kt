/*
 * Makes a card-style child view that the user can move by its middle, resize by its edges and
 * corners, and switch between filling the parent and a remembered size. Its working bounds are
 * kept in pixels in currentLeft/Top/Right/Bottom. They are seeded from the layout's values times
 * the parent size, reset from the view's real bounds on each touch-down, pushed edge by edge
 * through clamping helpers during a move, and then handed to layoutAndUpdateLayoutParams. onTouch
 * picks a drag direction on ACTION_DOWN, and onDrag acts on it until ACTION_UP or ACTION_CANCEL,
 * so the direction and the moving/scaling flags only hold between those events. Steps are reported
 * through doAction with numeric codes, and a GestureDetector sees every event afterwards to catch
 * single and double taps.
 */
package com.nd.rtc.client.layout.everything

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import kotlin.math.max
import kotlin.math.min

/**
 * [DragSomethingView] SomethingView 的抽象类，负责基础操作
 */
abstract class DragSomethingView<Data : Something> : SomethingView<Data>, View.OnTouchListener {

    /**
     * The layout's minWidth times parentWidth, but never below 200 px; with no layout it is 200.
     * E.g. parentWidth 1000 and minWidth 0.3 give 300, while minWidth 0.1 gives 100, which is
     * raised to 200.
     */
    private val minWidth: Int
        get() {
            val layoutMinWidth = layout?.let {
                parentWidth * it.minWidth
            }?.toInt() ?: 0
            return max(layoutMinWidth, 200)
        }

    /**
     * Same rule as minWidth, using parentHeight and the layout's minHeight.
     */
    private val minHeight: Int
        get() {
            val layoutMinHeight = layout?.let {
                parentHeight * it.minHeight
            }?.toInt() ?: 0
            return max(layoutMinHeight, 200)
        }

    /**
     * A product that truncates to 0 (ratio 0, or too small to reach one pixel) means no limit
     * beyond the parent width. With no layout it is parentWidth, and the min with Int.MAX_VALUE
     * changes nothing. E.g. parentWidth 1000 and maxWidth 0.5 give 500.
     */
    private val maxWidth: Int
        get() {
            layout?.let {
                val width = (parentWidth * it.maxWidth).toInt()
                return if (width == 0) parentWidth else width
            } ?: return min(Int.MAX_VALUE, parentWidth)
        }

    /**
     * Same rule as maxWidth, using parentHeight and the layout's maxHeight.
     */
    private val maxHeight: Int
        get() {
            layout?.let {
                val height = (parentHeight * it.maxHeight).toInt()
                return if (height == 0) parentHeight else height
            } ?: return min(Int.MAX_VALUE, parentHeight)
        }

    constructor(context: Context) : super(context)

    /**
     * Assigns data and layout first and only then builds the views, so code run from initView
     * finds both already set.
     */
    constructor(context: Context, data: Data, layout: Layout) : this(context) {
        this.data = data
        this.layout = layout
        initView(context)
    }

    var cardView: CardView? = null

    var actionBar: ViewGroup? = null

    var title: TextView? = null

    var remove: ImageView? = null

    var maximize: ImageView? = null

    var minimize: ImageView? = null

    var refresh: ImageView? = null

    var content: ViewGroup? = null
        get() = field
        protected set

    /**
     * 表示移动的时候，多少范围内算是scale
     */
    var offset = 40

    /**
     * 是否显示边框阴影
     */
    var borderElevationVisible = false


    /**
     * Set once a resize has actually changed the bounds. Together with moving, it decides which
     * code ACTION_UP reports; both flags are cleared on up or cancel.
     */
    private var scaling: Boolean = false
    /**
     * Stays true for 250 ms after center starts a system drag, so further move events in that
     * window don't start another one.
     */
    var isDragging: Boolean = false

    // The last X value handled while dragging the view
    private var lastX = 0
    // The last Y value handled while dragging the view
    private var lastY = 0
    // The X value when the User started touching the view
    private var lastDownX = 0
    // The Y value when the User started touching the view
    private var lastDownY = 0

    /**
     * Working bounds in parent pixels. All four at zero means not yet seeded, and
     * innerUpdateLayout then fills them from the layout; the edge helpers change them in place
     * during a resize.
     */
    private var currentRight: Int = 0
    private var currentLeft: Int = 0
    private var currentBottom: Int = 0
    private var currentTop: Int = 0

    /**
     * Copy of the layout taken when maximizing, which toggleFullScreen uses to restore the size;
     * it is kept until the next maximize overwrites it.
     */
    private var layoutBeforeMaximize: Layout? = null

    private var gestureDetector: GestureDetector? = null

    var onGestureDoubleTapListener: IOnGestureDoubleTapListener? = null

    /**
     * 上一次按下的点击时间
     */
    private var lastClick: Long = 0

    private var lastClickX: Float = 0.toFloat()
    private var lastClickY: Float = 0.toFloat()

    /**
     * Set only when center has really shifted the view, so ACTION_UP reports the end of a move.
     */
    private var moving: Boolean = false

    // One of the direction constants, chosen when the touch goes down
    private var dragDirection: Int = 0

    /**
     * Inflates the card layout into this view and wires the three action-bar buttons: remove and
     * minimize send codes 6 and 7 to doAction, and maximize toggles full screen. A failing
     * createContentView is caught and logged rather than thrown. The GestureDetector is built
     * last; it forwards confirmed single taps and double taps to onGestureDoubleTapListener and
     * reports them as not handled when no listener is set.
     */
    override fun initView(context: Context) {
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.ndrtc_everything_something_view, this, true)
        cardView = findViewById(R.id.cardview)
        actionBar = findViewById(R.id.action_bar)
        title = findViewById(R.id.title)
        remove = findViewById(R.id.remove)
        maximize = findViewById(R.id.maximize)
        minimize = findViewById(R.id.minimize)
        refresh = findViewById(R.id.refresh)
        content = findViewById(R.id.content)
        remove?.setOnClickListener { view ->
            Logger.info(javaClass.simpleName, "remove on click id:${data.id}")
            doAction(6)
        }
        maximize?.setOnClickListener { view ->
            Logger.info(javaClass.simpleName, "maximize on click id:${data.id}")
            toggleFullScreen()
        }
        minimize?.setOnClickListener { view ->
            Logger.info(javaClass.simpleName, "minimize on click id:${data.id}")
            doAction(7)
        }
        setOnTouchListener(this)
        content?.let {
            try {
                createContentView(it)
            } catch (tr: Throwable) {
                tr.printStackTrace()
                Logger.error("DragSomethingView", "initView error ${tr.message}, dataId:${data.id}", NDRtcException("ERROR-CREATE-FREELAYOUT-FAIL", tr))
            }
        }
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return onGestureDoubleTapListener?.onSingleTapConfirmed(this@DragSomethingView)
                        ?: false
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return onGestureDoubleTapListener?.onDoubleTap(this@DragSomethingView) ?: false
            }
        })
    }

    /**
     * Replaces the title text only when the new title is non-empty, so an empty title keeps the
     * previous one on screen.
     */
    override fun updateSomething(data: Data) {
        super.updateSomething(data)
        Logger.info("DragSomethingView", "updateSomething id:${data.id}, title:${data.title}")
        if (!TextUtils.isEmpty(data.title)) {
            title?.text = data.title
        }
    }

    override fun innerUpdateLayout() {
        super.innerUpdateLayout()
        // Nothing is sized before the parent has a width. Bounds are seeded from the layout only
        // while all four are zero; after that they follow touches and toggleFullScreen.
        if (parentWidth == 0) return
        if (currentLeft == 0 && currentTop == 0 && currentRight == 0 && currentBottom == 0) {
            layout?.let {
                currentLeft = (it.left * parentWidth).toInt()
                currentTop = (it.top * parentHeight).toInt()
                currentRight = (it.right * parentWidth).toInt()
                currentBottom = (it.bottom * parentHeight).toInt()
            }
        }
        cardView?.radius = cardViewRadius()
        if (layout != null) {
            setBoardElevationVisible(isBorderElevationVisible)
            // Action-bar height is the dimension resource, or 0 when the bar is hidden. The same
            // value is used as the content's top padding, so content starts just below the bar.
            val actionBarHeight = if (isActionBarVisible()) resources.getDimensionPixelOffset(R.dimen.ndrtc_everything_actionbar_height) else 0
            actionBar?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = actionBarHeight
                it.layoutParams = layoutParams
                it.visibility = if (isActionBarVisible()) View.VISIBLE else View.GONE
            }
            content?.setPadding(0, actionBarHeight, 0, 0)
            refresh?.visibility = if (isActionBarRefreshVisible()) View.VISIBLE else View.GONE
            minimize?.visibility = if (isActionBarMinimizeVisible()) View.VISIBLE else View.GONE
            maximize?.visibility = if (isActionBarMaximizeVisible()) View.VISIBLE else View.GONE
            // Exact float comparison: only a layout spanning exactly 0,0 to 1,1 gets the zoom-in
            // icon.
            if (layout?.left == 0.0f && layout?.top == 0.0f && layout?.right == 1.0f && layout?.bottom == 1.0f) {
                maximize?.setImageResource(R.drawable.ndrtc_everything_zoom_in)
            } else {
                maximize?.setImageResource(R.drawable.ndrtc_everything_zoom_out)
            }
            val removeVisible = isActionBarRemoveVisible()
            remove?.visibility = if (removeVisible) View.VISIBLE else View.GONE
            Logger.info("DragSomethingView", "innerUpdateLayout id:${data.id}, removeVisible:$removeVisible")
        }
    }

    /**
     * On ACTION_DOWN, a touch inside a visible action bar of a scalable layout hides the soft
     * keyboard. Failures, such as a context that isn't an Activity or no focused view, are caught
     * and logged. It then sends code 1 when enabled, snapshots the view's bounds and the raw
     * pointer position, and picks the drag direction. Every event, including the down, then goes
     * to onDrag and the gesture detector, and the detector's result is returned.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            if (actionBar != null && layout != null) {
                if (actionBar!!.visibility == View.VISIBLE
                        && event.y <= actionBar!!.height && layout!!.isScalable) {
                    try {
                        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(((context as Activity).currentFocus)!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    } catch (e: Exception) {
                        Logger.warn("DragSomethingView", "hideSoftInputFromWindow failed ${e.message}")
                    }
                }
            }
            if (isSendToFrontEnabled && somethingViewActionListener != null) {
                doAction(1)
            }
            currentLeft = v.left
            currentRight = v.right
            currentTop = v.top
            currentBottom = v.bottom
            // Raw screen coordinates keep the deltas correct while the view itself moves under the
            // finger.
            lastDownX = event.rawX.toInt()
            lastDownY = event.rawY.toInt()
            lastY = event.rawY.toInt()
            lastX = event.rawX.toInt()
            // The direction uses view-local x/y, unlike the raw coordinates stored above.
            dragDirection = getDirection(v, event.x.toInt(), event.y.toInt())
        }

        onDrag(v, event, action)
        invalidate()
        return gestureDetector?.onTouchEvent(event) ?: false
    }

    /**
     * Converts the current layout to pixels to decide which way to switch. If it fills the parent
     * from the origin, it restores the copy saved at maximize time, cloning one from the current
     * layout when there is none. A copy that itself covers 0,0 to 1,1 is turned into a window at
     * 0.1,0.1, sized by the layout's minimum or by 0.45 by 0.8. Otherwise it saves a copy and lays
     * the view out from 0,0 to the parent size with z value 0. Both paths send code 9.
     */
    protected fun toggleFullScreen() {
        layout?.let {
            currentLeft = (it.left * parentWidth).toInt()
            currentTop = (it.top * parentHeight).toInt()
            currentRight = (it.right * parentWidth).toInt()
            currentBottom = (it.bottom * parentHeight).toInt()
        }
        // The >= checks let bounds that round to the parent size or past it count as maximized.
        if (currentLeft == 0 && currentTop == 0 && currentRight >= parentWidth && currentBottom >= parentHeight) {
            if (layoutBeforeMaximize == null) {
                layoutBeforeMaximize = layout?.clone()
            }
            layoutBeforeMaximize?.let {
                if (it.left == 0.0f && it.top == 0.0f && it.right == 1.0f && it.bottom == 1.0f) {
                    it.left = 0.1f
                    it.top = 0.1f
                    it.width = if (it.minWidth != 0.0f) it.minWidth else 0.45f
                    it.height = if (it.minHeight != 0.0f) it.minHeight else 0.8f
                }
                currentLeft = (it.left * parentWidth).toInt()
                currentTop = (it.top * parentHeight).toInt()
                currentRight = (it.right * parentWidth).toInt()
                currentBottom = (it.bottom * parentHeight).toInt()
                layoutAndUpdateLayoutParams(currentLeft, currentTop, currentRight, currentBottom, it.zIndex.toFloat())
            }
            doAction(9)
        } else {
            layoutBeforeMaximize = layout?.clone()
            currentLeft = 0
            currentTop = 0
            currentRight = parentWidth
            currentBottom = parentHeight
            layoutAndUpdateLayoutParams(currentLeft, currentTop, currentRight, currentBottom, 0.0f)
            doAction(9)
        }
    }

    /**
     * 处理各种拖动效果,最核心的部分
     */
    protected fun onDrag(v: View, event: MotionEvent, action: Int) {
        // ACTION_DOWN needs no work here, because onTouch already set the direction and start
        // positions.
        when (action) {
            // Reports code 3 after a move, otherwise code 5 after a resize, then clears all
            // gesture state so the next touch starts fresh.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moving) {
                    doAction(3)
                } else if (scaling) {
                    doAction(5)
                }
                dragDirection = 0
                moving = false
                scaling = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves are ignored when movement (center) or scaling (edges) is disabled;
                // lastX/lastY then keep their old values.
                if (dragDirection == CENTER && !isMovable()) {
                    return
                }
                if (dragDirection != CENTER && !isScalable()) {
                    return
                }
                // Deltas are measured from the last handled move, not from the down point, so each
                // edge helper adds only the increment.
                val deltaX = event.rawX.toInt() - lastX
                val deltaY = event.rawY.toInt() - lastY
                // Corner directions adjust two edges. Each helper clamps its own edge against the
                // parent and the min/max size.
                when (dragDirection) {
                    LEFT_TOP -> {
                        left(v, deltaX)
                        top(v, deltaY)
                    }
                    RIGHT_TOP -> {
                        right(v, deltaX)
                        top(v, deltaY)
                    }
                    LEFT_BOTTOM -> {
                        left(v, deltaX)
                        bottom(v, deltaY)
                    }
                    RIGHT_BOTTOM -> {
                        right(v, deltaX)
                        bottom(v, deltaY)
                    }
                    LEFT -> left(v, deltaX)
                    RIGHT -> right(v, deltaX)
                    TOP -> top(v, deltaY)
                    BOTTOM -> bottom(v, deltaY)
                    CENTER -> center(v, deltaX, deltaY)
                    else -> {
                    }
                }
                // A resize applies the accumulated bounds and sends code 4 only when they differ
                // from the view's real bounds; center lays itself out. When nothing changed it
                // returns before lastX/lastY update, so the next delta is still measured from the
                // older point.
                if (dragDirection != CENTER) {
                    if (currentLeft == v.left && currentTop == v.top && currentRight == v.right && currentBottom == v.bottom) {
                        return
                    }
                    scaling = true
                    layoutAndUpdateLayoutParams(currentLeft, currentTop, currentRight, currentBottom, 0.0f)
                    doAction(4)
                }
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }
        }
    }

    private val isBorderElevationVisible: Boolean
        get() = borderElevationVisible

    /**
     * Stores the flag, then either applies the elevation dimension with compat padding or removes
     * both.
     */
    open fun setBoardElevationVisible(visible: Boolean) {
        borderElevationVisible = visible
        if (visible) {
            cardView?.elevation = resources.getDimensionPixelSize(R.dimen.ndrtc_everything_view_elevation).toFloat()
            cardView?.useCompatPadding = true
        } else {
            cardView?.elevation = 0.0f
            cardView?.useCompatPadding = false
        }
    }

    /**
     * No corner rounding when the layout is full width and full height.
     */
    protected open fun cardViewRadius(): Float {
        if (layout?.width == 1.0f && layout?.height == 1.0f) {
            return 0.0f
        }
        return resources.getDimensionPixelSize(R.dimen.ndrtc_everything_view_corner_radius).toFloat()
    }

    /**
     * Both layout flags must be true; with no layout the bar is hidden.
     */
    protected open fun isActionBarVisible(): Boolean {
        return layout?.let {
            it.localActionBarVisible && it.isActionBarVisible
        } ?: false
    }

    protected open fun isActionBarRefreshVisible(): Boolean {
        return layout?.isActionBarRefreshVisible ?: false
    }

    protected open fun isActionBarMinimizeVisible(): Boolean {
        // Without a layout, minimize, maximize, remove, movable and scalable default to true,
        // while the action bar and refresh default to false.
        return layout?.isActionBarMinimizeVisible ?: true
    }

    protected open fun isActionBarMaximizeVisible(): Boolean {
        return layout?.isActionBarMaximizeVisible ?: true
    }

    protected open fun isActionBarRemoveVisible(): Boolean {
        return layout?.isActionBarRemoveVisible ?: true
    }

    protected open fun isMovable(): Boolean {
        return layout?.isMovable ?: true
    }

    /**
     * Subclasses can override this to stop the code-1 action that is sent on each touch-down.
     */
    protected open val isSendToFrontEnabled: Boolean
        get() = true

    protected open fun isScalable(): Boolean {
        return layout?.isScalable ?: true
    }

    /**
     * When layout.moveByDrag is true, the view is not moved directly. Once the sum of x and y
     * distance from the down point to the last handled position reaches 25 px, a system drag
     * starts with this view as its shadow and data as local state. E.g. down at (100,100) and last
     * at (110,112) give 22, still too small. Otherwise it shifts all four edges by the delta and
     * pins the view inside the parent, keeping its size.
     */
    private fun center(v: View, deltaX: Int, deltaY: Int) {
        //如果拖拽，则不进行其他操作
        if (layout?.moveByDrag == true) {
            if (Math.abs(lastX - lastDownX) + Math.abs(lastY - lastDownY) < 25) {
                return
            }
            if (!isDragging) {
                v.startDrag(ClipData.newPlainText("", ""),
                        View.DragShadowBuilder(v),
                        data, 0)
                isDragging = true
                // Clears isDragging after 250 ms, after which a further move can start another
                // drag.
                postDelayed(object : Runnable {
                    override fun run() {
                        isDragging = false
                    }
                }, 250)
            }

            return
        }

        // Example: parentWidth 1000 and a 300-wide view at left 650 moved by deltaX 100 give right
        // 1050, so right becomes 1000 and left 700.
        var left = v.left + deltaX
        var top = v.top + deltaY
        var right = v.right + deltaX
        var bottom = v.bottom + deltaY
        if (left < 0) {
            left = 0
            right = left + v.width
        }
        if (right > parentWidth) {
            right = parentWidth
            left = right - v.width
        }
        if (top < 0) {
            top = 0
            bottom = top + v.height
        }
        if (bottom > parentHeight) {
            bottom = parentHeight
            top = bottom - v.height
        }
        // Unchanged edges mean the view is already pinned, so the layout call and the code-2
        // report are skipped.
        if (left == v.left && top == v.top && right == v.right && bottom == v.bottom) {
            return
        }

        moving = true
        // In right-to-left layouts the horizontal edges are mirrored against parentWidth before
        // being passed on: with parentWidth 1000, left 100 and right 400 become 600 and 900.
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            layoutAndUpdateLayoutParams(parentWidth - right, top, parentWidth - left, bottom, 0.0f)
        } else {
            layoutAndUpdateLayoutParams(left, top, right, bottom, 0.0f)
        }
        doAction(2)

    }

    /**
     * Moves the top edge, first clamping it to 0 and then forcing the height into
     * minHeight..maxHeight by moving the top again. The size limits are applied last, so they take
     * precedence over the zero clamp.
     */
    private fun top(v: View, deltaY: Int) {
        currentTop += deltaY
        if (currentTop < 0) {
            currentTop = 0
        }
        if (currentBottom - currentTop < minHeight) {
            currentTop = currentBottom - minHeight
        }
        if (currentBottom - currentTop > maxHeight) {
            currentTop = currentBottom - maxHeight
        }
    }

    /**
     * Same order as top: clamp to parentHeight first, then enforce the height limits by moving the
     * bottom edge.
     */
    private fun bottom(v: View, deltaY: Int) {
        currentBottom += deltaY
        if (currentBottom > parentHeight) {
            currentBottom = parentHeight
        }
        if (currentBottom - currentTop < minHeight) {
            currentBottom = minHeight + currentTop
        }
        if (currentBottom - currentTop > maxHeight) {
            currentBottom = maxHeight + currentTop
        }
    }

    /**
     * Clamps to parentWidth first, then keeps the width between minWidth and maxWidth by moving
     * the right edge.
     */
    private fun right(v: View, deltaX: Int) {
        currentRight += deltaX
        if (currentRight > parentWidth) {
            currentRight = parentWidth
        }
        if (currentRight - currentLeft < minWidth) {
            currentRight = currentLeft + minWidth
        }
        if (currentRight - currentLeft > maxWidth) {
            currentRight = currentLeft + maxWidth
        }
    }

    /**
     * Clamps to 0 first, then keeps the width between minWidth and maxWidth by moving the left
     * edge.
     */
    private fun left(v: View, deltaX: Int) {
        currentLeft += deltaX
        if (currentLeft < 0) {
            currentLeft = 0
        }
        if (currentRight - currentLeft < minWidth) {
            currentLeft = currentRight - minWidth
        }
        if (currentRight - currentLeft > maxWidth) {
            currentLeft = currentRight - maxWidth
        }
    }

    /**
     * Classifies a view-local point using edge bands that are offset px wide. Corners are checked
     * first, then left, top, right and bottom, and anything else is CENTER; non-scalable layouts
     * always get CENTER. The top band counts only when the action bar is absent or gone, so a
     * visible bar stays a move handle, though its corners still resize. E.g. for a 400x300 view
     * with offset 40, (390,10) is RIGHT_TOP, (10,150) is LEFT and (200,150) is CENTER.
     */
    protected fun getDirection(v: View, x: Int, y: Int): Int {
        layout?.let {
            if (it.isScalable.not()) {
                return CENTER
            }
        }
        val left = v.left
        val right = v.right
        val bottom = v.bottom
        val top = v.top
        // 左上角
        if (x < offset && y < offset) {
            return LEFT_TOP
        }
        // 右上角
        if (y < offset && right - left - x < offset) {
            return RIGHT_TOP
        }
        // 左下角
        if (x < offset && bottom - top - y < offset) {
            return LEFT_BOTTOM
        }
        // 右下角
        if (right - left - x < offset && bottom - top - y < offset) {
            return RIGHT_BOTTOM
        }
        // 左边
        if (x < offset) {
            return LEFT
        }
        // 上边
        if (actionBar == null || actionBar?.visibility == View.GONE) {
            if (y < offset) {
                return TOP
            }
        }
        // 右边
        if (right - left - x < offset) {
            return RIGHT
        }
        // 下边，否则拖移
        return if (bottom - top - y < offset) {
            BOTTOM
        } else CENTER
    }

    /**
     * Direction values compared by getDirection and onDrag. dragDirection is 0 between gestures,
     * which matches none of them and falls into the empty else branch.
     */
    companion object {

        private const val LEFT_TOP = 17
        private const val RIGHT_TOP = 18
        private const val LEFT_BOTTOM = 19
        private const val RIGHT_BOTTOM = 20
        private const val TOP = 21
        private const val LEFT = 22
        private const val BOTTOM = 23
        private const val RIGHT = 24
        private const val CENTER = 25
    }
}
