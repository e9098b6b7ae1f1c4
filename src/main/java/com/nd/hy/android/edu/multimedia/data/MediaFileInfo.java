/*
 * Describes an audio or video file through FileInfo's name and paths, and adds a duration plus an
 * original-playback flag that starts false.
 */
package com.nd.hy.android.edu.multimedia.data;

/**
 * 音视频文件信息
 *
 */
public class MediaFileInfo extends FileInfo{
    // 文件时长
    public long duration;
    // 播放是否为原视频
    private boolean useOriginal = false;
    /**
     * @param localPath 文件的本地路径
     * @param remotePath 文件的mediaId
     * @param duration 文件的时长
     */
    public MediaFileInfo(String name, String localPath, String remotePath, int duration) {
        super(name, localPath, remotePath);
        // The int argument widens to long, so a duration above Integer.MAX_VALUE can only be
        // stored later through setDuration.
        setDuration(duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isUseOriginal() {
        return useOriginal;
    }

    public void setUseOriginal(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }

}
