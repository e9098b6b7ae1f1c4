/*
 * Positions an abstract frame view inside its parent from a Layout given as fractions of the
 * parent's size, and publishes its data to observers. innerUpdateLayout turns the fractions into
 * pixels, and layoutAndUpdateLayoutParams applies them through layoutToLayoutParams and sets the
 * elevation. It then writes the pixel rectangle back into layout as fractions and requests a
 * layout pass. Measure and layout callbacks rerun this path, so a layout set before the parent has
 * a size is applied once it has one.
 */
package com.nd.rtc.client.layout.everything

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

abstract class SomethingView<Data : Something>(context: Context) : FrameLayout(context),
    SomethingViewDelegate<Data> {

    /**
     * Emits the data held when called, merged with every value later passed to updateSomething;
     * data must already be set or the read throws.
     */
    fun dataObservable(): Observable<Data> = Observable.just<Data>(data).mergeWith(dataPublish)

    private val dataPublish by lazy {
        BehaviorSubject.create<Data>()
    }

    /**
     * Fractions of the parent: pixel edges are these values times the parent's width or height.
     */
    var layout: Layout? = null
    /**
     * Set once layout params have been built; while it is null, each onMeasure retries the layout.
     */
    var lastLayout: Layout? = null
    var localMargin: LayoutMargin = LayoutMargin()
    lateinit var data: Data

    protected open fun initView(context: Context) {
        try {
            createContentView(this)
        } catch (e: Throwable) {
            Logger.error("SomethingView", "initView error ${e.message}", NDRtcException("ERROR-CREATE-FREELAYOUT-FAIL", e))
        }
    }

    var somethingViewActionListener: WeakReference<OnSomethingViewActionListener>? = null

    /**
     * Only this constructor sets data and layout and builds the content; the single-argument one
     * leaves data uninitialised.
     */
    constructor(context: Context, data: Data, layout: Layout) : this(context) {
        this.data = data
        this.layout = layout
        initView(context)
    }

    override fun setPermission(permission: Permission) {}
    override fun setLocalLayoutMargin(margin: LayoutMargin) { localMargin = margin }

    open fun onDestroy() {
        somethingViewActionListener = null
    }

    override fun updateSomething(data: Data) {
        this.data = data
        dataPublish.onNext(data)
    }

    override fun updateLayout(layout: Layout) {
        this.layout = layout
        innerUpdateLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (lastLayout == null) {
            innerUpdateLayout()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            innerUpdateLayout()
        }
    }

    /**
     * Applies elevation on the UI thread, posting when called from another thread, and stores it
     * truncated, so 2.7f keeps zIndex 2.
     */
    override fun setZ(z: Float) {
        checkAndRunOnUiThread { super.setZ(z) }
        layout?.zIndex = z.toInt()
    }

    open fun innerUpdateLayout() {
        if (parentWidth == 0 || parentHeight == 0) {
            // parent hasn't measured; but the child's update layout may be ask early than
            // parent's measure; so we need keep the z-index
            layout?.run {
                if (zIndex > 0) {
                    setZ(zIndex.toFloat())
                }
            }
            return
        }

        val layout = layout ?: return
        // With a 1080-wide parent, left 0.25 and right 0.75 give 270 and 810; right and bottom are
        // rounded and capped at the parent size.
        layoutAndUpdateLayoutParams(
                (layout.left * parentWidth).toInt(),
                (layout.top * parentHeight).toInt(),
                (layout.right * parentWidth).roundToInt().coerceAtMost(parentWidth),
                (layout.bottom * parentHeight).roundToInt().coerceAtMost(parentHeight),
                layout.zIndex.toFloat()
        )
    }

    /**
     * Builds or edits the params for this view inside content; the default rect derives pixels
     * from layout and content's size. Existing params are edited in place, new ones are returned
     * to the caller, and null is returned when layout is null.
     */
    fun layoutToLayoutParams(
            content: ViewGroup,
            rect: Rect = Rect().apply {
                layout?.let {
                    val parentWidth = content.width
                    val parentHeight = content.height
                    left = (it.left * parentWidth).toInt()
                    top = (it.top * parentHeight).toInt()
                    right = (it.right * parentWidth).roundToInt().coerceAtMost(parentWidth)
                    bottom = (it.bottom * parentHeight).roundToInt().coerceAtMost(parentHeight)
                }
            }
    ): ViewGroup.LayoutParams? {
        val layout = layout

        if (layout != null) {

            lastLayout = layout
            // A span equal to the container becomes MATCH_PARENT: left 0 and right 1 on a 1080
            // parent gives 1080, so the width matches.
            val childWidth = if (rect.right - rect.left == content.width) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                rect.right - rect.left
            }

            val childHeight =  if (rect.bottom - rect.top == content.height) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                rect.bottom - rect.top
            }

            val layoutParams = when {
                layoutParams != null -> {
                    layoutParams.apply {
                        width = childWidth
                        height = childHeight
                    }
                }

                content is RelativeLayout -> {
                    RelativeLayout.LayoutParams(childWidth, childHeight)
                }

                else -> {
                    FrameLayout.LayoutParams(childWidth, childHeight)
                }
            }

            val lp = layoutParams
            // Full-size axes take the local margins; other axes are offset by their left or top
            // pixel edge, with no end or bottom margin.
            val startMargin = if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) localMargin.marginStart else rect.left
            val endMargin = if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) localMargin.marginEnd else 0
            val topMargin = if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) localMargin.marginTop else rect.top
            val bottomMargin = if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) localMargin.marginBottom else 0

            when (lp) {
                is ViewGroup.MarginLayoutParams -> {
                    // Under right-to-left direction the margins are set as start and end rather
                    // than left and right.
                    context.resources.configuration.also {
                        if (it.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            (lp as ViewGroup.MarginLayoutParams).also { p ->
                                p.marginStart = startMargin
                                p.topMargin = topMargin
                                p.marginEnd = endMargin
                                p.bottomMargin = bottomMargin
                            }
                        } else {
                            (lp as ViewGroup.MarginLayoutParams).setMargins(startMargin, topMargin, endMargin, bottomMargin)
                        }
                    }
                }

                else -> Logger.warn("DragSomethingView", "layoutParams doesn't support setMargins")
            }

            if (layout.zIndex > 0) {
                setZ(layout.zIndex.toFloat())
            }
            return lp
        } else {
            Logger.warn("SomethingView", "layout is null")
        }
        return null
    }

    protected fun layoutAndUpdateLayoutParams(left: Int, top: Int, right: Int, bottom: Int, zIndex: Float) {
        parent ?: return
        val layout = layout
        // Views flagged localMatchParent keep their current params and layout unchanged.
        if (layout?.localMatchParent == true) return

        if (layout != null) {
            lastLayout = layout
        }
        layoutToLayoutParams(parent as ViewGroup, Rect(left, top, right, bottom))
        if (zIndex > 0) {
            setZ(zIndex)
        }

        //update user's layout info
        lastLayout?.let {
                // Rewrites layout from the applied pixel rectangle and current elevation: 270 on a
                // 1080 parent stores left 0.25.
                this.layout = it.clone() as Layout
                this.layout!!.left = left * 1.0f / parentWidth
                this.layout!!.top = top * 1.0f / parentHeight
                this.layout!!.right = right * 1.0f / parentWidth
                this.layout!!.bottom = bottom * 1.0f / parentHeight
                this.layout!!.zIndex = z.toInt()
            }

        requestLayout()
    }

    protected abstract fun createContentView(content: ViewGroup)

    /**
     * Zero while detached, which makes innerUpdateLayout hold off on positioning.
     */
    protected val parentWidth get() = (if (parent != null) (parent as ViewGroup).width else 0)

    protected val parentHeight get() = (if (parent != null) (parent as ViewGroup).height else 0)

    fun checkAndRunOnUiThread(action: () -> Unit) {
        // Runs now on the main thread; otherwise it queues on the view's message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            post { action() }
        }
    }

    /**
     * Forwards the action to the listener, doing nothing if onDestroy cleared it or it was
     * collected.
     */
    open fun doAction(action: Int) {
        Logger.info(javaClass.simpleName, "doAction action:$action, id:${data.id}")
        somethingViewActionListener?.get()?.onAction(this, action)
    }
}
