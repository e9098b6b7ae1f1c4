/*
 * Builds the settings button, which opens a settings panel in a side drawer when the menu context
 * also implements IMenuDrawerLayer. A click disables the button, then either closes the open
 * drawer or opens the panel at the end edge at half the content width. The panel view is created
 * on the first open, and this item registers as a drawer listener at that point. The button is
 * re-enabled and deselected in onDrawerClosed, which onDrawerSlide also calls when the offset
 * reaches zero and no drawer is open.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.classroom.SettingsViewHolder
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import java.lang.ref.SoftReference

class SettingMenuItem : IMenuItem, DrawerLayout.DrawerListener {

    var view: View? = null
    var settingView: View? = null
    /**
     * This is a soft reference, so get() may return null; onDrawerSlide then does nothing.
     */
    var softMenuDrawerLayer: SoftReference<IMenuDrawerLayer>? = null


    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // An offset of zero or less with the layer reporting no open drawer counts as closed, so
        // the button is reset on this path too.
        if (slideOffset <= 0) {
            //关闭的动作
            softMenuDrawerLayer?.apply {
                get()?.apply {
                    if (!isDrawerOpen()) {
                        onDrawerClosed(drawerView)
                    }
                }
            }
        }
    }

    /**
     * Undoes the disable and the selection set by the click handler.
     */
    override fun onDrawerClosed(drawerView: View) {
        view?.let {
            it.isSelected = false
            it.isEnabled = true
        }
    }

    override fun onDrawerOpened(drawerView: View) {

    }

    override fun dispose() {

    }

    override fun getView(menuContext: IMenuContext): View {
        if (view == null) {
            (menuContext as? IMenuDrawerLayer)?.apply {
                softMenuDrawerLayer = SoftReference<IMenuDrawerLayer>(this)
            }

            view = ImageView(menuContext.context).apply {
                val btn = this
                scaleType = ImageView.ScaleType.CENTER
                setImageResource(R.drawable.ndrtc_classroom_menu_setting_selector)
                setOnClickListener(object : EasyClickListener() {
                    override fun onEasyClick(view: View?) {
                        // The button stays disabled until onDrawerClosed runs, so repeated taps
                        // are ignored.
                        btn.isEnabled = false
                        (menuContext as? IMenuDrawerLayer)?.run {
                            //设置
                            if (isDrawerOpen()) {
                                closeDrawers()
                            } else {
                                // The panel is built and the listener added only once, so the
                                // listener is never registered twice.
                                if (settingView == null) {
                                    // The cast throws a ClassCastException if the context does not
                                    // also implement ISettingCallback.
                                    settingView = SettingsViewHolder(menuContext.context, menuContext as SettingsViewHolder.ISettingCallback)
                                            .settingView
                                    addDrawerListener(this@SettingMenuItem)
                                }

                                btn.isSelected = true

                                // The drawer width is half the content width, e.g. 1080 gives 540.
                                addAndOpenDrawer(settingView!!,
                                    Gravity.END,
                                    (menuContext.contentViewWidth * 0.5f).toInt())
                            }
                        }

                    }
                })
            }
        }

        return view!!
    }

    override fun sortIndex() = 10
}
