/*
 * Applies a batch of network quality readings, where each pair holds a participant id and a level.
 * Ids missing from the working set are skipped, and every match gets its networkLevel set and is
 * emitted even when the level is unchanged.
 */
package com.nd.rtc.client.sdk.adapter

import kotlin.Pair

class OnNetworkStatusChangedWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val statusInfoArray: List<Pair<String, Int>>
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        for ((first, second) in statusInfoArray) {
            val participant: Participant? = newParticipants.find { it.id == first }
            if (participant != null) {
                participant.networkLevel = second
                handler.manager.mParticipantSubject.onNext(participant)
            }
        }
    }
}
