/*
 * Colors each range red with an exclusive-exclusive span, so text typed at its edges stays
 * uncolored; spanClass names that span type.
 */
package com.nd.android.esc.style

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan

class DefaultSpanGenerator : SpanGenerator {

    override fun gen(target: Spannable, start: Int, end: Int) {
        target.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override val spanClass: Class<out Any>
        get() = ForegroundColorSpan::class.java
}
