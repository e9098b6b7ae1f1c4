// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: a
// recorded video (its file, thumbnail, length in seconds, size in bytes and frame size).
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String videoFilePath;
    private String videoThumbImgPath;
    private int videoDuration;
    private long videoSize;
    private int width;
    private int height;

    public String getVideoFilePathUri() {
        return videoFilePath;
    }

    public void setVideoFilePath(String uri) {
        videoFilePath = uri;
    }

    public String getVideoThumbImgPathUri() {
        return videoThumbImgPath;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int seconds) {
        videoDuration = seconds;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
