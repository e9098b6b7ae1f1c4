package com.nd.rtc.client.ui.views.meetingroom.menus

import android.content.Context
import android.view.View
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.widgets.menus.LiveMenuWidget

class LiveItem(
        val roomContext: IRoomContext
) : BaseItem(), LiveMenuWidget.IMenuView {

    var liveMenuWidget: LiveMenuWidget? = null

    override val liveMenuView: View
        get() = itemClickView!!

    override val iContext: IContext
        get() = roomContext as IContext

    override fun titleResId(): Int = R.string.ndrtc_live

    override fun iconResId(): Int {
        return R.drawable.ndrtc_meeting_live_icon_selector
    }

    override fun itemView(context: Context): View {
        return super.itemView(context).apply {
            if (null == liveMenuWidget) {
                liveMenuWidget = LiveMenuWidget(this@LiveItem)
                liveMenuWidget!!.onClickListener = View.OnClickListener { v -> onClickListener?.onClick(v) }
            }
        }
    }

    override fun setLiveMenuVisible(visibility: Boolean) {
        itemContainerView?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun visibility(): Boolean = LiveMenuWidget.hasLivePermission()

    override fun onLiveStateChange(inLive: Boolean) {

    }

    override fun onItemClick(v: View) {

    }

    override fun dispose() {
        liveMenuWidget?.dispose()
    }
}
