/*
 * Each show method takes an extra isFullScreen flag. When the flag is true, the popup is shown
 * non-focusable, its content view is switched to full screen, and it is then made focusable again.
 * When the flag is false, the call passes straight through to the plain PopupWindow method.
 */
package com.nd.hy.ele.common.widget.popupwindow

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.nd.hy.ele.common.widget.util.FullScreenUtil

/**
 * 说明：带有失焦属性的PopupWindow,此弹出框一定是全屏显示，否则false再全屏无意义
 */
open class FocusPopupWindow(val context:Context) : PopupWindow(context) {


    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, isFullScreen: Boolean) {
        if (isFullScreen) {
            // The popup is added to the screen while it cannot take focus, so the full-screen
            // change below is applied before it gains focus.
            isFocusable = false
            showAsDropDown(anchor, xoff, yoff)
            FullScreenUtil.setFullScreen(contentView, true)
            isFocusable = true
            // A showing PopupWindow picks up a changed focusable setting only after update(), so
            // this call is required.
            update()
        } else {
            showAsDropDown(anchor, xoff, yoff)
        }
    }

    fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int, isFullScreen: Boolean) {
        if (isFullScreen) {
            isFocusable = false
            showAsDropDown(anchor, xoff, yoff, gravity)
            FullScreenUtil.setFullScreen(contentView, true)
            isFocusable = true
            update()
        } else {
            showAsDropDown(anchor, xoff, yoff, gravity)
        }
    }


    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int, isFullScreen: Boolean) {
        if (isFullScreen) {
            isFocusable = false
            showAtLocation(parent, gravity, x, y)
            FullScreenUtil.setFullScreen(contentView, true)
            isFocusable = true
            update()
        } else {
            showAtLocation(parent, gravity, x, y)
        }
    }
}
