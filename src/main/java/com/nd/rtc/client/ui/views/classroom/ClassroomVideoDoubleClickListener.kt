/*
 * When the current participant is the host, double-clicking a video item moves that participant's
 * video into the free layout, but only if the participant is still in the conference list.
 */
package com.nd.rtc.client.ui.views.classroom

import android.view.View
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel

class ClassroomVideoDoubleClickListener(
    val context: IContext,
    val videoList: VideoListContainer
) : VideoListContainer.IOnVideoItemDoubleClickListener {

    override fun onItemDoubleClick(view: View, participant: ParticipantViewModel) {
        //主讲人在才处理
        val myself = ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
        if (myself?.isHost != true) return
        // Participants are matched by id, and the method returns silently if there is no match.
        val user = ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.let { participants ->
            participants.firstOrNull { it.id == participant.id }
        } ?: return

        videoList.addVideoItemToFreeLayout(context, participant.id, participant.deviceId, false)
    }
}
