/*
 * Wraps an ICensor: check turns text into a CheckResult, mark also styles the hits through an
 * IMarker when the result asks for it, and watch hooks CensorWatcher listeners onto TextViews.
 * Instances come only from with(). spanGenerator() can then swap the span style, and every later
 * mark call reads that choice. Each vararg overload returns just the inputs that contain sensitive
 * words, so an empty list means all of them passed.
 */
package com.nd.android.esc

import android.text.Spannable
import android.text.TextWatcher
import android.widget.TextView
import com.nd.android.esc.censor.ICensor
import com.nd.android.esc.mark.IMarker
import com.nd.android.esc.mark.SpannableMarker
import com.nd.android.esc.mark.TextViewMarker
import com.nd.android.esc.style.DefaultSpanGenerator
import com.nd.android.esc.style.SpanGenerator

/**
 *   1. 检查 check
 *   2. 标记 mark
 *   3. 监听 watch
 */
class EduCensor private constructor(private val censor:ICensor) {

    companion object {

        /**
         * Shared default style that every instance uses until spanGenerator is called.
         */
        private val baseSpanGenerator: SpanGenerator = DefaultSpanGenerator()

        @JvmStatic
        fun with(censor:ICensor) = EduCensor(censor)
    }

    /**
     * 马克的style配置生成器
     */
    private var markerSpanGenerator: SpanGenerator = baseSpanGenerator
    /**
     * Returns this so it can be chained right after with().
     */
    fun spanGenerator(generator: SpanGenerator):EduCensor {
        markerSpanGenerator = generator
        return this
    }

    /**
     * 标记不合法的字符样式，并返回再是否有避讳词
     */
    fun mark(view: TextView):CheckResult = mark(view, TextViewMarker())
    fun mark(vararg view: TextView):List<TextView> {
        val tvMarker = TextViewMarker()
        // One marker is reused for all views; views without hits are dropped from the returned
        // list.
        return view.filter { mark(it, tvMarker).hasSensitiveWord }
    }

    /**
     * 标记不合法的字符样式，并返回再是否有避讳词
     */
    fun mark(spannable: Spannable):CheckResult = mark(spannable, SpannableMarker())
    fun mark(vararg spannable: Spannable):List<Spannable> {
        val spaMarker = SpannableMarker()
        return spannable.filter { mark(it, spaMarker).hasSensitiveWord }
    }

    /**
     * 检查是输入否合法，即是那个有避讳词
     */
    fun check(target: CharSequence?):CheckResult =
        when {
            // Null text counts as clean and never reaches the censor.
            target == null -> {
                CheckResult(false, false)
            }
            else -> {
                censor.check(target.toString())
            }
        }

    /**
     * 检查是输入否合法,如果返回数组的size>0 说明至少有一个不合法
     */
    fun check(vararg spannable: Spannable): List<Spannable> {
        val spaMarker = SpannableMarker()
        return spannable.filter { check(spaMarker.getContent(it)).hasSensitiveWord }
    }

    /**
     * 检查是输入否合法,如果返回数组的size>0 说明至少有一个不合法
     */
    fun check(vararg view: TextView): List<TextView> {
        val tvMarker = TextViewMarker()
        return view.filter { check(tvMarker.getContent(it)).hasSensitiveWord }
    }


    /**
     * 标记不合法的字符样式，并返回再是否有避讳词
     */
    fun <T> mark(target: T, marker: IMarker<T>): CheckResult {
        val str = marker.getContent(target)
        val result = str?.let { censor.check(it) } ?: CheckResult(false, false)

        // Spans are drawn only when both flags are true; a hit with needToMark false is still
        // reported but left unstyled.
        if (result.hasSensitiveWord && result.needToMark) {
            marker.onMark(target, markerSpanGenerator, result.spans)
        }
        return result
    }

    /**
     * 监听输入框的内容，当内容变化的时候，判断是否有避讳词
     */
    fun watch(vararg views: TextView):CensorWatchers{
        // Keyed by view, so a view passed twice still yields one watcher.
        val tag2Watcher = HashMap<TextView, CensorWatcher>()
        for (view in views) {
            // The tag caches the watcher, so calling watch again on the same view reuses it
            // instead of adding a second listener; a tag of any other type makes the view be
            // skipped.
            val tag = view.getTag(R.id.esc_sensitive_word_changed)
            val watcher = when {
                tag == null -> {
                    CensorWatcher(this).also {
                        view.setTag(R.id.esc_sensitive_word_changed, it)
                        view.addTextChangedListener(it)
                    }
                }
                tag is CensorWatcher -> tag
                else -> null
            }
            watcher ?: continue
            tag2Watcher[view] = watcher
        }
        // Each watcher's result stays null until its first text change, which hasSensitiveWord
        // treats as clean.
        return CensorWatchers(tag2Watcher.values)
    }
}
