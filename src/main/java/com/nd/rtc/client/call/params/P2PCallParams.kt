/*
 * Holds one-to-one call data with a single callee. Through CallParams it exposes that callee as a
 * one-element callees array, built anew on each read. peerInfo gives the other party from the
 * current user's side.
 */
package com.nd.rtc.client.call.params

import com.nd.rtc.client.call.NdRtcVideoCall

import java.io.Serializable

/**
 * P2P 呼叫数据类
 */
class P2PCallParams(override val currentUid: String,
                    override var caller: CallMember,
                    val callee: CallMember,
                    override var channelType: NdRtcVideoCall.ChannelType,
                    override val channelName: String?)
    : CallParams, Serializable {

    /**
     * 获取通话对端用户
     * @return
     */
    val peerInfo: CallMember
        get() {
            // For example, currentUid "u1" with caller.uid "u1" is callout, so the callee is
            // returned; any other currentUid yields the caller.
            return if (direction == CallParams.Direction.callout) {
                callee
            } else {
                caller
            }
        }

    override val callType: NdRtcVideoCall.CallType
        get() {
            return NdRtcVideoCall.CallType.P2P
        }

    override val callees: Array<CallMember>
        get() {
            return arrayOf(callee)
        }
}
