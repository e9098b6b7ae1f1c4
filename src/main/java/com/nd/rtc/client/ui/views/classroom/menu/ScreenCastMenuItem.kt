/*
 * Builds the screen share button, whose visibility is set by a ScreenShareMenuWidget through this
 * item's IMenuView callbacks. On its first call getView builds the ImageView and then creates the
 * widget, passing this item as its view.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.view.View
import android.widget.ImageView
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.widgets.menus.ScreenShareMenuWidget

/**
 * 屏幕共享/投影 菜单项
 */
class ScreenCastMenuItem : IMenuItem, ScreenShareMenuWidget.IMenuView {

    var view: View? = null
    override fun getView(menuContext: IMenuContext): View {
        if (view == null) {
            view = ImageView(menuContext.context).apply {
                scaleType = ImageView.ScaleType.CENTER
                setImageResource(R.drawable.ndrtc_classroom_menu_screen_cast_selector)
            }

            // The widget is created after view is assigned, so screenShareMenuView already returns
            // the button.
            screenShareMenuWidget = ScreenShareMenuWidget(this)
        }

        return view!!

    }

    override fun onScreenShareVisibilityChange(visibility: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the menu.
        view?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun onScreenShareStateChange(sharing: Boolean) {
    }

    override val screenShareMenuView: View? get() = view

    override fun sortIndex() = 6

    override fun dispose() {
    }

    private var screenShareMenuWidget: ScreenShareMenuWidget? = null
}
