/*
 * Read-only fields of a received call invitation: inviter, request, callees, channel and call
 * type.
 */
package com.nd.rtc.client.call

interface InvitedInfo {
    val version: String

    val invitor: String

    val requestId: String

    val callees: Array<Long>

    val channelName: String

    val callType: NdRtcVideoCall.CallType

    val channelType: NdRtcVideoCall.ChannelType

    val extraInfo: String?
}
