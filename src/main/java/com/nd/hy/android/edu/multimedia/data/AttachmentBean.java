/*
 * Holds the metadata kept for a stored attachment: names, cloud-storage identifiers and paths,
 * sizes, durations, type strings and a cover image reference. It is a plain mutable bean in which
 * each getter returns its field as last set and no setter checks or converts its value.
 * Serializable lets it be passed whole between components. Gson reads and writes it under the
 * annotated keys, several of which differ from the field names, such as dentry_id for dentryId.
 */
package com.nd.hy.android.edu.multimedia.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文件存入服务器的数据bean
 *
 */
public class AttachmentBean implements Serializable{

    // 云盘名字
    @SerializedName("name")
    private String name;
    // 业务类型
    @SerializedName("type")
    private String type;
    // 服务名
    @SerializedName("serviceName")
    private String servicename;
    // 文件大小
    @SerializedName("fileSize")
    private long fileSize;
    // 视频文件大小
    @JsonProperty("videoSize")
    private long videoSize;
    // 音频文件大小
    @SerializedName("audioSize")
    private long audioSize;
    // 视频文件md5值
    @SerializedName("md5")
    private String md5;
    // 附件的管理器id
    @SerializedName("dentry_id")
    private String dentryId;
    // 附件在云盘中的路径
    @SerializedName("dentry_path")
    private String dentryPath;
    // 客户端记录
    @SerializedName("remotePath")
    private String remotePath;
    // 总时长，单位s
    @SerializedName("duration")
    private long duration;
    /**
     * The same length as duration but in milliseconds. Nothing keeps the two in step, so setting
     * one leaves the other as it was.
     */
    @SerializedName("duration_millisecond")
    private long durationMillisecond;
    // 总文件类型
    @SerializedName("fileType")
    private String filetype;
    // 音频文件时长
    @SerializedName("audioDuration")
    private long audioDuration;
    // 视频文件时长
    @SerializedName("videoDuration")
    private long videoDuration;
    // 封面图片的imageId
    @SerializedName("coverImageDentryId")
    private String coverImageDentryId;
    /**
     * The cloud-storage path of the cover image, paired with coverImageDentryId above.
     */
    @SerializedName("coverImageDentryPath")
    private String coverImageDentryPath;
    /**
     * The client-side remote path of the cover image, parallel to remotePath for the main file.
     */
    @SerializedName("coverImageRemotePath")
    private String coverImageRemotePath;

    /**
     * 视频文件大小
     */
    public long getVideoSize() {
        return videoSize;
    }

    /**
     * Stored as given, so zero or negative sizes are accepted unchanged.
     */
    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    /**
     * The overall file type string read from fileType, which is kept apart from the business type
     * that getType returns.
     */
    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The field is spelled servicename, but Gson serializes it under the key serviceName.
     */
    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    /**
     * 音频文件大小
     */
    public long getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    /**
     * Returns only the whole-unit duration field; the finer value comes from
     * getDurationMillisecond.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getCoverImageDentryId() {
        return coverImageDentryId;
    }

    public void setCoverImageDentryId(String coverImageDentryId) {
        this.coverImageDentryId = coverImageDentryId;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }
    /**
     * 获取视频文件md5值
     * @return 视频文件md5值
     */
    public String getMd5() {
        return md5;
    }
    /**
     * 设置视频文件md5值
     * @param md5 视频文件md5值
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * The overall file size. videoSize and audioSize sit in their own fields and are never added
     * into it here.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDentryPath() {
        return dentryPath;
    }

    public void setDentryPath(String dentryPath) {
        this.dentryPath = dentryPath;
    }

    /**
     * The client-recorded remote path of the main file, distinct from the cloud path in
     * dentryPath.
     */
    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getCoverImageDentryPath() {
        return coverImageDentryPath;
    }

    public void setCoverImageDentryPath(String coverImageDentryPath) {
        this.coverImageDentryPath = coverImageDentryPath;
    }

    public String getCoverImageRemotePath() {
        return coverImageRemotePath;
    }

    public void setCoverImageRemotePath(String coverImageRemotePath) {
        this.coverImageRemotePath = coverImageRemotePath;
    }

    /**
     * 设置音频文件精度时长
     */
    public void setDurationMillisecond(long durationMillisecond) {
        // Stores the value without rounding and without touching duration. For example, 1500 here
        // leaves duration at whatever it was set to before, not 1.
        this.durationMillisecond = durationMillisecond;
    }

    /**
     * 获取音频文件精度时长
     */
    public long getDurationMillisecond() {
        return durationMillisecond;
    }
}
