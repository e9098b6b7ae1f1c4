/*
 * Sets the reward value of one participant in the working set. An unknown id is ignored, and the
 * participant is emitted only when the stored reward actually changes.
 */
package com.nd.rtc.client.sdk.adapter

class OnRewardWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val value: Int
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        val participant = newParticipants.find { it.id == uid }
        if (participant != null) {
            if (participant.reward != value) {
                participant.reward = value
                handler.manager.mParticipantSubject.onNext(participant)
            }
        }
    }
}
