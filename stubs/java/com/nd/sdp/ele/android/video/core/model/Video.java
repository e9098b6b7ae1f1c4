// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: a video to play.
package com.nd.sdp.ele.android.video.core.model;

public class Video {
    private String videoId;
    private String videoUrl;
    private long lastPosition;
    private final java.util.Map<String, Object> extras = new java.util.HashMap<>();

    /** A setting of this video for the player (such as whether its address gets the user's token). */
    public void putBoolean(String key, boolean value) {
        extras.put(key, value);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }
}
