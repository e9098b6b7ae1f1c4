package com.nd.hy.android.video.player.model;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.io.Serializable;
import java.util.List;

/**
 * What the video page plays: a video's address, title and quality, where it starts, and (once the
 * page is up) the page's videos and the container they play in.
 */
public class PlayData implements Serializable {

    private String title;
    private String videoUrl;
    private String quality;
    private long startPos;
    private boolean forcePortrait;
    private int containerId;
    private transient List<Video> videos;
    private transient FragmentManager fragmentManager;
    private transient FrameLayout frameLayout;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public boolean isForcePortrait() {
        return forcePortrait;
    }

    public void setForcePortrait(boolean forcePortrait) {
        this.forcePortrait = forcePortrait;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public void setFrameLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }
}
