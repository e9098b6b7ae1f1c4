/*
 * Marks the current user's screen cast as ON through the manager's changeScreenCastChangeWork,
 * using currentUid rather than a passed-in id.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 当前用户共享状态
 */
class LocalShareStateChangeWork(private val handler : ParticipantManagerRtcEngineEventHandler) : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        handler.manager.changeScreenCastChangeWork(newParticipants,
                handler.manager.currentUid, Participant.VideoState.ON)
    }
}
