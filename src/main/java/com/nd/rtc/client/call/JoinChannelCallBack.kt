/*
 * Callback reporting the RTC join outcome: failure with message and code, or full channel info.
 */
package com.nd.rtc.client.call

interface JoinChannelCallBack {
    /**
     * 加入rtc失败
     */
    fun onJoinFail(message: String?, joinFailedCode: Int)

    /**
     * 加入rtc成功
     */
    fun onJoinChannel(channelFullInfo: ChannelFullInfo)
}
