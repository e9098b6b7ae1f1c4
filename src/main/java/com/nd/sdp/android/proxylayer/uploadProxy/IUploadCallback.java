package com.nd.sdp.android.proxylayer.uploadProxy;

public interface IUploadCallback {
    void onStart(IUploadFile uploadFile);

    void onProgress(IUploadFile uploadFile, long uploadSize, long fileSize);

    void onSuccess(IUploadFile uploadFile);

    void onFail(IUploadFile uploadFile, Throwable throwable);
}
