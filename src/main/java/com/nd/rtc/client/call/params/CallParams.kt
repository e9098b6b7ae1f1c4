package com.nd.rtc.client.call.params

import com.nd.rtc.client.call.NdRtcVideoCall

import java.io.Serializable

interface CallParams : Serializable {
    enum class Direction (val value : Int) {
        callout(0), invited(1)
    }

    /**
     * 获取呼叫类型，P2P一对一呼叫和Group群组呼叫
     * @return CallType
     */
    val callType: NdRtcVideoCall.CallType

    /**
     * 获取当前用户id
     * @return String
     */
    val currentUid : String

    /**
     * 呼叫者
     */
    var caller : CallMember

    /**
     * 获取接听者
     * @return Array<CallMember>
     */
    val callees: Array<CallMember>

    /**
     * 频道类型，AUDIO音频频道和VIDEO视频频道
     */
    var channelType: NdRtcVideoCall.ChannelType

    /**
     * 获取频道名称
     * @return String
     */
    val channelName: String?

    /**
     * 获取通话方向,呼叫 或 接听
     * @return Direction
     */
    val direction: Direction
        get() {
            // Direction is derived, not stored. It is callout only when currentUid equals
            // caller.uid; any other uid counts as invited. Because caller is a var, reassigning it
            // can flip the direction.
            return  if (currentUid == caller.uid) {
                Direction.callout
            } else {
                Direction.invited
            }
        }
}
