/*
 * Runs when a user leaves. If that user held focus, focus moves to the first on-stage participant
 * in the working set, or to null when none is on stage; an empty set leaves focus alone.
 */
package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.logger.Logger

internal class OnUserOfflineFocusWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        // The isNotEmpty check also keeps toList()[0] in the log line below from throwing.
        if (uid == handler.manager.mFocusUid &&
            newParticipants.isNotEmpty()
        ) {
            Logger.info(TAG, "change focus uid to ${newParticipants.toList()[0].id} due to the old one offline")
            handler.manager.changeFocusChangeWork(newParticipants, newParticipants.find { it.onStage }?.id)
        }
    }

    companion object {
        private const val TAG = "ParticipantManager"
    }
}
