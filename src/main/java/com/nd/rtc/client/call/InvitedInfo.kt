package com.nd.rtc.client.call

interface InvitedInfo {
    fun getVersion(): String

    fun getInvitor(): String

    fun getRequestId(): String

    /**
     * Callee ids are Long here, while user ids elsewhere are Strings.
     */
    fun getCallees(): Array<Long>

    fun getChannelName(): String

    fun getCallType(): NdRtcVideoCall.CallType

    fun getChannelType(): NdRtcVideoCall.ChannelType

    fun getExtraInfo(): String?
}
