// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: a video to play.
package com.nd.sdp.ele.android.video.core.model;

public class Video {
    /** Where a video starts: where the player left it last time, or where the caller says. */
    public enum LastPositionType { Auto, Manual }

    private String videoId;
    private String title;
    private String quality;
    private VideoType type;
    private LastPositionType lastPositionType = LastPositionType.Auto;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public VideoType getType() {
        return type;
    }

    public void setType(VideoType type) {
        this.type = type;
    }

    public LastPositionType getLastPositionType() {
        return lastPositionType;
    }

    public void setLastPositionType(LastPositionType lastPositionType) {
        this.lastPositionType = lastPositionType;
    }
}
