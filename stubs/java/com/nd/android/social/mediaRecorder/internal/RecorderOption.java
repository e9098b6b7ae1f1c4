// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: how
// a video is to be recorded (frame size, shortest and longest length in seconds, where its picture is kept).
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

public class RecorderOption implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int videoWidth;
    private final int videoHeight;
    private int maxVideoDuration;
    private int minVideoDuration;
    private boolean useWeibo;
    private boolean exactly;
    private String videoOutputPath;
    private String videoThumbPath;

    public RecorderOption(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setUseWeibo(boolean weibo) {
        useWeibo = weibo;
    }

    /** Whether the video keeps exactly the frame size. */
    public void setIsExactly(boolean exactly) {
        this.exactly = exactly;
    }

    /** Where the video is kept; empty lets the recorder choose. */
    public void setVideoOutputPath(String path) {
        videoOutputPath = path;
    }

    /** Where the video's picture is kept; empty lets the recorder choose. */
    public void setVideoThumbPath(String path) {
        videoThumbPath = path;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    /** A new file in the app's cache for the recording's picture. */
    public String getVideoThumbPath(Context context) {
        return new File(context.getCacheDir(), "VID_THUMB_" + System.currentTimeMillis() + ".png").getAbsolutePath();
    }
}
