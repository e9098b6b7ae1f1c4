/*
 * Describes a joined channel: its id, name, optional owner and channel type.
 */
package com.nd.rtc.client.call

interface ChannelFullInfo {
    fun getChannelId(): String

    fun getChannelName(): String

    fun getOwner(): String?

    fun getChannelType(): NdRtcVideoCall.ChannelType
}
