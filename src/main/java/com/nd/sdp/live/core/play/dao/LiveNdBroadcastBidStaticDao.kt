/*
 * Fetches a VideoLiveBroadcast by bid from a cached JSON file under the live static URL and the CS
 * service name.
 */
package com.nd.sdp.live.core.play.dao

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment

class LiveNdBroadcastBidStaticDao(private val bid: String) : BaseRestDao<VideoLiveBroadcast>() {
    override fun getResourceUri(): String {
        return getStaticUrl() + "/" + SmartLiveEnvironment.getCsServiceName() + "/livecache/" + bid + ".json"
    }

    companion object {

        private fun getStaticUrl(): String = SmartLiveEnvironment.getLiveStaticUrl()

        /**
         * True only when getLiveStaticUrl() returns a non-empty string.
         */
        fun hasLiveStaticConfig():Boolean {
            return getStaticUrl().isNotEmpty()
        }
    }
}
