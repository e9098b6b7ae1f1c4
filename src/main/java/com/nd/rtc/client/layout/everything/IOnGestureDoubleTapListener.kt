/*
 * Callbacks for a double tap and a confirmed single tap on a View, each returning a Boolean.
 */
package com.nd.rtc.client.layout.everything

import android.view.View

interface IOnGestureDoubleTapListener {
    fun onDoubleTap(v: View): Boolean
    fun onSingleTapConfirmed(v: View): Boolean
}
