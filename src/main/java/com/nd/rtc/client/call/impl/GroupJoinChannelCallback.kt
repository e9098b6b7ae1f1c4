/*
 * Relays join success and failure to the callback held by a GroupCallResultHandler; when that
 * callback is null, both events are dropped. Only code in the same module can construct it.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.ChannelFullInfo
import com.nd.rtc.client.call.JoinChannelCallBack

class GroupJoinChannelCallback internal constructor(private val handler: GroupCallResultHandler) : JoinChannelCallBack {

    override fun onJoinChannel(channelFullInfo: ChannelFullInfo) {
        handler.joinChannelCallBack?.onJoinChannel(channelFullInfo)
    }

    override fun onJoinFail(msg: String?, code: Int) {
        handler.joinChannelCallBack?.onJoinFail(msg, code)
    }
}
