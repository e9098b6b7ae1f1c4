package com.nd.sdp.android.proxylayer.uploadProxy;

/**
 * A file that the upload service sends: its local path and, once sent, its address.
 */
public interface IUploadFile {
    String getPath();

    String getMd5();

    String getUrl();

    void setUrl(String url);
}
