package com.nd.android.esc.mark

import android.text.Spannable
import com.nd.android.esc.WordSpan
import com.nd.android.esc.style.SpanGenerator

class SpannableMarker : IMarker<Spannable> {

    override fun onMark(target: Spannable, generator: SpanGenerator, spans: List<WordSpan>) {
        if (spans.isEmpty()) {
            return
        }
        if (target.isEmpty()) {
            return
        }
        spans.forEach {
            // Skips any range already holding a span of the generator's class, so marking the same
            // target twice adds no duplicate spans.
            val spans = target.getSpans(it.start, it.end, generator.spanClass)
            if (spans.isEmpty()) {
                generator.gen(target, it.start, it.end)
            }
        }
    }

    override fun getContent(target: Spannable): String? {
        return target.toString()
    }

}
