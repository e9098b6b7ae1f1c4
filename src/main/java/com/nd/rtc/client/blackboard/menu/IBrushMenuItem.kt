/*
 * Declares a menu item whose button image, corner image and dot visibility can be changed from
 * outside.
 */
package com.nd.rtc.client.blackboard.menu

import android.graphics.drawable.Drawable

import com.nd.rtc.client.ui.views.optionmenus.IMenuItem

/**
 * @Description:白板画笔占位菜单项
 *
 */
interface IBrushMenuItem : IMenuItem {
    fun setButtonImage(resId: Int)
    fun setCornerImage(drawable: Drawable?)
    fun setDotVisibility(visible: Boolean)
}
