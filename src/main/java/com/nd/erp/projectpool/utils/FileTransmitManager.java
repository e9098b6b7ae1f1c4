/*
 * Submits attachment uploads to the transmit SDK and exposes task progress as RxJava observables.
 * Both upload methods read the content-service name from cloud config, falling back to
 * "affair_pool", build an upload task, submit it and look its progress up through
 * getTaskObservable. fileUpload authenticates with a session and writes under a caller-given
 * folder. It subscribes itself, updating the attachment's percentage and calling back on the main
 * thread. fileUploadOb authenticates with a token, marks the upload public, can quick-transmit by
 * MD5 and returns the observable for the caller to subscribe.
 */
package com.nd.erp.projectpool.utils;

import android.util.Log;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.erp.projectpool.sdk.dao.req.AttachMd5;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;

import java.io.File;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileTransmitManager {
    private static FileTransmitManager mInstance;

    private FileTransmitManager() {
    }

    /**
     * Lazily creates the single instance the first time it is requested.
     */
    public static FileTransmitManager getInstance() {
        if (mInstance == null) {
            synchronized (FileTransmitManager.class) {
                if (mInstance == null) {
                    mInstance = new FileTransmitManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the attachment has no existing local file, "" when building, submitting or
     * subscribing throws, and the task id otherwise.
     */
    public String fileUpload(final AttachmentManager.Attachment attachment, String filePath, IDoAfterTransmit<Dentry> mNotificationCallback, IGetSession session, final AttachmentManager.AttachmentUploadListener callBack) throws Exception {
        File file = attachment.getLocalFile();
        if (file != null && file.exists()) {
            String fileName = file.getName();
            String sourcePath = file.getPath();
            try {
                String cs = CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "project_affair_cs_service_name", "affair_pool");
                // filePath is concatenated as is, so it must end with a separator: "/docs/" with
                // "a.png" gives "/docs/erp_todo_project_pool_upload/a.png".
                String targetPath = filePath + "erp_todo_project_pool_upload/" + fileName;
                String taskId = TransmitManager.taskBuilder(cs)
                        .forUpload()
                        .doAfterUpload(mNotificationCallback)
                        .fromPath(sourcePath)
                        .toPath(targetPath)
                        .getSessionBy(session)
                        .build()
                        .submit();

                // The task is queried on the IO scheduler and results are delivered on the main
                // thread, where the callback runs.
                getTaskObservable(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ITransmitTaskInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("FileTransmitUtil", "文件上传失败,原因： " + e.getMessage());
                        Log.i("FileTransmitUtil", "文件上传失败,原因： " + e.getMessage());
                        // -1 is the failure signal passed to the callback.
                        callBack.onUploadProgressUpdate(attachment, -1L);
                    }

                    @Override
                    public void onNext(ITransmitTaskInfo taskInfo) {
                        // Integer percentage: 512 of 2048 gives 25, and 2047 of 2048 gives 99. A
                        // total of 0 gives 0 here, but the next line forces 100 whenever progress
                        // equals total, including 0 of 0.
                        int progress = taskInfo.getTotal() > 0 ? (int) (taskInfo.getProgress() * 100L / taskInfo.getTotal()) : 0;
                        attachment.setProgress(taskInfo.getProgress() == taskInfo.getTotal() ? 100 : progress);
                        // The callback receives the raw progress value, not the percentage just
                        // stored on the attachment.
                        callBack.onUploadProgressUpdate(attachment, taskInfo.getProgress());
                    }
                });

                return taskId;
            } catch (Exception e) {
                Logger.i("FileTransmitUtil", "CS 文件问题:" + e.getMessage());
                return "";
            }
        }
        return null;
    }

    public Observable<ITransmitTaskInfo> fileUploadOb(AttachmentManager.Attachment attachment, IGetToken iGetToken, IDoAfterTransmit<Dentry> mNotificationCallback, AttachMd5 attachMd5) throws Exception {

        File file = attachment.getLocalFile();
        // Proceeds when a local file exists or an MD5 is known. With no local file, attachMd5 is
        // dereferenced here and the source path stays empty, so the upload rests on quick transmit
        // by MD5.
        if ((file != null && file.exists()) || attachMd5.getMd5() != null) {
            String fileName = "";
            String sourcePath = "";

            if (file != null && file.exists()) {
                fileName = file.getName();
                sourcePath = file.getPath();
            } else {
                fileName = attachMd5.getName();
            }

            String cs = CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "project_affair_cs_service_name", "affair_pool");
            // Built from the service name and file name, e.g. "/affair_pool/a.png" where the
            // separator is "/".
            String targetPath = File.separator + cs + File.separator + fileName;

            String taskId = TransmitManager.taskBuilder(cs)
                    .forUpload()
                    .doAfterUpload(mNotificationCallback)
                    .setPublic()
                    .fromPath(sourcePath)
                    .toPath(targetPath)
                    .quickTransmitBy(attachMd5 != null && attachMd5.getMd5() != null ? attachMd5.getMd5() : "")
                    .getTokenBy(iGetToken)
                    .build()
                    .submit();
            // The caller must subscribe for anything to be delivered. The method returns null when
            // neither a file nor an MD5 is available.
            return getTaskObservable(taskId);
        }
        return null;
    }

    public Observable<ITransmitTaskInfo> getTaskObservable(String taskId) {

        // Looks the submitted task up in the SDK's cache by id and exposes its task info as an
        // Observable.
        return TransmitManager.queryBuilder().byTaskId(taskId).queryCachedTask().getBean().asObservable();
    }
}
