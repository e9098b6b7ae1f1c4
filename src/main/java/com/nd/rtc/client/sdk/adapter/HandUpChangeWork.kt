/*
 * Raises the hand of the participant with the given id; a hand that is already up, or an unknown
 * id, produces no emission on the participant subject.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 设置手举
 */
class HandUpChangeWork(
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
            if (!isHandUp) {
                isHandUp = true
                handler.manager.mParticipantSubject.onNext(this)
            }
        }
    }
}
