/*
 * Styles one range of a Spannable and names the span type.
 */
package com.nd.android.esc.style

import android.text.Spannable

interface SpanGenerator {
     fun gen(target: Spannable, start: Int, end: Int)
     val spanClass: Class<out Any>
}
