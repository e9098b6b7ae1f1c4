/*
 * Base for pop-up panels that slide up from the bottom, built on PopupWindow. The subclass gives a
 * layout id through getRootResId, which the base init inflates, so that method runs before the
 * subclass's own fields are set. show dims the current activity to half alpha and anchors the
 * panel at the bottom. Dismissal restores full alpha, then calls the optional listener.
 */
package com.nd.xst.interact.sdk.widget

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.interact.sdk.R

abstract class BaseBottomOutDialog {

    /**
     * Called after the background alpha is restored.
     */
    protected var onDismissListener: PopupWindow.OnDismissListener? = null

    protected abstract fun getRootResId(): Int

    open fun dismissListener(lis: PopupWindow.OnDismissListener) {
        onDismissListener = lis
    }

    protected var root: ViewGroup

    protected var mPopupWindow: PopupWindow

    init {
        // Inflated with no parent, so the popup's match-parent width and wrap-content height set
        // the panel size.
        val puview = LayoutInflater.from(AppFactory.instance().apfConfig.context).inflate(getRootResId(), null)
        this.root = puview as ViewGroup
        mPopupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // 设置popupWindow可触摸，可聚焦，Outside可触摸，以及动画
        mPopupWindow.isTouchable = true
        mPopupWindow.isFocusable = true
        // Together with focusability, a touch outside the panel dismisses it through the same
        // dismiss listener.
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.animationStyle = R.style.xst_bottompopwindow_anim_style

        // Runs on every dismissal path: dismiss(), an outside touch or back.
        mPopupWindow.setOnDismissListener {
            transparentbackground(1.0f)
            onDismissListener?.onDismiss()
        }

    }

    open fun dismiss() {
        mPopupWindow.dismiss()
    }

    /**
     * 设置背景色
     *
     * @param f 透明度
     */
    private fun transparentbackground(f: Float) {
        // Dims whichever activity the app factory reports as current at call time.
        val activity = AppFactory.instance().currentActivityContext as Activity
        val params = activity.window.attributes
        params.alpha = f
        activity.window.attributes = params
    }

    /**
     * 展示
     */
    open fun show(view: View) {
        transparentbackground(0.5f)
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

}
