/*
 * Provides the microphone column of the participant list: each row shows a row participant's audio
 * state as an on or off icon and toggles it on click. checkEnabled and checkPermission both reject
 * participants who are not on stage. A click on the local user's row goes through
 * MicrophoneMenuWidget. A click on another user's row asks the audio controller to flip that
 * user's remote audio.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget

class MicrophoneColumn : BaseParticipantColumn() {
    override fun setColumnTitle(title: AppCompatTextView) {
        title.setText(R.string.ndrtc_classroom_participant_list_microphone)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return MicrophoneColumnView(context)
    }

    class MicrophoneColumnView(context: IContext) : BaseTextImageColumnView(context), IColumnView {
        override fun setData(data: Participant) {
            super.setData(data)
            // The icon reflects the participant's current audio flag. The image is then enabled or
            // disabled to match the view's isEnabled state.
            image?.setImageResource(if (data.isAudioEnabled) R.drawable.ndrtc_classroom_participant_list_microphone_on_selector else R.drawable.ndrtc_classroom_participant_list_microphone_off_selector)
            image?.let {
                it.setEnabled(isEnabled)
            }
        }

        /**
         * Off-stage participants and a null participant always give false. For an on-stage row,
         * the result is true when the local user is host, or when the row is the local user.
         * Example: a non-host viewing another on-stage student gets false.
         */
        override fun checkEnabled(): Boolean {
            participant?.let {
                if (it.onStage) {
                    val currentParticipant = ConferenceManager.getInstance().inConferenceService.currentParticipant
                    if (currentParticipant?.isHost == true) {
                        return true
                    }

                    val currentUid = ConferenceManager.getInstance().inConferenceService.currentUid
                    if (currentUid == it.id) {
                        return true
                    }
                    return false
                }
            }
            return false
        }

        override fun checkPermission(): Boolean {
            // A null participant counts as no permission.
            return participant?.onStage ?: false
        }

        override fun onClick(v: View, data: Participant?) {
            data?.let {
                if (ConferenceManager.getInstance().inConferenceService.currentUid == data.id) {
                    // The local user's own microphone is muted or unmuted through the menu widget,
                    // which is given the current audio flag.
                    MicrophoneMenuWidget.muteLocalAudio(context, data.isAudioEnabled)
                } else {
                    // For a remote user the request is the inverse of the current state. Example:
                    // a participant with audio enabled is sent false.
                    ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setRemoteAudioEnabled(data.id, !data.isAudioEnabled)
                }
            }
        }
    }
}
