/*
 * Handles a received User by applying it to the participant with the given uid inside a manager
 * change step.
 */
package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.client.sdk.adapter.model.User

import io.reactivex.functions.Consumer

internal class SynchronizeUserConsumer(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String
) : Consumer<User> {

    /**
     * The target is chosen by the uid given at construction, not by any field of the User, so a
     * User is applied to whichever participant's id equals that uid.
     */
    override fun accept(user: User) {
        handler.manager.changeParticipants(object : ParticipantManager.ChangeWork {
            override fun work(participants: MutableSet<Participant>) {
                // Update the matching participant, if any, and publish the change
                participants.firstOrNull { it.id == uid }?.also { it.update(user) }
                    ?.also { handler.manager.mParticipantSubject.onNext(it) }
            }
        })
    }

}
