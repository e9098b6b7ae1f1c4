/*
 * Clears a view's selected state when a popup is dismissed, and holds that view through a
 * SoftReference so the listener alone doesn't keep it alive.
 */
package com.nd.rtc.client.blackboard

import android.view.View
import android.widget.PopupWindow
import java.lang.ref.SoftReference

internal class OnDismissListenerImpl (view: View) : PopupWindow.OnDismissListener {

    var softButton : SoftReference<View>? = SoftReference<View>(view)

    override fun onDismiss() {
        softButton?.let {
            it.get()?.let { softB ->
                softB.isSelected = false
            }
        }
    }
}
