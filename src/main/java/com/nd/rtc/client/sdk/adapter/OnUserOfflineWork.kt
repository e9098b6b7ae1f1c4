/*
 * Removes a departing user from the working set after saving that participant into the manager's
 * mHistoryParticipants. An unknown uid changes nothing.
 */
package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.logger.Logger

internal class OnUserOfflineWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        val participant = newParticipants.toList().find { it.id == uid }
        // 记录到历史参与者后从当前列表移除
        if (participant != null) {
            // Any older history entry with the same id is dropped first, so the history keeps one
            // entry per user, the most recent one.
            handler.manager.mHistoryParticipants.removeAll { it.id == uid }
            handler.manager.mHistoryParticipants.add(participant)
            Logger.info(TAG, "onUserOffline remove uid:$uid")
            newParticipants.remove(participant)
        }
    }

    companion object {
        private const val TAG = "ParticipantManager"
    }
}
