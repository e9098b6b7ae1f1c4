/*
 * Fetches a VideoLiveBroadcast for a room id from the live server's apis broadcasts path; the
 * inherited getObservable() performs the request.
 */
package com.nd.sdp.live.core.play.dao

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment

/**
 * Description : 获取直播信息dao
 */

class LiveNdBroadcastDao(private val roomId: String) : BaseRestDao<VideoLiveBroadcast>() {

    override fun getResourceUri(): String {
        return SmartLiveEnvironment.getLiveServerHost() + "/apis/broadcasts/" + roomId
    }
}
