package com.nd.android.coresdk.message.upload;

import com.nd.android.coresdk.message.file.interfaces.IFile;

/**
 * Uploads the files of a conversation's messages.
 */
public interface IUploader {
    void upload(IFile file);

    void registerUploadListener(IUploadListener listener);

    void removeUploadListener(IUploadListener listener);
}
