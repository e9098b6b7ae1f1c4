/*
 * Sets or clears host status for the participant with the given id and emits it on the manager's
 * participant subject only if the status changed.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 切换主持人
 */
class HostChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val uid : String,
        private val host : Boolean)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        newParticipants.firstOrNull { it.id == uid }?.apply {
            if (isHost != host) {
                isHost = host
                handler.manager.mParticipantSubject.onNext(this)
            }
        }
    }
}
