/*
 * Builds the chat-mute column of the participant list: the header shows the chat-mute title and
 * each row shows one of two icons chosen by the participant's chatMuted flag. Rows are enabled
 * only when the viewer is host. A click on anyone but the local user sends a numeric status code,
 * picked from the participant's and the whole channel's mute state, to the in-conference service's
 * chatMute call.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView

class ChatMuteColumn() : BaseParticipantColumn() {

    override fun setColumnTitle(title: AppCompatTextView) {
        title.setText(R.string.ndrtc_classroom_participant_list_chat_mute)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return ChatMuteColumnView(context)
    }

    class ChatMuteColumnView(context: IContext) : BaseImageColumnView(context), IColumnView {
        override fun setData(data: Participant) {
            super.setData(data)
            setImageResource(
                if (data.chatMuted)
                    R.drawable.ndrtc_classroom_participant_list_chat_mute_selector
                else
                    R.drawable.ndrtc_classroom_participant_list_chat_unmute_selector
            )
            // A null current participant counts as not host, so the row stays disabled.
            isEnabled = ConferenceManager
                .getInstance()
                .inConferenceService
                .currentParticipant?.isHost ?: false
        }

        override fun onClick(v: View, data: Participant?) {
            data?.let {
                when (it.id) {
                    // Clicking the local user's own row does nothing; because let is inlined, this
                    // return leaves onClick itself.
                    ConferenceManager.getInstance().inConferenceService.currentUid -> {
                        return
                    }
                    else -> {
                        // chat mute status code, chosen by the participant's and the channel's current mute state
                        val status = when {
                            // Mapping: a muted participant in a muted channel gives 3, a muted
                            // participant in an open channel gives 6, an unmuted participant in a
                            // muted channel gives 4, and neither muted gives 5.
                            it.chatMuted -> {
                                when {
                                    ConferenceManager.getInstance().inConferenceService.isChannelChatMuted() -> {
                                        3
                                    }
                                    else -> {
                                        6
                                    }
                                }
                            }
                            else -> {
                                when {
                                    ConferenceManager.getInstance().inConferenceService.isChannelChatMuted() -> {
                                        4
                                    }
                                    else -> {
                                        5
                                    }
                                }
                            }
                        }

                        // The request is addressed by userId wrapped in a single-element list,
                        // while the self check above compares id.
                        ConferenceManager.getInstance().inConferenceService.chatMute(status, listOf(it.userId))
                    }
                }
            }
        }
    }
}
