/*
 * Wraps a popup that shows the settings panel over a continuously updated blur of the activity's
 * content. The constructor does all the work: it blurs the content view, places a
 * SettingsViewHolder panel with its leave control hidden inside the blur view, sizes the panel
 * from the content frame, and builds a SmartCustomPopupWindow around it. The two methods only
 * delegate to that window.
 */
package com.nd.rtc.client.ui.tablet

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.nd.rtc.client.ui.views.classroom.SettingsViewHolder
import com.nd.rtc.client.ui.views.widgets.blurview.BlurAlgorithm
import com.nd.rtc.client.ui.views.widgets.blurview.BlurView
import com.nd.rtc.client.ui.views.widgets.blurview.RenderScriptBlur
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow

class SettingPopupWindow {
    private val settingWindow: SmartCustomPopupWindow

    constructor(context: Activity, settingCallback: SettingsViewHolder.ISettingCallback?
                = null, onDismissListener: PopupWindow.OnDismissListener? = null) {
        val blurView = BlurView(context as Context).apply  {
            cornerRadius = 15
            roundMode = 1
        }

        val window = context.window
        // Window.ID_ANDROID_CONTENT is the content frame, not the decor root. If it has no
        // children, the frame itself is blurred. In either case the chosen view must be a
        // ViewGroup or the cast fails.
        val decorView: ViewGroup = window.decorView.findViewById(Window.ID_ANDROID_CONTENT)
        // 优先对内容区的第一个子视图做模糊
        val content: ViewGroup = (if (decorView.childCount > 0) {
            decorView.getChildAt(0)
        } else {
            decorView
        }) as ViewGroup

        blurView.setupWith(content)
                .setOverlayColor(ContextCompat.getColor(context, com.nd.rtc.client.ui.R.color.ndrtc_classroom_setting_bk_color))
                .setBlurAlgorithm(RenderScriptBlur(context as Context) as BlurAlgorithm)
                .setBlurRadius(20F)
                .setBlurAutoUpdate(true)

        val settingsHolder = SettingsViewHolder(context as Context, settingCallback)
        settingsHolder.setLeaveVisibility(false)

        // The panel size comes from the content frame's current size. For example, 1920×1200 gives
        // 581×792, while both dimensions are 0 if the frame has not been laid out yet.
        blurView.addView(settingsHolder.settingView,
                FrameLayout.LayoutParams((decorView.width / 3.3).toInt(),
                        (decorView.height * 2 / 3.03F).toInt()))

        settingWindow = SmartCustomPopupWindow.Builder(context).setContentView(blurView).build()

        if (null != onDismissListener) {
            settingWindow.setOnDismissListener(onDismissListener)
        }
    }

    fun showAtAnchorView(anchorView: View, vertPos: Int, horizPos: Int, x: Int, y: Int) {
        settingWindow.showAtAnchorView(anchorView, vertPos, horizPos, x, y)
    }

    fun isShowing(): Boolean {
        return settingWindow.isShowing()
    }
}
