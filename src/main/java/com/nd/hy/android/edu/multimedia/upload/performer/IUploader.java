/*
 * Contract for an uploader: upload yields an Observable of one file's result and reports progress
 * to the listener, while stop halts the work.
 */
package com.nd.hy.android.edu.multimedia.upload.performer;

import com.nd.hy.android.edu.multimedia.data.FileInfo;
import com.nd.hy.android.edu.multimedia.data.UploadResultInfo;
import com.nd.hy.android.edu.multimedia.upload.UploadOption;

import io.reactivex.Observable;

public interface IUploader {

    Observable<UploadResultInfo> upload(int type, FileInfo fileInfo, UploadOption option, OnProgressListener listener);

    void stop();
}
