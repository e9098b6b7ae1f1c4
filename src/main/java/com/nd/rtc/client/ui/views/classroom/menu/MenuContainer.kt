/*
 * LinearLayout for the menu that reports every intercepted touch event to an optional listener
 * while keeping LinearLayout's own interception result.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * 菜单容器<br></br>
 *
 */
class MenuContainer(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var mOnInterceptTouchEvent: IOnInterceptTouchEvent? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (mOnInterceptTouchEvent != null) {
            mOnInterceptTouchEvent!!.onInterceptTouchEvent(ev)
        }
        // The listener only observes; its call cannot change this return value.
        return super.onInterceptTouchEvent(ev)
    }

    fun setOnInterceptTouchEvent(intercept: IOnInterceptTouchEvent?) {
        mOnInterceptTouchEvent = intercept
    }

}
