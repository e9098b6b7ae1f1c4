/*
 * Forwards popup dismissal to another listener that is held here only through a SoftReference.
 * That listener must be kept alive elsewhere, or dismissal does nothing once it is reclaimed.
 */
package com.nd.rtc.client.ui.tablet.classroom

import android.widget.PopupWindow

import java.lang.ref.SoftReference

internal class OnSoftDismissListener(dismissListener: PopupWindow.OnDismissListener) : PopupWindow.OnDismissListener {

    var softListener = SoftReference(dismissListener)
    override fun onDismiss() {
        softListener.get()?.onDismiss()
    }
}
