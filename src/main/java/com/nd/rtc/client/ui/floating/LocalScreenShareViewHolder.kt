package com.nd.rtc.client.ui.floating

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.nd.rtc.client.ui.R

/**
 * The floating window shown while the user shares the screen: a small labelled button; a tap on it (the click
 * listener) stops the share.
 */
class LocalScreenShareViewHolder(context: Context, private val clickListener: View.OnClickListener) :
    FloatViewAdapter.IFloatViewHolder {

    private val itemView: View = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.ndrtc_stop_screen_share)
        // red: the tap stops something
        setBackgroundColor(0xFFE53935.toInt())
        setTextColor(0xFFFFFFFF.toInt())
    }

    private val size = context.resources.getDimensionPixelOffset(R.dimen.ndrtc_float_video_width)

    override val width get() = size

    override val height get() = size / 2

    override val view: View get() = itemView

    override val defaultPos: Point? get() = null

    override val onClickListener: View.OnClickListener? get() = clickListener

    override val isMovable: Boolean get() = true

    override fun release() {
    }
}
