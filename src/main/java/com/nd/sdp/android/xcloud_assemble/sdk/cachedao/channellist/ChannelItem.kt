/*
 * Plain holder for one channel's id, name and code, all nullable.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.cachedao.channellist

/**
 * Channel item.
 */
class ChannelItem {

    var channel_id: String? = null

    var channel_name: String? = null

    var code: String? = null
}
