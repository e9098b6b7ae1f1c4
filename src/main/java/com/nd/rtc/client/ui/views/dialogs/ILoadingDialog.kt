/*
 * A loading overlay that is not a real dialog: a layout is inflated once and added to the
 * activity's content frame, centred at a fixed size taken from dimension resources. The factory
 * returns an anonymous implementation whose view, subtitle and layout params are created lazily on
 * first use and then reused. show always detaches the view from any earlier parent before adding
 * it, so the same view can move between activities, and dismiss removes it from whatever parent
 * holds it.
 */
package com.nd.rtc.client.ui.views.dialogs

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.nd.rtc.client.ui.R

interface ILoadingDialog {

    companion object {
        fun createLoadingDialog(context: Context) : ILoadingDialog {
            return object : ILoadingDialog {

                private val loadingView by lazy {
                    LayoutInflater.from(context)
                        .inflate(R.layout.ndrtc_dialog_loading, null, false)
                }

                private val subTitle by lazy {
                    loadingView.findViewById<TextView>(R.id.loading_dialog_subtitle)
                }

                private val layoutParams by lazy {
                    FrameLayout.LayoutParams(context.resources.getDimensionPixelOffset(R.dimen.ndrtc_loading_width),
                        context.resources.getDimensionPixelOffset(R.dimen.ndrtc_loading_height)).apply {
                        gravity = Gravity.CENTER
                    }
                }


                override fun show(activity: Activity) {
                    // Detach first because a View can have only one parent, and adding it while it
                    // is still attached throws IllegalStateException.
                    dismiss()

                    // If the content frame cannot be found, nothing is shown.
                    val group = activity.window.decorView
                        .findViewById<ViewGroup>(android.R.id.content) ?: return

                    group.addView(loadingView, layoutParams)
                }

                override fun setSubtitle(title: String) {
                    subTitle?.text = title
                }

                override fun dismiss() {
                    loadingView?.parent?.let {
                        (it as ViewGroup).removeView(loadingView)
                    }
                }
            }
        }
    }

    fun show(activity: Activity)
    fun setSubtitle(title: String)
    fun dismiss()
}
