/*
 * Fetches a VideoLiveBroadcast by bid from the live server's guest broadcasts path, which is the
 * server host with the bid appended.
 */
package com.nd.sdp.live.core.play.dao

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment

class LiveNdBroadcastBidDao(private val bid: String) : BaseRestDao<VideoLiveBroadcast>() {
    override fun getResourceUri(): String {
        return SmartLiveEnvironment.getLiveServerHost() + "/guest/broadcasts/" + bid
    }
}
