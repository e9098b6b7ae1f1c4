/*
 * Binds the invite entry. It shows the normal icon and, on click, logs an invite event and opens
 * an InviteDialog for the current conference under the current participant's display name. The
 * companion offers the entry only when invitations are enabled in conference settings.
 */
package com.nd.rtc.client.ui.views.widgets.menus.toolbox

import android.view.View
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.GlideUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.dialogs.InviteDialog
import com.nd.rtc.logger.Logger

class InvitedItemViewHolder : ToolboxViewHolder.IToolItemViewHolder {

    companion object : ToolboxViewHolder.IToolItemEnable {
        override fun isEnable(): Boolean {
            return ConferenceManager.instance.conferenceSettingsHelper.isInviteEnable
        }
    }

    override fun onBindViewHolder(
        context: IContext,
        holder: ToolboxViewHolder.ToolboxItemViewHolder,
        data: ToolboxViewHolder.ToolboxItem,
        onClickListener: View.OnClickListener
    ) {

        GlideUtils.loadImage(
            holder.icon,
            data.config.getIcon(PluginConfig.IconState.NORMAL),
            0
        )

        // When there is no current participant, the click does nothing and the outer listener is
        // not called either.
        holder.clickItemView?.setOnClickListener { v ->

            ConferenceManager.instance.inConferenceService.currentParticipant?.let { it ->
                Logger.event(UIEvent.createInviteEvent("invite"))
                // A new dialog is built on every click, using the conference id read at that
                // moment.
                val dialog = InviteDialog(
                    context.context,
                    ConferenceManager.instance.inConferenceService.currentConferenceId,
                    it.displayName)
                dialog.show()

                // Notifies the outer listener only after the dialog is shown.
                onClickListener.onClick(v)

            }
        }
    }

    /**
     * Nothing to release, since no state is kept between binds.
     */
    override fun onDispose() {

    }

}
