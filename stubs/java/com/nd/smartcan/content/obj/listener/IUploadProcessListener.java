// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the listener of
// an upload.
package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

public interface IUploadProcessListener<T> {
    void onNotifyProgress(String localPath, long bytesDone, long fileSize, float progress);

    void onNotifyFail(String localPath, Exception e);

    void onNotifySuccess(String localPath, Dentry dentry);
}
