package com.nd.sdp.android.proxylayer.uploadProxy;

/**
 * A file that the upload service sends: its local path, and once sent, its content-service id.
 */
public interface IUploadFile {
    String getPath();

    String getName();

    String getMimeType();

    long getFileSize();

    String getMd5();

    void setMd5(String md5);

    /** The content-service id (dentry id) of the sent file. */
    String getDentryId();

    void setSrc(String fid);

    String getUploadId();

    void setUploadId(String uploadId);

    <T> T getExt(String key);

    void addExt(String key, Object obj);
}
