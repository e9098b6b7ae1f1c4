/*
 * When run, it moves focus in the working set to the given user by calling changeFocusChangeWork
 * with screencast set to true.
 */
package com.nd.rtc.client.sdk.adapter

class OnRemoteScreenCastStateChangedFocusWork(private val handler: ParticipantManagerRtcEngineEventHandler, private val uid: String) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        handler.manager.changeFocusChangeWork(newParticipants, uid, screencast = true)
    }
}
