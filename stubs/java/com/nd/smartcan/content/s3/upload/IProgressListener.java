// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: what an upload of a file's bytes tells of
// its progress.
package com.nd.smartcan.content.s3.upload;

public interface IProgressListener {
    /** The bytes just sent, the bytes sent so far, the file's size and the speed in bytes a second. */
    void onProgress(byte[] socketData, long progress, long total, long speed);
}
