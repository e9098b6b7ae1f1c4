/*
 * Sets one participant's onStage flag. On a real change it emits that participant and also
 * republishes the manager's full participant list. Whether or not the flag changed, focus is
 * recomputed when this user currently holds it.
 */
package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.logger.Logger

class OnStageWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val status: Boolean
) :
    ParticipantManager.ChangeWork {

    companion object {
        private const val TAG = "ParticipantManager"
    }

    override fun work(newParticipants: MutableSet<Participant>) {
        val participant = newParticipants.find {
            it.id == uid
        }

        if (participant != null) {
            val old = participant.onStage
            if (old != status) {
                participant.onStage = status
                handler.manager.mParticipantSubject.onNext(participant)
                handler.manager.notifyParticipantsSubject(handler.manager.mParticipants)
            }

            // This also runs when the status is unchanged. Focus moves to the first on-stage
            // participant found, or to null when none is on stage. Example: if the focused user
            // goes on stage and nobody else is on stage, that same user is found and refocused.
            if (uid == handler.manager.mFocusUid &&
                newParticipants.isNotEmpty()
            ) {
                Logger.info(TAG, "change focus uid to new one due to the old one($uid) onStage $status")
                handler.manager.changeFocusChangeWork(newParticipants, newParticipants.find { it.onStage }?.id)
            }
        }
    }
}
