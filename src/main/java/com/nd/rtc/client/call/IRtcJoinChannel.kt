package com.nd.rtc.client.call

/**
 * 加入channel
 */
interface IRtcJoinChannel {
    /**
     * 获取到token后需要加入channel
     */
    fun joinChannel(
        token: TokenService.TokenInfo,
        channelType: NdRtcVideoCall.ChannelType,
        channelName: String,
        extra: String? = null
    )
}
