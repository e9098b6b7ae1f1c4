/*
 * Sets the video of the given user and device to ON by handing the participant set, both ids and
 * VideoState.ON to the manager's changeRemoteVideoChangeWork.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * First Remote Video
 */
class FirstRemoteVideoChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val uid : String,
        private val deviceId: String
)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        handler.manager.changeRemoteVideoChangeWork(newParticipants, uid, deviceId, Participant.VideoState.ON)
    }
}
