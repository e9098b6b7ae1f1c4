package com.nd.rtc.client.sdk.adapter

/**
 * The media that the room reports: the members whose media it lists, and whether the shared desktop is mixed in.
 */
class MediaInformation(val mediaInfoList: List<MediaInfo>, val mixDeskTop: Boolean) {
    class MediaInfo(val userId: String?)
}
