/*
 * Handles a user's screencast ending. It calls changeFocusChangeWork with only the uid, leaving
 * screencast at its default, and only when that participant has focusState 2; otherwise the set is
 * left untouched.
 */
package com.nd.rtc.client.sdk.adapter

class OnRemoteScreenCastStateChangedUnfocusWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        val participant = newParticipants.find {
            it.focusState == 2 &&
                    it.id == uid
        }
        // 该用户仍处于远端聚焦时重新设置焦点
        if (participant != null) {
            handler.manager.changeFocusChangeWork(newParticipants, uid)
        }
    }
}
