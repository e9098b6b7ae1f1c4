/*
 * Base for popups that slide up from the bottom of an activity and dim it while open. Each
 * subclass supplies a layout through rootResId. Construction inflates that layout into a
 * full-width PopupWindow. show() dims the activity window to half alpha, and the dismiss listener
 * restores full alpha.
 */
package com.nd.android.weiboui.dialog

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import com.nd.android.weiboui.R

/**
 * 点击弹出框，框从底部弹出
 */
abstract class BaseBottomOutDialog(protected var mActivity: Activity) {

    protected var root: ViewGroup
    protected var mPopupWindow: PopupWindow
    protected abstract val rootResId: Int

    /**
     * rootResId is read here, before any subclass property is initialized, so an override must
     * return a value that does not depend on subclass fields.
     */
    init {
        root = LayoutInflater.from(mActivity).inflate(rootResId, null) as ViewGroup
        mPopupWindow = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopupWindow.isTouchable = true
        mPopupWindow.isFocusable = true
        mPopupWindow.isOutsideTouchable = true
        // Giving the popup a non-null background drawable is what lets touches outside it and the
        // Back key dismiss it on older platform versions.
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow.animationStyle = R.style.weibo_popwindow_anim_style
        // 在pop window关闭时恢复背景色
        mPopupWindow.setOnDismissListener { transparentbackground(1.0f) }
    }

    /**
     * 改变窗口的颜色
     *
     *
     * 窗口的颜色分为灰色的不透明，及颜色的透明
     *
     * @param alpha 控制窗口颜色的变量
     */
    protected fun transparentbackground(alpha: Float) {
        // The window attributes have to be written back to the window for the new alpha to take
        // effect.
        val lp = mActivity.window.attributes
        lp.alpha = alpha
        mActivity.window.attributes = lp
    }

    open fun show() {
        //半透明背景
        transparentbackground(0.5f)
        val mWindow = mActivity.window
        mPopupWindow.showAtLocation(mWindow.decorView, Gravity.BOTTOM, 0, 0)
    }
}
