/*
 * Side drawer for the classroom: one blurred, rounded container holds a close button plus the
 * current content view. addAndOpenDrawer swaps that content, sizes the container and places it on
 * the START or END edge. It adds the container to this DrawerLayoutEx once, then opens it on the
 * next frame. The layout-resource overload reuses the shown content when its tag matches and
 * otherwise inflates a fresh view. The helpers scan children directly instead of keeping extra
 * state, so the container's children decide what is shown.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.widgets.DrawerLayoutEx
import com.nd.rtc.client.ui.views.widgets.blurview.BlurView
import com.nd.rtc.client.ui.views.widgets.blurview.RenderScriptBlur

/**
 * 教室内侧边栏<p>
 *
 */
class ClassRoomDrawerLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : DrawerLayoutEx(context, attrs, defStyleAttr) {

    /**
     * Created once here and reused for every drawer; only its content child changes.
     */
    private val container: BlurView = BlurView(context)

    init {
        container.cornerRadius = 15
        container.roundMode = 2

        setScrimColor(0x20000000)

        // Needs an Activity context; any other Context makes this cast throw.
        val activity = context as Activity
        val window = activity.window
        val decorView = window.decorView
        val contentView: ViewGroup = decorView.findViewById(android.R.id.content)
        // The blur source is the first child of the content frame, or the frame itself when it has
        // no children.
        val rootView = contentView.let { vp ->
            val childCount = vp.childCount
            if (childCount > 0) {
                vp.getChildAt(0)
            } else {
                vp
            }
        }

        // With auto-update on, the blur follows changes in rootView; the root x offset is taken
        // from the menu-width dimension.
        container.setupWith(rootView as ViewGroup)
                .setOverlayColor(ContextCompat.getColor(context, R.color.ndrtc_classroom_setting_bk_color))
                .setBlurAlgorithm(RenderScriptBlur(context))
                .setBlurRadius(20f)
                .setRootViewXOffset(resources.getDimensionPixelOffset(R.dimen.ndrtc_classroom_menu_width))
                .setBlurAutoUpdate(true)
        val padding = activity.resources.getDimensionPixelOffset(R.dimen.ndrtc_classroom_drawerlayer_padding)
        container.setPadding(padding, padding, padding, padding)

        // Added before any content and kept by removeContainerAllView because it is an ImageView.
        container.addView(ImageView(context).also {
            it.setImageResource(R.drawable.ndrtc_classroom_drawerlayer_close)
            it.setOnClickListener(object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    closeDrawers()
                }
            })
        }, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        })
    }

    /**
     * 显示一个View<br></br>
     * 如果View已经显示(如有View变化)，先用
     * 新View替换^_^<br></br>
     * [.addView]
     *
     * @param drawerView 需要显示的View
     * @param gravity [Gravity.START]
     * [Gravity.END]
     * @param width 宽,px
     */
    fun addAndOpenDrawer(drawerView: View, gravity: Int, width: Int) {
        // Only exact Gravity.START or Gravity.END pass, so Gravity.LEFT and Gravity.RIGHT are
        // rejected as well.
        if (gravity != Gravity.START && gravity != Gravity.END) {
            throw IllegalArgumentException("gravity must be GravityCompat.START or GravityCompat.END!")
        }
        // Passing the view that is already shown skips the rebuild and only reopens the drawer.
        if (!containsView(container, drawerView)) {
            removeContainerAllView()
            var params: DrawerLayout.LayoutParams
            if (container.layoutParams is DrawerLayout.LayoutParams) {
                params = container.layoutParams as DrawerLayout.LayoutParams
            } else {
                params = DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // DrawerLayout picks the drawer edge from this gravity, so it is written into the
            // params before the container is attached or laid out again.
            params.width = width
            params.gravity = gravity
            container.layoutParams = params
            container.addView(drawerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // The container is added to this layout only once, on the first call.
        if (!containsView(container)) {
            addView(container)
        }
        // Opening waits until after the pending layout, runs without animation, and is dropped if
        // the layer has left the window in the meantime.
        post {
            if (isAttachedToWindow) {
                openDrawer(container, false)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Calls onLayout directly with changed=false and zero bounds as soon as the layer is
        // attached.
        onLayout(false, 0, 0, 0, 0)
    }

    /**
     * 显示一个View<br></br>
     * 如果View已经显示(如有View变化)，先用
     * 新View替换^_^<br></br>
     *
     * @param layoutResId 需要显示的View的id
     * @param gravity [Gravity.START]
     * [Gravity.END]
     * @param width 宽px
     * [.addAndOpenDrawer]
     */
    fun addAndOpenDrawer(layoutResId: Int, gravity: Int, width: Int) {
        if (gravity != Gravity.START && gravity != Gravity.END) {
            throw IllegalArgumentException("gravity must be GravityCompat.START or GravityCompat.END!")
        }
        // The tag key and value are both layoutResId, so a match means this layout's view is still
        // the shown content.
        var drawerView: View? = findViewByLayoutResId(layoutResId)
        if (drawerView == null) {
            // Inflated with no parent; the tag lets the next call with the same id find this view
            // while it stays in the container.
            drawerView = DrawerLayout.inflate(context, layoutResId, null)
            drawerView.setTag(layoutResId, layoutResId)
        }

        addAndOpenDrawer(drawerView!!, gravity, width)
    }

    /**
     * 移除所有View<br></br>
     *
     */
    private fun removeContainerAllView() {
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift the later children.
        var childCount = container.childCount
        val views = ArrayList<View>()
        for (i in 0 until childCount) {
            val childAt = container.getChildAt(i)
            if (childAt is ImageView) {
                continue
            }
            // 这里只会有两个类型的View，关闭按钮是ImageView，内容View不是。
            views.add(childAt)
        }
        for (v in views) {
            container.removeView(v)
        }
    }

    private fun containsView(parent: ViewGroup, view: View): Boolean {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val childAt = parent.getChildAt(i)
            if (childAt == view) {
                return true
            }
        }
        return false
    }

    private fun containsView(view: View): Boolean {
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt == view) {
                return true
            }
        }
        return false
    }

    /**
     * 根据layoutResId找显示的View<br></br>
     *
     * @param layoutResId 通过Tag找view
     * @return 寻找的View 或 null
     */
    private fun findViewByLayoutResId(layoutResId: Int): View? {
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val childAt = container.getChildAt(i)
            // Children without this tag return null and never match.
            if (childAt.getTag(layoutResId) == layoutResId) {
                return childAt
            }
        }
        return null
    }

}
