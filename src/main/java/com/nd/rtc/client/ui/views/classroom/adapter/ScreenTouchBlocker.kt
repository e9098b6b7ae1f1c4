/*
 * Touch listener that consumes every event by returning true, so no event propagates further.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.view.MotionEvent
import android.view.View

object ScreenTouchBlocker : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
