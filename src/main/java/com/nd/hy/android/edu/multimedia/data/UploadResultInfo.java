package com.nd.hy.android.edu.multimedia.data;

import java.io.Serializable;

/**
 * What an uploader ({@link com.nd.hy.android.edu.multimedia.upload.performer.IUploader}) answers for a file that it
 * uploaded: the file's id, local path and address, its entry in the content service (dentry id, name), its size,
 * media type, duration, picture as base64 and, for audio, how the service converts it.
 */
public class UploadResultInfo implements Serializable {
    private String id;
    private String localPath;
    private String url;
    private String dentryId;
    private String fileName;
    private long size;
    private int mediaType;
    private long duration;
    private String base64;
    private FileTransInfo fileTransInfo;

    public UploadResultInfo(String id, String localPath, String url) {
        this.id = id;
        this.localPath = localPath;
        this.url = url;
    }

    public UploadResultInfo(String id, String localPath, String url, String dentryId, String fileName, long size) {
        this(id, localPath, url);
        this.dentryId = dentryId;
        this.fileName = fileName;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public FileTransInfo getFileTransInfo() {
        return fileTransInfo;
    }

    public void setFileTransInfo(FileTransInfo fileTransInfo) {
        this.fileTransInfo = fileTransInfo;
    }
}
