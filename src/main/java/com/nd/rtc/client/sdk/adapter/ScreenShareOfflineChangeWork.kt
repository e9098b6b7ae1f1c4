package com.nd.rtc.client.sdk.adapter

/**
 * Runs when a user goes offline; offline events from other users leave the screen cast untouched.
 */
internal class ScreenShareOfflineChangeWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String
) : ParticipantManager.ChangeWork {
    override fun work(participants: MutableSet<Participant>) {
        // Only the user who was sharing the screen ends the screen cast when going offline
        if (uid == handler.manager.mScreenShareUid) {
            handler.manager.changeScreenCastChangeWork(
                participants,
                uid,
                Participant.VideoState.OFF
            )
        }
    }

}
