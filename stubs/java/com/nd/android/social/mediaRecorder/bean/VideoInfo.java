// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: a
// recorded video (its file and thumbnail with their addresses, its length, size in bytes and frame size).
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String videoFilePath;
    private String videoFilePathUri;
    private String videoThumbImgPath;
    private String videoThumbImgPathUri;
    private int videoDuration;
    private long videoSize;
    private int width;
    private int height;

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String path) {
        videoFilePath = path;
    }

    public String getVideoFilePathUri() {
        return videoFilePathUri;
    }

    public void setVideoFilePathUri(String uri) {
        videoFilePathUri = uri;
    }

    public String getVideoThumbImgPath() {
        return videoThumbImgPath;
    }

    public void setVideoThumbImgPath(String path) {
        videoThumbImgPath = path;
    }

    public String getVideoThumbImgPathUri() {
        return videoThumbImgPathUri;
    }

    public void setVideoThumbImgPathUri(String uri) {
        videoThumbImgPathUri = uri;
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

    public void setVideoSize(long size) {
        videoSize = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
