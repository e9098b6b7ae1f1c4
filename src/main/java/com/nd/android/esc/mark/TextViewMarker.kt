/*
 * Applies spans to a TextView's text by copying it into a SpannableString, letting the generator
 * style each range, then setting it back.
 */
package com.nd.android.esc.mark

import android.text.SpannableString
import android.widget.TextView
import com.nd.android.esc.WordSpan
import com.nd.android.esc.style.SpanGenerator

class TextViewMarker : IMarker<TextView> {
    override fun onMark(target: TextView, generator: SpanGenerator, spans: List<WordSpan>) {
        if (spans.isEmpty()) {
            return
        }
        val text = target.text
        if (text.isNullOrEmpty()) {
            return
        }
        val string = SpannableString(text)
        spans.forEach {
            generator.gen(string, it.start, it.end)
        }
        // setTextKeepState replaces the text while keeping the cursor and selection state.
        target.setTextKeepState(string)
    }

    override fun getContent(target: TextView): String? {
        return target.text?.toString()
    }

}
