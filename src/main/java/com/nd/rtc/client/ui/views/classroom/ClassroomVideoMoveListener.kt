/*
 * Starts a system drag of a video item when the host moves it and the video layer is in custom
 * mode. The drag carries a CameraData as local state, keyed by the participant's id and device id.
 * A flag blocks new drags until 250 ms after one starts.
 */
package com.nd.rtc.client.ui.views.classroom

import android.content.ClipData
import android.view.View
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.classroom.adapter.CameraData
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.layer.VideoLayerData
import com.nd.rtc.client.ui.views.fragments.ParticipantViewModel

class ClassroomVideoMoveListener(
    val roomContext: IContext,
) : VideoListContainer.IOnVideoItemMoveListener {

    /**
     * This flag is set when a drag starts and cleared by a timer, not by the drag ending. Move
     * events within those 250 ms start no second drag.
     */
    private var isDragging: Boolean = false

    override fun onItemMove(itemView: View, participant: ParticipantViewModel) {
        //主讲人在才处理
        val myself = ConferenceManager.getInstance().inConferenceService.getCurrentParticipant()
        // Non-hosts, and participants not found in the conference list, are ignored.
        if (myself?.isHost != true) return
        val user =
            ConferenceManager.getInstance().inConferenceService.inConferenceParticipantList.let { participants ->
                participants.firstOrNull { it.id == participant.id }
            } ?: return

        // If the layer view with the fixed video layer id is missing or has no data, nothing
        // happens.
        roomContext.manager.everythingLayout.getSomethingView(Constants.LAYER_VIDEO_ID)
            ?.data?.let {
                if (it is VideoLayerData) {
                    // Only a video layer whose type is "custom" allows dragging.
                    if (it.data.type == "custom") {
                        if (isDragging) return
                        val data: ClipData = ClipData.newPlainText("", "")
                        val shadowBuilder: View.DragShadowBuilder =
                            View.DragShadowBuilder(itemView)
                        // The view key combines participant id and device id, and uid and did are
                        // also stored on the payload.
                        val cameraData = CameraData(VideoAdapter.getViewKey(participant.id, participant.deviceId))
                        cameraData.data.uid = participant.id
                        cameraData.data.did = participant.deviceId

                        // The CameraData is passed as the drag's local state, with no flags.
                        itemView.startDrag(data, shadowBuilder, cameraData, 0)
                        isDragging = true

                        // The reset is posted on the layout view, so it runs on that view's
                        // thread.
                        roomContext.manager.everythingLayout.postDelayed({
                            isDragging = false
                        }, 250)
                    }
                }
            }
    }
}
