// Stand-in for the maker's audio recorder SDK (com.nd.android.social.audiorecorder), which no registry serves: a
// recording (its file's address, its length in milliseconds and its size in bytes).
package com.nd.android.social.audiorecorder.bean;

import java.io.Serializable;

public class AudioInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String uri;
    private final int duration;
    private long size;

    public AudioInfo(String uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
