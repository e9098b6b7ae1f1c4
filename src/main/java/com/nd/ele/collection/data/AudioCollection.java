package com.nd.ele.collection.data;

/** An audio collection; its path starts with md5://, file:// or dentryid://, its length (dura) is in ms. */
public class AudioCollection extends FileCollection {
    private String audioPath;
    private int dura;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getDura() {
        return dura;
    }

    public void setDura(int dura) {
        this.dura = dura;
    }
}
