/*
 * Builds the live-link menu entry on the shared dot layout. getView inflates the layout once, sets
 * the live-link icon and creates a LiveLinkMenuWidget with an anonymous IMenuView. Through that
 * view the widget reads the icon, shows or hides the whole entry, and toggles the dot. dispose
 * forwards to the widget.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.widgets.menus.LiveLinkMenuWidget

/**
 * 推流主菜单项<p>
 *
 */
class LiveLinkMenuItem : IMenuItem {

    private var view: View? = null
    private var linkMenuWidget: LiveLinkMenuWidget? = null

    override fun getView(menuContext: IMenuContext): View {
        if (view != null) {
            return view!!
        }

        view = LayoutInflater.from(menuContext.context)
                .inflate(R.layout.ndrtc_classroom_menu_with_dot, null, false)

        var ivButton = view?.findViewById<View>(R.id.icon)
        ivButton?.let { view ->
            (view as ImageView).also {
                it.setImageResource(R.drawable.ndrtc_classroom_menu_live_link_selector)
            }
        }

        // These callbacks read the view field at call time, so they act on the cached inflated
        // view.
        linkMenuWidget = (object : LiveLinkMenuWidget.IMenuView {
            override val liveLinkButtonView: View? get() {
                return ivButton
            }

            override fun setLiveLinkVisibility(visibility: Boolean) {
                view?.visibility = if (visibility) View.VISIBLE else View.GONE
            }

            override fun setLiveLinkDot(show: Boolean) {
                // The dot is looked up on every call instead of being cached, and nothing happens
                // if the layout has no such id.
                view?.findViewById<View>(R.id.dot)?.let {
                    it.visibility = if (show) View.VISIBLE else View.GONE
                }
            }
        }).let {
            // menuContext must be an IContext, or this cast throws.
            LiveLinkMenuWidget(menuContext as IContext, it)
        }

        return view!!
    }

    override fun dispose() {
        linkMenuWidget?.dispose()
    }

    override fun sortIndex(): Int {
        return 8
    }
}
