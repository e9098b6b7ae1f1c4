/*
 * Acts as a ChangeWork step that passes the participant set to the manager's
 * notifyParticipantsSubject through the handler.
 */
package com.nd.rtc.client.sdk.adapter

internal class NotifyParticipantsChangeWork(private val handler: ParticipantManagerRtcEngineEventHandler) :
    ParticipantManager.ChangeWork {
    override fun work(participants: MutableSet<Participant>) {
        handler.manager.notifyParticipantsSubject(participants)
    }
}
