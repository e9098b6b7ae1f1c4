package com.nd.rtc.client.ui.views.meetingroom.menus

import android.content.Context
import android.view.View

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.widgets.menus.CloudRecordingWidget

class CloudRecordingItem(val roomContext: IRoomContext) : BaseItem(), CloudRecordingWidget.IMenuView {
    var cloudRecordingWidget: CloudRecordingWidget? = null

    override fun titleResId(): Int {
        return R.string.ndrtc_cloud_recording
    }

    override fun iconResId(): Int {
        return R.drawable.ndrtc_meeting_cloud_recording_icon_selector
    }

    override fun itemView(context: Context): View {
        val itemView = super.itemView(context)
        if (cloudRecordingWidget == null) {
            cloudRecordingWidget = CloudRecordingWidget(this)
            cloudRecordingWidget?.onClickListener = View.OnClickListener { v ->
                onClickListener?.onClick(v)
            }
        }
        return itemView
    }

    override fun visibility(): Boolean {
        return CloudRecordingWidget.hasCloudRecordingPermission()
    }

    override val cloudRecordingView: View? get() {
        return itemClickView
    }

    override fun onRecordingStateChange(recording: Boolean) {
        itemTitleView()?.apply {
            this.setText(if (recording) R.string.ndrtc_stop_cloud_recording else R.string.ndrtc_cloud_recording)
        }
    }

    override fun setCloudRecordingVisible(visibility: Boolean) {
        itemContainerView?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun dispose() {
        if (cloudRecordingWidget != null) {
            cloudRecordingWidget!!.dispose()
        }
    }

    override fun onItemClick(v: View) {
    }
}
