// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: what the service answers to a request for an
// upload token: the entry's path, inode (its content's MD5) and id, and where the bytes go (the storage's host and
// bucket).
package com.nd.smartcan.content.s3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class S3UpLoadToken {
    @JsonProperty("path")
    public String mPath;
    @JsonProperty("inode_id")
    public String mINodeId;
    @JsonProperty("dentry_id")
    public String mDentryId;
    @JsonProperty("upload_params")
    public UpLoadParams mUpLoadParams;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UpLoadParams {
        @JsonProperty("upload_host")
        private String mUploadHost;
        @JsonProperty("upload_bucket")
        private String mUploadBucket;

        public String getmUploadHost() {
            return mUploadHost;
        }

        public String getmUploadBucket() {
            return mUploadBucket;
        }
    }
}
