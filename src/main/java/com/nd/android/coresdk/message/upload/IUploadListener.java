package com.nd.android.coresdk.message.upload;

import com.nd.android.coresdk.message.file.interfaces.IFile;

public interface IUploadListener {
    void onStart(IFile file);

    void onProgress(IFile file, long current, long total, float progress);

    void onSuccess(IFile file);

    void onFail(IFile file, Throwable error);
}
