/*
 * Recomputes every participant's speaking flag from the given speaking ids and emits only the
 * participants whose flag changed on the manager's participant subject.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 更新成员说话状态
 */
class AudioVolumeChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val speakingUids : ArrayList<String>)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        for (participant in newParticipants) {
            // An id in the list with audio disabled still yields false.
            val speaking = participant.isAudioEnabled && speakingUids.contains(participant.id)

            if (participant.isSpeaking != speaking) {
                participant.isSpeaking = speaking
                handler.manager.mParticipantSubject.onNext(participant)
            }
        }
    }
}
