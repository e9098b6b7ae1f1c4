/*
 * Implements IUploader by sending local files to a CS service through EduCsClient, using a token
 * URL and a service name. Each upload() call returns a deferred Observable. On subscription it
 * either passes an empty-path or http entry through as a result built from the FileInfo itself, or
 * starts an asynchronous upload that emits one UploadResultInfo on success or an error on failure.
 * Progress is posted to the main looper. mCurrentTaskId and isCancelled are shared across calls,
 * and stop() cancels the most recently started task. Once stop() has run, any later failure on
 * this instance is reported as an UploadCancelException, because the flag is only ever set to
 * true.
 */
package com.nd.hy.android.edu.multimedia.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.hy.android.edu.multimedia.data.FileInfo;
import com.nd.hy.android.edu.multimedia.data.FileTransInfo;
import com.nd.hy.android.edu.multimedia.data.MediaFileInfo;
import com.nd.hy.android.edu.multimedia.data.UploadResultInfo;
import com.nd.hy.android.edu.multimedia.upload.exception.UploadCancelException;
import com.nd.hy.android.edu.multimedia.upload.exception.UploadException;
import com.nd.hy.android.edu.multimedia.upload.performer.IUploader;
import com.nd.hy.android.edu.multimedia.upload.performer.OnProgressListener;
import com.nd.hy.android.edu.multimedia.util.UserUtils;
import com.nd.sdp.android.edu.cs.EduCsClient;
import com.nd.sdp.android.edu.cs.EduCsDentry;
import com.nd.sdp.android.edu.cs.EduCsUploadProcessListener;
import com.nd.smartcan.commons.util.system.io.FileUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.LogHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * cstoken 方式上传
 */
public class TokenUploader implements IUploader {

    /** 日志标记 */
    private static final String TAG = TokenUploader.class.getSimpleName();

    /** 上传的 cs 服务 */
    private String mServiceName;

    /** 上传的 token url */
    private String mTokenUrl;

    /** 上传取消控制 */
    private volatile boolean isCancelled = false;

    /** 在主线程回调上传进度 */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /** 当前上传的taskId */
    private String mCurrentTaskId;

    public TokenUploader(String tokenUrl, String serviceName) {
        mTokenUrl = tokenUrl;
        mServiceName = serviceName;
    }

    @Override
    public Observable<UploadResultInfo> upload(
            final int index,
            final FileInfo fileInfo,
            final UploadOption uploadOption,
            final OnProgressListener listener) {

        // Nothing runs until subscription. Results arrive through onNext without onComplete, which
        // is why BaseUploadDialog takes the first item with blockingFirst.
        return Observable.create(new ObservableOnSubscribe<UploadResultInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadResultInfo> emitter) throws Exception {

                final String filePath = fileInfo.getPath();
                // 上传的filePath路径不能为空, 并且也要忽略从网络中下载的文件
                if (TextUtils.isEmpty(filePath) || filePath.startsWith("http")) {
                    UploadResultInfo resultInfo = new UploadResultInfo(
                            fileInfo.getId(),
                            "",
                            fileInfo.getPath() == null ? "" : fileInfo.getPath());
                    resultInfo.setId(fileInfo.getId());
                    resultInfo.setMediaType(fileInfo.getMediaType());
                    resultInfo.setBase64(fileInfo.getBase64());
                    resultInfo.setFileName(fileInfo.getFileName());
                    resultInfo.setSize(fileInfo.getSize());
                    resultInfo.setDentryId(fileInfo.getId());

                    // 2: 视频, 1: 音频
                    if (fileInfo.getMediaType() == 2
                            || fileInfo.getMediaType() == 1) {
                        resultInfo.setDuration(((MediaFileInfo) fileInfo).getDuration());
                    }

                    // Audio entries also ask for an mp3 conversion of the same dentry.
                    if (fileInfo.getMediaType() == 1) {
                        FileTransInfo fileTransInfo = new FileTransInfo();
                        fileTransInfo.dentryId = resultInfo.getDentryId();
                        // In this branch the source format is the lowercased extension of the file
                        // name, as in the uploaded branch.
                        fileTransInfo.sourceFormat = FileUtils.getFileExtension(fileInfo.getFileName()).toLowerCase();
                        fileTransInfo.targetFormat = "mp3";
                        // Only a trailing "amr" is changed, e.g. "amr_a.amr" becomes
                        // "amr_a.mp3".
                        fileTransInfo.targetFileName = FileUtils.getFileName(filePath).replaceAll("amr$", "mp3");
                        resultInfo.setFileTransInfo(fileTransInfo);
                    }

                    emitter.onNext(resultInfo);
                    return;
                }

                // The configuration is checked only after the pass-through case, so remote entries
                // still succeed without a token URL or service name.
                if (TextUtils.isEmpty(mServiceName) || TextUtils.isEmpty(mTokenUrl)) {
                    emitter.onError(new UploadException("tokenUrl is null or serviceName is null"));
                    return;
                }

                // 上传到cstoken /edu/component/uid(当前用户ID)/xxxxx.jpg
                final String filePathOnCS = (mServiceName.startsWith("/")
                        ? mServiceName
                        : "/" + mServiceName) + "/component/" + UserUtils.getCurrentUserId() + filePath.substring(filePath.lastIndexOf('/'));
                // The CS target path built just above keeps the slash of the last path segment.
                // For example, service "edu", user id 7 and "/sdcard/a.jpg" give
                // "/edu/component/7/a.jpg".
                LogHandler.i(TAG, "upload(), " + fileInfo.getFileName());
                // The task id is stored so stop() can cancel this upload. Scope is 0 (private)
                // only when the option asks for private access; otherwise it is 1 (public).
                mCurrentTaskId = EduCsClient.uploadAsync(filePath)
                        .serviceName(mServiceName)
                        .csTokenUrl(mTokenUrl)
                        // 0: 私有, 1: 公开
                        .scope(uploadOption != null && uploadOption.isPrivateAccess() ? 0 : 1)
                        .listener(new EduCsUploadProcessListener() {

                            @Override
                            public void onNotifySuccess(String uuid, EduCsDentry eduDentry) {

                                String fullUrl;
                                // Without a host, the static download URL from CsManager is used.
                                // With a host, the host is joined to the dentry path with exactly
                                // one leading slash, so host "H" and path "a/b.jpg" give
                                // "H/a/b.jpg".
                                if (uploadOption == null || TextUtils.isEmpty(uploadOption.getHost())) {
                                    fullUrl = CsManager.getDownCsUrlByStatic(eduDentry.getPath());
                                } else {
                                    fullUrl = uploadOption.getHost();
                                    String urlPath = eduDentry.getPath();
                                    if (!urlPath.startsWith("/")) {
                                        urlPath = "/" + urlPath;
                                    }
                                    fullUrl += urlPath;
                                }

                                // The reported size is the file's on-disk length at completion,
                                // not the size from FileInfo.
                                UploadResultInfo item = new UploadResultInfo(fileInfo.getId(),
                                        filePath,
                                        fullUrl,
                                        eduDentry.getDentryId(),
                                        eduDentry.getName(),
                                        new File(filePath).length());
                                item.setMediaType(fileInfo.getMediaType());
                                item.setBase64(fileInfo.getBase64());

                                if (fileInfo.getMediaType() == 2
                                        || fileInfo.getMediaType() == 1) {
                                    item.setDuration(((MediaFileInfo) fileInfo).getDuration());
                                }

                                if (fileInfo.getMediaType() == 1) {
                                    FileTransInfo fileTransInfo = new FileTransInfo();
                                    fileTransInfo.dentryId = item.getDentryId();
                                    // Here the source format comes from the uploaded path's
                                    // extension, lowercased.
                                    fileTransInfo.sourceFormat = FileUtils.getFileExtension(filePath).toLowerCase();
                                    fileTransInfo.targetFormat = "mp3";
                                    // Only a trailing "amr" is replaced, so "voice.amr" becomes
                                    // "voice.mp3" and other names stay unchanged.
                                    fileTransInfo.targetFileName = FileUtils.getFileName(filePath).replaceAll("amr$", "mp3");
                                    item.setFileTransInfo(fileTransInfo);
                                }

                                emitter.onNext(item);
                            }

                            @Override
                            public void onNotifyFail(String uuid, Exception exception) {
                                // Whether a failure counts as a cancellation depends only on
                                // whether stop() has set isCancelled.
                                emitter.onError(isCancelled
                                        ? new UploadCancelException(exception)
                                        : new UploadException(exception));
                            }

                            @Override
                            public void onNotifyProgress(String uuid,
                                                         long currentBytes,
                                                         long totalBytes,
                                                         float v) {
                                try {
                                    // The percentage uses long integer division, so 512 of 2048
                                    // bytes gives 25. A totalBytes of 0 throws an
                                    // ArithmeticException, which the catch below absorbs.
                                    final int progress = (int) (currentBytes * 100 / totalBytes);
                                    LogHandler.i(TAG, "upload(), " + fileInfo.getFileName() + " progress = " + progress + "%");

                                    if (listener != null) {
                                        // The update is posted to the main looper so the listener
                                        // can update views directly.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onProgress(index, progress);
                                            }
                                        });
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .intoPath(filePathOnCS);
            }
        });
    }

    /**
     * 停止当前上传任务
     */
    @Override
    public void stop() {
        // The flag is set before the task is stopped so the resulting onNotifyFail sees it; it is
        // volatile because it is read on another thread.
        isCancelled = true;
        if (!TextUtils.isEmpty(mCurrentTaskId)) {
            EduCsClient.stop(mCurrentTaskId);
        }
    }
}
