package com.nd.rtc.client.ui.views.meetingroom.menus

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.logger.Logger

abstract class BaseItem : IMoreMenuItem {
    var onClickListener: View.OnClickListener? = null
    var itemContainerView: FrameLayout? = null
    var itemClickView: View? = null

    override fun dispose() {
        super.dispose()
    }

    abstract fun titleResId(): Int

    abstract fun iconResId(): Int

    open fun iconUrl(): String? = null

    open fun title(): String {
        return ConferenceManager.instance.context.getString(titleResId())
    }

    override fun itemView(context: Context): View {
        if (itemContainerView == null) {
            val containerView = FrameLayout(context)
            itemClickView = LayoutInflater.from(context).inflate(R.layout.ndrtc_meeting_menu_item, null, false)
            itemTitleView()?.apply { text = title() }
            GlideUtils.load(itemIconView(), iconUrl(), iconResId())

            val clickListener = object : EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    Logger.info(this.javaClass.simpleName, "onClick")
                    onClickListener?.onClick(v)
                    v?.let {
                        onItemClick(it)
                    }
                }
            }
            containerView.setOnClickListener(clickListener)
            containerView.addView(itemClickView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
            itemContainerView = containerView
        }
        return itemContainerView!!
    }

    fun itemTitleView(): TextView? {
        return itemClickView?.findViewById(R.id.title)
    }

    private fun itemIconView(): ImageView? {
        return itemClickView?.findViewById(R.id.icon)
    }

    abstract fun onItemClick(v: View)
}
