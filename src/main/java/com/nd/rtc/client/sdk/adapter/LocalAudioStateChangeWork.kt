/*
 * Turns a local audio state code into the current user's audio-enabled flag, emitting that
 * participant on the participant subject only on change.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 本地音频状态变化
 */
class LocalAudioStateChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val state : Int)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        newParticipants.firstOrNull { it.id == handler.manager.currentUid }?.apply {
            // Only codes 1 and 2 enable audio; any other value disables it.
            val audioEnable = (state == 1 || state == 2)
            if (isAudioEnabled != audioEnable) {
                isAudioEnabled = audioEnable
                handler.manager.mParticipantSubject.onNext(this)
            }
        }
    }
}
