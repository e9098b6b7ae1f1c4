// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the record of an upload task: where its bytes
// went, how many were sent in how long, and whether the service already held the content (a quick upload).
package com.nd.smartcan.content.obj.collect;

public class UploadEvent {
    private String mBucketName;
    private String mUploadHost;
    private long mUploadedBytes;
    private long mElapsedMillis;
    private boolean mQuick;

    public String getBucketName() {
        return mBucketName;
    }

    public void setBucketName(String bucketName) {
        mBucketName = bucketName;
    }

    public String getUploadHost() {
        return mUploadHost;
    }

    public void setUploadHost(String uploadHost) {
        mUploadHost = uploadHost;
    }

    public long getUploadedBytes() {
        return mUploadedBytes;
    }

    public long getElapsedMillis() {
        return mElapsedMillis;
    }

    public void addProgress(long bytes, long millis) {
        mUploadedBytes += bytes;
        mElapsedMillis += millis;
    }

    public boolean isQuick() {
        return mQuick;
    }

    public void setQuick(boolean quick) {
        mQuick = quick;
    }
}
