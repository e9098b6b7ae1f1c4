/*
 * Describes a joined channel. The name comes from the signalling message's room, while id, owner
 * and type are read from the join task and its call each time they are asked for.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.ChannelFullInfo
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.impl.signalling.CallSignalling

class SignallingChannelFullInfo internal constructor(private val msg: CallSignalling, private val outer: JoinChannelSuccessTask): ChannelFullInfo {
    override fun getChannelName(): String {
        return msg.room
    }

    override fun getChannelId(): String {
        // A null channel id is returned as an empty string.
        return outer.channel.id ?: ""
    }

    override fun getChannelType(): NdRtcVideoCall.ChannelType {
        // Throws NullPointerException if the call has no channel type set at the time of the read.
        return outer.emitter.videoCall.channelType!!
    }

    override fun getOwner(): String? {
        return outer.channel.owner
    }

}
