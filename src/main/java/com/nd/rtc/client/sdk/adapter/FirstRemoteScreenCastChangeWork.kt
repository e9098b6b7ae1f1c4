/*
 * Marks the given user's screen cast as ON by handing the participant set, the id and
 * VideoState.ON to the manager's changeScreenCastChangeWork.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * First Remote Screen Cast
 */
class FirstRemoteScreenCastChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val uid : String)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        handler.manager.changeScreenCastChangeWork(newParticipants, uid, Participant.VideoState.ON)
    }
}
