/*
 * A sidebar entry that supplies its view, a sort position and cleanup.
 */
package com.nd.rtc.client.ui.views.optionmenus

import android.view.View

/**
 * 侧边栏的Item,每个Item对应一个按钮或View
 */
interface IMenuItem {

    /**
     * item显示的View
     */
    fun getView(menuContext: IMenuContext): View?

    fun sortIndex(): Int

    fun dispose()
}
