/*
 * On popup dismissal, clears the selected state of the button that opened the popup, provided the
 * button has not been reclaimed.
 */
package com.nd.rtc.client.ui.tablet.classroom

import android.view.View
import android.widget.PopupWindow

import java.lang.ref.SoftReference

internal class OnDismissListenerImpl(view: View) : PopupWindow.OnDismissListener {

    var softButton = SoftReference(view)
    override fun onDismiss() {
        softButton.get()?.isSelected = false
    }
}
