package com.nd.ele.collection.data;

import com.nd.module_collections.sdk.bean.Capture;

/** A video collection: its path, length (ms), size in pixels and the capture image shown for it. */
public class VideoCollection extends FileCollection {
    private String videoPath;
    private int dura;
    private int width;
    private int height;
    private Capture capture;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getDura() {
        return dura;
    }

    public void setDura(int dura) {
        this.dura = dura;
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

    public Capture getCapture() {
        return capture;
    }

    public void setCapture(Capture capture) {
        this.capture = capture;
    }
}
