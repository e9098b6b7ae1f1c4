/*
 * Supplies an empty FrameLayout as a menu entry. It is created on the first getView call and
 * reused afterwards, with sort index 1 and a dispose that does nothing.
 */
package com.nd.rtc.client.blackboard.menu

import android.view.View
import android.widget.FrameLayout

import com.nd.rtc.client.ui.views.optionmenus.IExtendMenuItem
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext

/**
 * 画笔类别占位菜单项
 */
class BrushExtendMenuItem : IExtendMenuItem {
    lateinit var view: FrameLayout

    override fun getView(menuContext: IMenuContext): View {
        if (!::view.isInitialized) {
            view = FrameLayout(menuContext.context)
        }
        return view
    }

    override fun dispose() {
    }

    override fun sortIndex(): Int {
        return 1
    }
}
