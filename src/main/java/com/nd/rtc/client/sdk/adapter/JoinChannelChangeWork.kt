/*
 * Gives the placeholder member the joined uid and passes it to joinWithUser without notification;
 * if there is no placeholder, joinWithUser is called with the uid alone.
 */
package com.nd.rtc.client.sdk.adapter

/**
 * 加入频道成功后更新当前用户
 */
class JoinChannelChangeWork(
        private val handler : ParticipantManagerRtcEngineEventHandler,
        private val uid : String)
    : ParticipantManager.ChangeWork {
    /**
     * 工作执行内容
     *
     * @param newParticipants 当前集合
     */
    override fun work(newParticipants: MutableSet<Participant>) {
        newParticipants.forEach {
            // 占位 id "0" 的成员即为当前用户
            if (it.id == "0") {
                it.id = uid
                handler.joinWithUser(participant = it, notify = false)
                // forEach is inline, so this exits work() and skips the fallback below.
                return
            }
        }
        handler.joinWithUser(uid, false)
    }
}
