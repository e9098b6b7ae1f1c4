/*
 * Holds a group call's data: every CallParams field plus an optional groupId. callType is fixed to
 * GROUP when the object is built. caller and channelType can be reassigned later.
 */
package com.nd.rtc.client.call.params

import com.nd.rtc.client.call.NdRtcVideoCall

import java.io.Serializable

/**
 * Group 呼叫数据类
 */
class GroupCallParams(override val currentUid: String,
                      override var caller: CallMember,
                      override val callees: Array<CallMember>,
                      override var channelType: NdRtcVideoCall.ChannelType,
                      override val channelName: String?,
                      val groupId: String?)
    : CallParams, Serializable {

    override val callType: NdRtcVideoCall.CallType = NdRtcVideoCall.CallType.GROUP
}
