/*
 * Shows a toast whose view is a tip layout with one text field, placed by default across the full
 * width at the top and pushed down by the action bar height. Builder holds gravity, offsets and
 * duration, and build() makes a new toast with the application context and applies them; setTip
 * then changes the shown text.
 */
package com.nd.android.weiboui.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.nd.android.weiboui.R
import com.nd.smartcan.appfactory.AppFactory

class TopTipToast(context: Context) : Toast(context) {
    var tvNewCount: TextView
    init {
        // The layout is inflated from the application context, not the constructor argument, which
        // only goes to the Toast superclass.
        val contentView = LayoutInflater.from(AppFactory.instance().applicationContext).inflate(R.layout.weibo_view_new_weibo, null)
        tvNewCount = contentView.findViewById<TextView>(R.id.new_tweet_count)
        this.view = contentView
    }

    fun setTip(tip: String) {
        tvNewCount.text = tip
    }

    class Builder {

        var gravity = Gravity.TOP or Gravity.FILL_HORIZONTAL
        var xOffset = 0
        /**
         * Read once when the Builder is created; getDimension returns pixels and toInt drops any
         * fraction.
         */
        var yOffset = AppFactory.instance().applicationContext.resources.getDimension(R.dimen.weibo_actionbar_compat_height).toInt()
        var duration = Toast.LENGTH_LONG

        fun gravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun xOffset(xOffset: Int): Builder {
            this.xOffset = xOffset
            return this
        }

        fun yOffset(yOffset: Int): Builder {
            this.yOffset = yOffset
            return this
        }

        fun duration(duration: Int): Builder {
            this.duration = duration
            return this
        }
        fun build(): TopTipToast {
            val toast = TopTipToast(AppFactory.instance().applicationContext)
            toast.setGravity(this.gravity, this.xOffset, this.yOffset)
            toast.duration = this.duration
            return toast
        }
    }
}
