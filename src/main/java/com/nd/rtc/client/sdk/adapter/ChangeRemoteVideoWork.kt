/*
 * Queues a per-device video state change for a remote user; when run, it passes the user, device,
 * new state and local-origin flag with the working participant set to the manager's
 * changeRemoteVideoChangeWork.
 */
package com.nd.rtc.client.sdk.adapter


class ChangeRemoteVideoWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val deviceId: String,
    private val newScreencastVideoState: Participant.VideoState,
    private val fromLocal: Boolean
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        handler.manager.changeRemoteVideoChangeWork(
            newParticipants,
            uid,
            deviceId,
            newScreencastVideoState,
            fromLocal
        )
    }
}
