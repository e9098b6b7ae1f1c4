/*
 * Builds the hand-raise menu entry. getView inflates its layout once and binds a HandUpWidget to
 * it, and dispose releases that widget if one was created.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.view.LayoutInflater
import android.view.View

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.widgets.menus.HandUpWidget

/**
 * 举手主菜单项
 *
 */
class HandMenuItem : IMenuItem {

    var view: View? = null
    var handUpWidget: HandUpWidget? = null

    override fun getView(menuContext: IMenuContext): View {
        if (view != null) {
            return view!!
        }

        val menuView = LayoutInflater.from(menuContext.context)
                .inflate(R.layout.ndrtc_classroom_menu_hand_up, null)
        view = menuView

        // The widget's setEnabled is mapped to visibility, so disabling hand-raise removes the
        // whole entry with GONE.
        handUpWidget = HandUpWidget(menuContext.context, object : HandUpWidget.SimpleHandButton(menuView) {
            override fun setEnabled(enabled: Boolean) {
                menuView.visibility = if(enabled) View.VISIBLE else View.GONE
            }
        }, HandUpWidget.SimpleTimeText())

        return view!!
    }

    override fun dispose() {
        handUpWidget?.dispose()
    }

    override fun sortIndex(): Int {
        return 7
    }
}
