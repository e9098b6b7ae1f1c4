/*
 * Compresses local images and videos in a list before upload, one after another, and rewrites each
 * entry's path, name and size in place when a compressed file is produced. The work runs inside
 * flatMap on whatever thread the subscription uses, blocking on each compressor in turn, and emits
 * the same list once the loop ends. Progress is posted to the main thread as index and percent
 * pairs. The current index and the cancel flag are instance state shared with the compressor
 * callbacks, so overlapping compress calls on one helper share them.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.hy.android.edu.multimedia.data.FileInfo;
import com.nd.hy.android.edu.multimedia.data.ImageFileInfo;
import com.nd.hy.android.edu.multimedia.data.MediaFileInfo;
import com.nd.hy.android.edu.multimedia.upload.performer.OnProgressListener;
import com.nd.sdp.android.media.processor.image.EduImageCompressor;
import com.nd.sdp.android.media.processor.video.EduVideoCompressor;
import com.nd.smartcan.core.restful.LogHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

/**
 * 上传的媒体文件压缩帮助类
 */

public class CompressHelper {

    private static final String TAG = CompressHelper.class.getSimpleName();

    /** 当前正在压缩的媒体文件索引 */
    private int mCurrentCompressIndex;

    /** 取消标记 */
    private volatile boolean isCancelled = false;

    /**
     * Main-looper handler, so listener callbacks run on the UI thread whichever thread does the
     * compression.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 压缩列表内的媒体文件
     * @param context Context
     * @param mediaFiles 媒体文件列表
     * @param compressListener 压缩进度回调
     * @return Observable
     */
    public Observable<List<FileInfo>> compress(final Context context,
                                               List<FileInfo> mediaFiles,
                                               final OnProgressListener compressListener) {

        // Reset on every call; the only place that sets it true is the video compressor's cancel
        // callback, after which the remaining files are skipped.
        isCancelled = false;
        return Observable
                .just(mediaFiles)
                .flatMap(new Function<List<FileInfo>, ObservableSource<? extends List<FileInfo>>>() {
                    @Override
                    public ObservableSource<? extends List<FileInfo>> apply(final List<FileInfo> mediaFiles) throws Exception {

                        // An initial 0/0 report lets the listener show progress before the first
                        // file is checked.
                        onProgressUpdate(compressListener, 0, 0);

                        for (int i = 0; i < mediaFiles.size(); i++) {
                            try {
                                // Checked only between files, so a cancel during one compression
                                // takes effect once that call returns.
                                if (isCancelled) {
                                    break;
                                }

                                mCurrentCompressIndex = i;
                                onProgressUpdate(compressListener, mCurrentCompressIndex, 0);

                                final FileInfo fileInfo = mediaFiles.get(i);
                                String originPath = fileInfo.getPath();
                                // Remote entries are left untouched; the case-insensitive http
                                // prefix also covers https.
                                if (TextUtils.isEmpty(originPath) || originPath.toLowerCase().startsWith("http")) {
                                    continue;
                                }

                                File originFile = new File(originPath);

                                // Size is logged in megabytes: 5242880 bytes prints as 5.0MB.
                                LogHandler.i(TAG, fileInfo.getFileName() + " size = "+ fileInfo.getSize() / 1024f / 1024f  + "MB" + "\n" + "path = " + originPath);

                                if (!originFile.exists() || originFile.length() <= 0 || !originFile.isFile()
                                        || !originFile.canRead()){ //读取源文件出错, 跳过
                                    continue;
                                }

                                // The video check comes first, so a path that both compressors
                                // accept is always treated as video.
                                if(EduVideoCompressor.isSupportCompress(originPath)) { //视频压缩

                                    // Skipping compression needs all three conditions; a
                                    // MediaFileInfo with another media type, or any other
                                    // FileInfo, is compressed even if it asks for the original.
                                    if (2 == fileInfo.getMediaType() //视频
                                            && fileInfo instanceof MediaFileInfo
                                            && ((MediaFileInfo) fileInfo).isUseOriginal()) { //禁止压缩

                                    } else {
                                    String videoPath = EduVideoCompressor
                                            .with(context)
                                            .setQuality(EduVideoCompressor.Quality.LOW)//压缩比例低
                                            .shrink(originFile, new EduVideoCompressor.OnCompressListener() {
                                                @Override
                                                public void onProgress(double percent) {
                                                    LogHandler.i(TAG, fileInfo.getFileName() + " compress progress = " + percent);
                                                    // The compressor reports a fraction, scaled here to
                                                    // a percentage: 0.375 becomes 37 after the int cast
                                                    // truncates.
                                                    onProgressUpdate(compressListener, mCurrentCompressIndex, (int) (percent*100));
                                                }

                                                @Override
                                                public void onCanceled() {
                                                    LogHandler.e(TAG, fileInfo.getFileName() + " compress canceled");
                                                    isCancelled = true;
                                                }
                                            })
                                            .blockingFirst();

                                    // An empty result leaves the entry on its original file and
                                    // sends no 100 report for it.
                                    if (!TextUtils.isEmpty(videoPath)) {
                                        File videoFile = new File(videoPath);
                                        LogHandler.i(TAG, videoFile.getName() + " size = "+ videoFile.length() / 1024f / 1024f  + "MB" + "\n" + "path = " + videoFile.getPath());

                                        // Entries are mutated in place, so the caller's own list
                                        // and the emitted one both hold the compressed file.
                                        fileInfo.setPath(videoPath);
                                        fileInfo.setFileName(videoFile.getName());
                                        fileInfo.setSize(videoFile.length());

                                        onProgressUpdate(compressListener, mCurrentCompressIndex, 100);
                                        }
                                    }
                                } else if (EduImageCompressor.isSupportCompress(originPath)) { //图片压缩

                                    if (0 == fileInfo.getMediaType() //图片
                                            && fileInfo instanceof ImageFileInfo
                                            && ((ImageFileInfo) fileInfo).isUseOriginal()) { //禁止压缩

                                    } else {

                                        File imageFile = EduImageCompressor
                                                .with(context)
                                                .setQuality(EduImageCompressor.Quality.MEDIUM)//图片质量规格
                                                .shrinkFile(originFile)
                                                .blockingFirst();

                                        // The output is adopted only if it is a readable,
                                        // non-empty regular file; otherwise the original stays.
                                        if (imageFile != null && imageFile.exists() && imageFile.length() > 0
                                                && imageFile.isFile() && imageFile.canRead()) {

                                            LogHandler.i(TAG, imageFile.getName() + " size = "
                                                    + imageFile.length() / 1024f / 1024f + "MB" + "\n" + "path = "
                                                    + imageFile.getPath());
                                            fileInfo.setPath(imageFile.getPath());
                                            fileInfo.setFileName(imageFile.getName());
                                            fileInfo.setSize(imageFile.length());

                                            onProgressUpdate(compressListener, mCurrentCompressIndex, 100);
                                        }
                                    }
                                }

                            } catch (Throwable throwable) {
                                // A failure on one file is logged and the loop goes on unless the
                                // wait was interrupted; that entry keeps whatever path it already had.
                                LogHandler.e(TAG, "compress(), " + throwable.getMessage());
                                // An interrupted wait stops the whole loop after a one-second
                                // pause, so the later entries keep their original files.
                                if (throwable.getCause() != null && throwable.getCause() instanceof InterruptedException) {
                                    Thread.sleep(1000);
                                    break;
                                }
                            }
                        } //循环压缩

                        // The list is emitted even after a cancel or failures, so it can mix
                        // compressed and original entries.
                        return Observable.just(mediaFiles);
                    }
                });
    }

    /**
     * Does nothing without a listener; otherwise reports are posted to the main thread in call
     * order.
     */
    private void onProgressUpdate(final OnProgressListener listener, final int currentIndex, final int progress) {
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(currentIndex, progress);
                }
            });
        }
    }
}
