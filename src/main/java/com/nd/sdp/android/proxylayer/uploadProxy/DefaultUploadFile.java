package com.nd.sdp.android.proxylayer.uploadProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain file to upload: its local path and name, its MD5 and the extras that the upload service reads.
 */
public class DefaultUploadFile implements IUploadFile {
    private String mLocalPath;
    private String mName;
    private String mMd5;
    private String mDentryId;
    private String mUploadId;
    private final Map<String, Object> mExt = new HashMap<>();

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getPath() {
        return mLocalPath;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getMimeType() {
        return mName != null && mName.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
    }

    @Override
    public long getFileSize() {
        return mLocalPath == null ? 0 : new File(mLocalPath).length();
    }

    @Override
    public String getMd5() {
        return mMd5;
    }

    @Override
    public void setMd5(String md5) {
        mMd5 = md5;
    }

    @Override
    public String getDentryId() {
        return mDentryId;
    }

    @Override
    public void setSrc(String fid) {
        mDentryId = fid;
    }

    @Override
    public String getUploadId() {
        return mUploadId;
    }

    @Override
    public void setUploadId(String uploadId) {
        mUploadId = uploadId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExt(String key) {
        return (T) mExt.get(key);
    }

    @Override
    public void addExt(String key, Object obj) {
        mExt.put(key, obj);
    }
}
