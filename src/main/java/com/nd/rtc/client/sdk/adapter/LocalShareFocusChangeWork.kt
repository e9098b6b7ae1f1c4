/*
 * Focuses the current user's share by calling the manager's changeFocusChangeWork with the
 * participant set, currentUid, null and true.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 聚焦当前用户共享
 */
class LocalShareFocusChangeWork(private val handler : ParticipantManagerRtcEngineEventHandler) : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        handler.manager.changeFocusChangeWork(newParticipants,
                handler.manager.currentUid, null, true)
    }
}
