/*
 * Listener that MenuContainer notifies of intercepted touch events; it returns nothing, so it
 * cannot consume them.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.view.MotionEvent

interface IOnInterceptTouchEvent {
    fun onInterceptTouchEvent(ev: MotionEvent)
}
