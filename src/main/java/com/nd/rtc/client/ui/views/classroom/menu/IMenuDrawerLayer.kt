package com.nd.rtc.client.ui.views.classroom.menu

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

/**
 * 侧边栏接口<p>
 *
 */
interface IMenuDrawerLayer {
    /**
     * 显示一个View<br></br>
     * 如果View已经显示(如有View变化)，先用
     * 新View替换<br></br>
     * [.addView]
     *
     * @param drawerView 需要显示的View
     * @param gravity [Gravity.START]
     * [Gravity.END]
     * @param width 宽,px
     */
    fun addAndOpenDrawer(drawerView: View, gravity: Int, width: Int)

    fun addDrawerListener(listener: DrawerLayout.DrawerListener)

    /**
     * Unlike DrawerLayout's own isDrawerOpen, this takes no view or gravity argument.
     */
    fun isDrawerOpen(): Boolean

    fun closeDrawers()

    fun removeDrawerListener(listener: DrawerLayout.DrawerListener)
}
