// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: a video's format.
package com.nd.sdp.ele.android.video.core.model;

public enum VideoType {
    Mp4, M3u8, Flv, Other
}
