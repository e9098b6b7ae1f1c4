/*
 * Sets the authorized flag of the participant with the given id and emits that participant on the
 * manager's participant subject only when the value actually changes.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 设置授权状态
 */
class AuthorizedChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val uid : String,
        private val status : Boolean)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        // An unknown id does nothing.
        newParticipants.firstOrNull { it.id == uid }?.apply {
            if (authorized != status) {
                authorized = status
                handler.manager.mParticipantSubject.onNext(this)
            }
        }
    }
}
