/*
 * Wraps EduCsClient's synchronous upload builder. The file at localPath is uploaded to the remote
 * path "/" + serviceName + "/" + fileName, with public or private scope and without overwriting an
 * existing entry. The caller receives whatever dentry the builder returns. The listener only logs
 * success, ignores progress, and on failure logs the error and shows a short toast.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.util.Log;

import com.nd.sdp.android.edu.cs.EduCsClient;
import com.nd.sdp.android.edu.cs.EduCsDentry;
import com.nd.sdp.android.edu.cs.EduCsUploadProcessListener;
import com.nd.sdp.ele.android.video.common.util.ToastUtil;

public class EduCsClientUtil {

    private static final String TAG = EduCsClientUtil.class.getSimpleName();

    /**
     * 同步上传，默认公有方式
     */
    public static EduCsDentry uploadSync(String csTokenUrl, String serviceName, String localPath, String fileName) {
        // Uses public scope by default.
        return EduCsClientUtil.uploadSync(csTokenUrl, serviceName, localPath, fileName, false);
    }

    /**
     * 同步上传，可选公、私有权限
     */
    public static EduCsDentry uploadSync(String csTokenUrl, String serviceName, String localPath, String fileName, boolean isPrivate) {
        Log.i(TAG, "uploadSync: serviceName = " + serviceName);
        Log.i(TAG, "uploadSync: csTokenUrl = " + csTokenUrl);
        Log.i(TAG, "uploadSync: localPath = " + localPath);
        Log.i(TAG, "uploadSync: privateAccess = " + isPrivate);
        // For example, serviceName "edu" and fileName "a.mp4" give "/edu/a.mp4".
        String remoteDstPath = "/" + serviceName + "/" + fileName;
        Log.d(TAG, "uploadSync: remoteDstPath = " + remoteDstPath);

        // cover(false) asks the service not to overwrite an existing file. The call blocks until
        // intoPath finishes, so it must not run on the main thread.
        EduCsDentry eduCsDentry = EduCsClient.uploadSync(localPath)
                .serviceName(serviceName)
                .csTokenUrl(csTokenUrl)
                // 0: private, 1: public
                .scope(isPrivate ? 0 : 1)
                .cover(false)
                .listener(new EduCsUploadProcessListener() {
                    @Override
                    public void onNotifySuccess(String filePath, EduCsDentry eduCsDentry) {
                        Log.d(TAG, "uploadSync: 上传成功");
                    }
                    @Override
                    public void onNotifyProgress(String filePath, long offset, long hasSent, float progress) {
                    }
                    @Override
                    public void onNotifyFail(String filePath, Exception e) {
                        Log.d(TAG, "uploadSync: 上传失败，" + e.getMessage());
                        e.printStackTrace();
                        // Failures reach the user as a toast as well as the log; a null exception
                        // message shows up as "null" in the text.
                        ToastUtil.showShort("上传失败，" + e.getMessage());
                    }

                })
                .intoPath(remoteDstPath);
        return eduCsDentry;
    }

}
