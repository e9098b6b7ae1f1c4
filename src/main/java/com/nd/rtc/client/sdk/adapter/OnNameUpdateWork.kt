/*
 * Updates one participant's display name in the working set. It emits that participant only when
 * the id is found and the name actually differs, so repeating the same name produces no event.
 */
package com.nd.rtc.client.sdk.adapter

class OnNameUpdateWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val name: String
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        val participant = newParticipants.find { it.id == uid }
        if (participant != null && participant.displayName != name) {
            participant.displayName = name
            handler.manager.mParticipantSubject.onNext(participant)
        }
    }
}
