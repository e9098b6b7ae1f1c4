/*
 * Double-tap listener for camera views: single taps stay unhandled, while a double tap on a
 * SomethingView runs doAction(6).
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.view.View

import com.nd.rtc.client.layout.everything.IOnGestureDoubleTapListener
import com.nd.rtc.client.layout.everything.SomethingView

class ClassroomCameraOnDoubleTap : IOnGestureDoubleTapListener {

    override fun onSingleTapConfirmed(v: View): Boolean {
        return false
    }

    /**
     * Consumes the double tap even when v is not a SomethingView.
     */
    override fun onDoubleTap(v: View): Boolean {
        (v as? SomethingView<*>)?.doAction(6)
        return true
    }
}
