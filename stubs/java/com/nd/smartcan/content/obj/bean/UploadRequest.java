// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: one upload, to a
// path or onto an existing entry (by its id), of a local file or of bytes, with the caller's token provider.
package com.nd.smartcan.content.obj.bean;

import com.nd.smartcan.content.base.authorize.IGetToken;

public class UploadRequest {
    private String mServiceName;
    private String mLocalPath;
    private byte[] mBytes;
    private String mRemotePath;
    private String mDentryId;
    private boolean mCover;
    private int mScope;
    private IGetToken mGetToken;

    public String getServiceName() {
        return mServiceName;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public String getRemotePath() {
        return mRemotePath;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public boolean isCover() {
        return mCover;
    }

    public int getScope() {
        return mScope;
    }

    public IGetToken getGetToken() {
        return mGetToken;
    }

    /** Builds an upload; the bucket, region and tag choose where the service keeps it, which the stand-in ignores. */
    public static final class UploadRequestBuilder {
        private final UploadRequest mRequest = new UploadRequest();

        public static UploadRequestBuilder anUploadRequestBuilder() {
            return new UploadRequestBuilder();
        }

        public UploadRequestBuilder withServiceName(String serviceName) {
            mRequest.mServiceName = serviceName;
            return this;
        }

        public UploadRequestBuilder withLocalPath(String localPath) {
            mRequest.mLocalPath = localPath;
            return this;
        }

        public UploadRequestBuilder withBytes(byte[] bytes) {
            mRequest.mBytes = bytes;
            return this;
        }

        public UploadRequestBuilder withRemotePath(String remotePath) {
            mRequest.mRemotePath = remotePath;
            return this;
        }

        public UploadRequestBuilder withDentryId(String dentryId) {
            mRequest.mDentryId = dentryId;
            return this;
        }

        public UploadRequestBuilder withCover(boolean cover) {
            mRequest.mCover = cover;
            return this;
        }

        public UploadRequestBuilder withScope(int scope) {
            mRequest.mScope = scope;
            return this;
        }

        public UploadRequestBuilder withIGetToken(IGetToken getToken) {
            mRequest.mGetToken = getToken;
            return this;
        }

        public UploadRequestBuilder withBucketName(String bucketName) {
            return this;
        }

        public UploadRequestBuilder withRegionName(String regionName) {
            return this;
        }

        public UploadRequestBuilder withTag(String tag) {
            return this;
        }

        public UploadRequest build() {
            return mRequest;
        }
    }
}
