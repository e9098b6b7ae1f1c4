/*
 * Linear layout that offers each touch event to an optional listener before normal dispatch.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.LinearLayoutCompat

class LinearLayoutEx @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayoutCompat(context, attrs) {

    var onDispatchKeyEventListener: IOnDispatchTouchEventListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A true result consumes the event, so neither this layout nor its children get it; a null
        // listener or false falls through.
        if (onDispatchKeyEventListener?.onDispatchTouchEvent(ev) == true){
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    interface IOnDispatchTouchEventListener {
        fun onDispatchTouchEvent(event: MotionEvent): Boolean
    }

}
