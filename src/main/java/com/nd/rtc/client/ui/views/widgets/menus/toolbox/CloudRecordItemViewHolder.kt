/*
 * Binds the cloud recording entry. Each bind builds a fresh CloudRecordingWidget and hands it the
 * item view and the outer click listener. The widget reports recording state back, so the icon
 * switches between selected and normal. The companion decides whether the entry is offered at all,
 * based on conference settings and the current participant.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.View
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.widgets.menus.CloudRecordingWidget

class CloudRecordItemViewHolder : ToolboxViewHolder.IToolItemViewHolder {

    companion object : ToolboxViewHolder.IToolItemEnable {
        override fun isEnable(): Boolean {
            // Needs cloud recording enabled, and then either host rights or, for everyone else,
            // the channel not already recording and recording requests allowed. For example, a
            // non-host while the channel is already recording gets false.
            return ConferenceManager.instance.conferenceSettingsHelper.isCloudRecordEnable
                    && (ConferenceManager.instance.inConferenceService.currentParticipant
                ?.isHost == true || (!ConferenceManager.instance.inConferenceService.isChannelCloudRecording
                    && ConferenceManager.instance.conferenceSettingsHelper.isReqCloudRecord))
        }
    }

    private var widget: CloudRecordingWidget? = null

    override fun onBindViewHolder(
        context: IContext,
        holder: ToolboxViewHolder.ToolboxItemViewHolder,
        data: ToolboxViewHolder.ToolboxItem,
        onClickListener: View.OnClickListener
    ) {

        // Release the previous widget before building a new one for this bind.
        widget?.dispose()

        widget = CloudRecordingWidget(object : CloudRecordingWidget.IMenuView {

            override fun setCloudRecordingVisible(visibility: Boolean) {

            }

            override val cloudRecordingView: View? get() {
                return holder.clickItemView
            }

            override fun onRecordingStateChange(recording: Boolean) {

                // Recording shows the SELECTED icon, otherwise NORMAL, so the icon follows each
                // reported state change.
                if (recording) {
                    GlideUtils.loadImage(
                        holder.icon,
                        data.config.getIcon(PluginConfig.IconState.SELECTED),
                        0
                    )
                } else {
                    GlideUtils.loadImage(
                        holder.icon,
                        data.config.getIcon(PluginConfig.IconState.NORMAL),
                        0
                    )
                }
            }

        })

        // The outer listener is handed to the widget rather than set on clickItemView here.
        widget?.onClickListener = onClickListener
    }

    override fun onDispose() {

        widget?.dispose()
    }
}
