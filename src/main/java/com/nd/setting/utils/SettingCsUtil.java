/*
 * Wraps CSClient content-service calls, taking service names from ComponentConfig. getDownloadUrl
 * builds a download URL for a dentry at a chosen compressed image size, swallowing errors. The
 * upload overloads send a log file with a listener and a log-record result object.
 */
package com.nd.setting.utils;

import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.module.log.model.cs.CsNewLogRecordResult;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

public class SettingCsUtil {
    private static final String TAG = "SettingCsUtil";
    /**
     * 压缩之后的图片尺寸
     */
    public enum ImageSize {
        /**
         * Each constant carries the pixel size passed to CSClient, and SIZE_ORIGINAL passes 0.
         * toString yields the bare number, so SIZE_240 prints "240".
         */
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640), SIZE_960(960), SIZE_ORIGINAL(
                0);
        private int mSize = 0;

        ImageSize(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }

        public String toString() {
            return mSize + "";
        }
    }

    /**
     * 获取用于下载的URL
     */
    public static String getDownloadUrl(String dentryId, ImageSize imageSize) {
        String url = "";
        // Any exception, including a null imageSize, is logged and the empty string is returned.
        // Callers must treat "" as failure instead of checking for null.
        try {

            url = CSClient.getDownloadUrlByDentryId(ComponentConfig.INSTANCE.getPageSdkCsDownloadServiceName(),
                    dentryId, imageSize.getSize(), null, null);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return url;
    }

    /**
     * 上传日志文件
     */
    public static void uploadLogFileNew(String filePath, String mDentryId,
                                        IUploadProcessListener<CsNewLogRecordResult> processListener, CsNewLogRecordResult recordResult) {
        // recordResult must be non-null, because getDownload is called on it first. The same
        // object is also handed to CSClient as the last argument, matching the listener's result
        // type. Unlike getDownloadUrl, this method catches no exceptions.
        CSClient.upload(ComponentConfig.INSTANCE.getPageSdkCsUploadLogServiceName(), filePath, recordResult.getDownload(), mDentryId, 1,
                processListener, null, recordResult);
    }

    /**
     * 上传日志文件
     */
    public static void uploadLogFileNew(String filePath,
                                        IUploadProcessListener<CsNewLogRecordResult> processListener, CsNewLogRecordResult recordResult) {
        // Passes an empty string as the dentry id.
        uploadLogFileNew(filePath, "", processListener, recordResult);
    }

}
