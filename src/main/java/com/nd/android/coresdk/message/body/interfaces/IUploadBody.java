package com.nd.android.coresdk.message.body.interfaces;

import com.nd.android.coresdk.message.upload.IUploader;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;

/**
 * A body whose files are uploaded before the message is sent.
 */
public interface IUploadBody {
    void upload(IUploadCallback callback);

    void setUploader(IUploader uploader);
}
