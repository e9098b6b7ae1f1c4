/*
 * Turns a SwitchCompat into a plain click target: it keeps the click listener itself and calls it
 * on every touch release, skipping the switch's own touch handling.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.SwitchCompat

import com.nd.rtc.logger.Logger

class ClickableSwitchCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwitchCompat(context, attrs, defStyleAttr) {
    private var innerOnclickListener: OnClickListener? = null

    init {
        Logger.info("ClickableSwitchCompat", "on=$textOn off=$textOff")
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        innerOnclickListener = l
    }

    /**
     * Returning true without calling super consumes each touch, so any change to the checked state
     * must come from the listener.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            innerOnclickListener?.onClick(this)
        }
        return true
    }
}
