/*
 * Maps a remote audio state code onto one participant's isAudioEnabled flag and emits the
 * participant only when the flag really changes.
 */
package com.nd.rtc.client.sdk.adapter

class OnRemoteAudioStateChangedWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val state: Int
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        val p = newParticipants.find { it.id == uid }
        if (p != null) {
            // States 1 and 2 count as enabled and any other code as disabled, so a move from state
            // 1 to state 2 emits nothing.
            val enabled = state == 1 || state == 2
            val old = p.isAudioEnabled
            if (old != enabled) {
                p.isAudioEnabled = enabled
                handler.manager.mParticipantSubject.onNext(p)
            }
        }
    }
}
