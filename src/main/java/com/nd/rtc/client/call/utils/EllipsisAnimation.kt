/*
 * A text view that appends a dot suffix cycling every 500 ms through blank, one, two and three
 * dots, padded with spaces so the text width stays constant. The runnable reposts itself, so only
 * stop, called directly or on window detach, ends the loop and hides the view.
 */
package com.nd.rtc.client.call.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * 带有省略号动画的文本
 * 文本后面带有3个点号，点号是动态显示的，原理就是点号添加了空格，造成3个点左右来回移动效果
 */
class EllipsisAnimation : AppCompatTextView {
    var isPlaying = false
    private var originalText: String = ""
    private var dotStr = "   "

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    fun setTextWithAnimation(text: String) {
        originalText = text
        this.text = text + "   "
        start()
    }

    private val runnable = object : Runnable {
        override fun run() {
            this@EllipsisAnimation.text = originalText + dotStr
            this@EllipsisAnimation.postDelayed(this, 500)
            // The next suffix follows the trimmed dot count, 0→1→2→3→0, so ".." becomes "..." and
            // "..." wraps back to blank.
            dotStr = if (dotStr.trim().isEmpty()) ".  "
            else if (dotStr.trim().length == 1) ".. "
            else if (dotStr.trim().length == 2) "..." else "   "
        }
    }

    fun start() {
        // Stopping first removes any pending post, so two loops never run at once.
        if (isPlaying) {
            stop()
        }

        isPlaying = true
        dotStr = "   "
        visibility = View.VISIBLE
        this.postDelayed(runnable, 500)

    }

    fun stop() {
        isPlaying = false
        this.text = originalText
        visibility = View.GONE
        this.removeCallbacks(runnable)
    }

    init {
        this.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                stop()
            }
        })
    }
}
