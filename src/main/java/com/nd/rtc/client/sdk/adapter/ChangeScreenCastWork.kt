/*
 * Carries a screencast state change for one user and, when run, hands it with the working
 * participant set to the manager's changeScreenCastChangeWork, with no device id involved.
 */
package com.nd.rtc.client.sdk.adapter


internal class ChangeScreenCastWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val newScreencastVideoState: Participant.VideoState,
    private val fromLocal: Boolean
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        handler.manager.changeScreenCastChangeWork(
            newParticipants,
            uid,
            newScreencastVideoState,
            fromLocal
        )
    }
}
