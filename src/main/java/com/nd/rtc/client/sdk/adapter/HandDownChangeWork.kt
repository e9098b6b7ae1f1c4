/*
 * Lowers the hand of the participant with the given id, emitting that participant on the manager's
 * participant subject only when the hand was up.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 设置放手
 */
class HandDownChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val uid : String)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        newParticipants.firstOrNull { it.id == uid }?.apply {
            if (isHandUp) {
                isHandUp = false
                handler.manager.mParticipantSubject.onNext(this)
            }
        }
    }
}
