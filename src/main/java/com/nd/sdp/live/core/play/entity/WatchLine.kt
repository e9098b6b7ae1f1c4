/*
 * One named viewing line with its 360p, 720p and 1080p URLs, chosen by index in
 * LiveParam.getPlayUrlByWatchType.
 */
package com.nd.sdp.live.core.play.entity

import com.fasterxml.jackson.annotation.JsonProperty

class WatchLine
{
    @JsonProperty("name")
    var name:String?=null
    @JsonProperty("url360p")
    var url360p:String?=null
    @JsonProperty("url720p")
    var url720p:String?=null
    @JsonProperty("url1080p")
    var url1080p:String?=null
}
