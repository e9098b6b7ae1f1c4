/*
 * Extends the support drawer layout with its own measure pass: the layout takes the exact sizes
 * from the incoming specs, passes each visible child its share of the last window insets, sizes
 * the gravity-less child to fill what remains and measures each edge drawer inside a minimum
 * margin. Two overrides keep copies of state that this pass reads: the drawer elevation set
 * through the setter and the insets last handed to the children. Attaching an empty layout adds a
 * placeholder child. A lookup returns the first child whose absolute horizontal gravity matches a
 * requested edge.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout

open class DrawerLayoutEx : DrawerLayout {

    companion object {
        private const val TAG = "DrawerLayoutEx"
        private const val MIN_DRAWER_MARGIN = 64
        private val SET_DRAWER_SHADOW_FROM_ELEVATION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        /**
         * Names a gravity for error messages. Each test checks whole constant bits, so RIGHT
         * (0x05) fails the LEFT test (0x05 and 0x03 is 0x01) and reaches its own branch, while a
         * value that matches neither prints as hex.
         */
        fun gravityToString(gravity: Int): String {
            return when {
                gravity and Gravity.LEFT == Gravity.LEFT -> "LEFT"
                gravity and Gravity.RIGHT == Gravity.RIGHT -> "RIGHT"
                else -> Integer.toHexString(gravity)
            }
        }

    }

    /**
     * Minimum gap in pixels left beside an open drawer, converted from 64 dp and rounded to
     * nearest: at density 3.0, 64 * 3.0 + 0.5 = 192.5, which truncates to 192.
     */
    private var mMinDrawerMargin = (MIN_DRAWER_MARGIN * getResources().displayMetrics.density + 0.5f).toInt()

    /**
     * Copy of the drawer elevation, kept current by setDrawerElevation and pushed onto the drawers
     * on every measure.
     */
    private var mDrawerElevation = getDrawerElevation()

    /**
     * Last insets passed to setChildInsets. It stays null until the first dispatch, which keeps
     * inset handling off in onMeasure, and it is cast to WindowInsets only on Lollipop and later.
     */
    private var mLastInsets: Any? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        val resources = getResources()
        mMinDrawerMargin = (MIN_DRAWER_MARGIN * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun setDrawerElevation(elevation: Float) {
        super.setDrawerElevation(elevation)
        mDrawerElevation = elevation
    }

    override fun setChildInsets(insets: Any, draw: Boolean) {
        super.setChildInsets(insets, draw)
        mLastInsets = insets
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Takes the spec sizes as the final size in every measure mode, without asking the
        // children.
        setMeasuredDimension(widthSize, heightSize)

        // Insets are applied only after some have been received and only if this layout itself
        // fits system windows.
        val hasInsets = mLastInsets != null && ViewCompat.getFitsSystemWindows(this)
        val layoutDirection = ViewCompat.getLayoutDirection(this)

        var hasDrawerOnLeftEdge = false
        var hasDrawerOnRightEdge = false

        val childCount = getChildCount();
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            if (child.getVisibility() == View.GONE) {
                continue
            }

            val lp = child.getLayoutParams() as LayoutParams

            if (hasInsets) {
                val cgrav = GravityCompat.getAbsoluteGravity(lp.gravity, layoutDirection)
                // A child that fits system windows has the insets dispatched to it with the edge
                // opposite its gravity zeroed. A LEFT child keeps its left, top and bottom insets
                // but loses the right one, and a RIGHT child keeps the right inset and loses the
                // left.
                if (ViewCompat.getFitsSystemWindows(child)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        var wi = mLastInsets as WindowInsets

                        if (cgrav == Gravity.LEFT) {
                            wi = wi.replaceSystemWindowInsets(wi.getSystemWindowInsetLeft(),
                                    wi.getSystemWindowInsetTop(),
                                    0,
                                    wi.getSystemWindowInsetBottom())
                        } else if (cgrav == Gravity.RIGHT) {
                            wi = wi.replaceSystemWindowInsets(0,
                                    wi.getSystemWindowInsetTop(),
                                    wi.getSystemWindowInsetRight(),
                                    wi.getSystemWindowInsetBottom())
                        }
                        child.dispatchApplyWindowInsets(wi)
                    }
                } else {
                    // Other children receive the same trimmed insets as margins instead. The
                    // margins are overwritten on every pass, so they follow the current insets.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        var wi = (mLastInsets as WindowInsets)

                        if (cgrav == Gravity.LEFT) {
                            wi = wi.replaceSystemWindowInsets(wi.getSystemWindowInsetLeft(),
                                    wi.getSystemWindowInsetTop(),
                                    0,
                                    wi.getSystemWindowInsetBottom());
                        } else if (cgrav == Gravity.RIGHT) {
                            wi = wi.replaceSystemWindowInsets(0,
                                    wi.getSystemWindowInsetTop(),
                                    wi.getSystemWindowInsetRight(),
                                    wi.getSystemWindowInsetBottom())
                        }
                        lp.leftMargin = wi.getSystemWindowInsetLeft()
                        lp.topMargin = wi.getSystemWindowInsetTop();
                        lp.rightMargin = wi.getSystemWindowInsetRight();
                        lp.bottomMargin = wi.getSystemWindowInsetBottom();
                    }
                }
            }
            // The content view fills the layout minus its margins: a width of 1080 with a left
            // margin of 0 and a right margin of 48 gives an exact width of 1032.
            if (isContentView(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY))
            } else if (isDrawerView(child)) {
                // From Lollipop on, each drawer is given the tracked elevation, so a value set
                // through setDrawerElevation reaches the drawer at its next measure.
                if (SET_DRAWER_SHADOW_FROM_ELEVATION) {
                    val elevation = ViewCompat.getElevation(child)
                    if (elevation != mDrawerElevation) {
                        ViewCompat.setElevation(child, mDrawerElevation)
                    }
                }

                val childGravity = getDrawerViewAbsoluteGravity(child) and Gravity.HORIZONTAL_GRAVITY_MASK
                val isLeftEdgeDrawer = childGravity == Gravity.LEFT

                // Any drawer not on the left counts as the right one. A second drawer on an edge
                // that is already taken ends measurement with an exception.
                if ((isLeftEdgeDrawer && hasDrawerOnLeftEdge) || (!isLeftEdgeDrawer && hasDrawerOnRightEdge)) {
                    throw IllegalStateException("Child drawer has absolute gravity " + gravityToString(childGravity) + " but this " + TAG + " already has a " +
                            "drawer view along that edge");
                }
                if (isLeftEdgeDrawer) {
                    hasDrawerOnLeftEdge = true
                } else {
                    hasDrawerOnRightEdge = true
                }
                // The minimum margin counts as used width. A MATCH_PARENT drawer in a 1080 px
                // layout with a 192 px margin and no side margins gets exactly 888 px.
                child.measure(DrawerLayout.getChildMeasureSpec(widthMeasureSpec,
                        mMinDrawerMargin + lp.leftMargin + lp.rightMargin,
                        lp.width),
                        DrawerLayout.getChildMeasureSpec(heightMeasureSpec,
                                lp.topMargin + lp.bottomMargin,
                                lp.height))
            } else {
                // A child that is neither the content view nor a drawer ends measurement with an
                // exception.
                throw IllegalStateException("Child " + child + " at index " + i +
                        " does not have a valid layout_gravity - must be Gravity.LEFT, " +
                        "Gravity.RIGHT or Gravity.NO_GRAVITY")
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An empty layout gets a full-size blank child. The layout converts its plain params into
        // its own params with no gravity, so onMeasure treats this child as the content view.
        if (getChildCount() <= 0) {
            addView(View(getContext()), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Resolves START and END against this layout's direction, so in a right-to-left layout START
     * becomes RIGHT.
     */
    private fun getDrawerViewAbsoluteGravity(drawerView: View): Int {
        val lp = drawerView.getLayoutParams() as LayoutParams
        return GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(this))
    }

    private fun isContentView(child: View): Boolean {
        val lp = child.getLayoutParams() as LayoutParams
        return lp.gravity == Gravity.NO_GRAVITY
    }

    private fun isDrawerView(child: View): Boolean {
        val lp = child.getLayoutParams() as LayoutParams
        val absGravity = GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(child))
        // A gravity that shares any bit with LEFT or RIGHT counts as a drawer.
        return (absGravity and Gravity.LEFT) != 0 || (absGravity and Gravity.RIGHT) != 0;
    }

    /**
     * Find a drawer with the given gravity.
     * Gravity can be one of Gravity constants like {@link GravityCompat#START},
     * {@link GravityCompat#END}, {@link Gravity#LEFT} and {@link Gravity#RIGHT}.
     *
     * @param gravity Integer representing the edge of the window to find the drawer for
     * @return the drawer view
     */
    fun findDrawerWithGravity(gravity: Int): View? {
        // The requested edge is made absolute the same way as the children's gravity, so START and
        // LEFT find the same drawer in a left-to-right layout.
        val absHorizontalGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) and Gravity.HORIZONTAL_GRAVITY_MASK
        val childCount = getChildCount()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childAbsGravity = getDrawerViewAbsoluteGravity(child)
            // The first child in index order whose horizontal gravity matches is returned; the
            // method gives null when no child matches.
            if ((childAbsGravity and Gravity.HORIZONTAL_GRAVITY_MASK) == absHorizontalGravity) {
                return child
            }
        }
        return null
    }
}
