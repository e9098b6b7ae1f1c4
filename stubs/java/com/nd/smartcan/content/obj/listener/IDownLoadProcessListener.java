// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the listener of
// a download (by task id).
package com.nd.smartcan.content.obj.listener;

import java.io.File;

public interface IDownLoadProcessListener {
    void onNotifyProgress(String taskId, long progress, long total, float speed);

    void onNotifySuccess(String taskId, File file);

    void onNotifyFail(String taskId, Exception e);
}
