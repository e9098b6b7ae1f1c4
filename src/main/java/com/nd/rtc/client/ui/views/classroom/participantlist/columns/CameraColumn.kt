/*
 * Builds the camera column of the participant list: a header titled with the camera string and,
 * for each row, an icon that shows whether that participant's video is on. Each row's enabled flag
 * and permission come from the participant's stage state, the local user's host role and the row's
 * device OS. A click either goes to the local camera menu helper or toggles a remote participant's
 * video through the conference manager's in-conference service.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget

class CameraColumn() : BaseParticipantColumn() {

    override fun setColumnTitle(title: AppCompatTextView) {
        title.setText(R.string.ndrtc_classroom_participant_list_camera)
    }

    override fun createColumnView(context: IContext): IColumnView {
        return CameraColumnView(context)
    }

    class CameraColumnView(context: IContext) : BaseTextImageColumnView(context), IColumnView {
        override fun setData(data: Participant) {
            super.setData(data)
            image?.setImageResource(
                if (data.isVideoEnabled)
                    R.drawable.ndrtc_classroom_participant_list_camera_on_selector
                else
                    R.drawable.ndrtc_classroom_participant_list_camera_off_selector
            )
            // Copies this view's enabled flag onto the icon, so the selector drawable can draw its
            // enabled or disabled state.
            image?.isEnabled = isEnabled
        }

        /**
         * Enabled only for on-stage participants, and then only when the local user is host or the
         * row is the local user; an off-stage or null participant yields false.
         */
        override fun checkEnabled(): Boolean {
            return when {
                participant?.onStage == true -> {
                    val currentParticipant = ConferenceManager
                        .getInstance()
                        .inConferenceService
                        .currentParticipant
                    when {
                        currentParticipant?.isHost ?: false -> {
                            true
                        }
                        else -> {
                            val currentUid = ConferenceManager.getInstance().inConferenceService.currentUid
                            when (currentUid) {
                                participant?.id -> {
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                        }
                    }
                }
                else -> false
            }
        }

        /**
         * Permitted only for on-stage participants whose OS is known and is not SIP; a null OS
         * counts as not permitted.
         */
        override fun checkPermission(): Boolean {
            return when {
                participant?.onStage == true -> {
                    val deviceOS = participant?.os
                    when {
                        deviceOS == null || deviceOS.isSip() -> {
                            false
                        }
                        else -> {
                            true
                        }
                    }
                }
                else -> false
            }
        }

        /**
         * The local user's own row passes the current video flag to the camera menu helper, while
         * any other row asks the video controller for the opposite of the current flag.
         */
        override fun onClick(v: View, data: Participant?) {
            data?.let {
                when (ConferenceManager.getInstance().inConferenceService.currentUid) {
                    data.id -> {
                        CameraMenuWidget.muteLocalVideo(
                            context,
                            data.isVideoEnabled
                        )
                    }
                    else -> {
                        // Example: a remote participant with video on sends
                        // setRemoteVideoEnabled(id, false), and one with video off sends true.
                        ConferenceManager.getInstance().inConferenceService.inConferenceVideoController
                            .setRemoteVideoEnabled(
                                data.id,
                                !data.isVideoEnabled
                            )
                    }
                }
            }
        }
    }
}
