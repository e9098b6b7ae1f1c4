package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.service.thread.TaskStatus;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * The thread of one download task: subscribed to (Observable.fromEmitter), it downloads the task (onDownload) and
 * reports the task's states until it completes or fails; cancel() stops it where it is.
 */
public abstract class AbsTaskEmitter implements Action1<Emitter<TaskStatus>> {

    protected final Context mContext;
    protected final DownloadTask mDownloadTask;
    private final PublishSubject<Void> mCancelled = PublishSubject.create();
    private volatile boolean mIsCancelled;
    private Emitter<TaskStatus> mEmitter;

    public AbsTaskEmitter(Context context, DownloadTask downloadTask) {
        mContext = context;
        mDownloadTask = downloadTask;
    }

    public abstract void onDownload() throws Exception;

    @Override
    public void call(Emitter<TaskStatus> emitter) {
        mEmitter = emitter;
        try {
            onDownload();
        } catch (Exception e) {
            onError(e);
        }
    }

    public long getTaskId() {
        return mDownloadTask.getTaskId();
    }

    /** Stops the task (paused or deleted): its running downloads end, and nothing more is reported. */
    public void cancel() {
        mIsCancelled = true;
        mCancelled.onNext(null);
    }

    public boolean isCancelled() {
        return mIsCancelled;
    }

    protected void checkInterrupt() throws InterruptTaskException {
        if (mIsCancelled) {
            throw new InterruptTaskException("task#" + getTaskId() + " is interrupted");
        }
    }

    protected Emitter<TaskStatus> getAsyncEmitter() {
        return mEmitter;
    }

    /** Ends the work that it is applied to when the task is cancelled. */
    protected <T> Observable.Transformer<T, T> bindLifeCycle() {
        return observable -> observable.takeUntil(mCancelled);
    }

    protected void onDownloading() {
        mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        mDownloadTask.update();
        mEmitter.onNext(new TaskStatus(mDownloadTask));
    }

    protected void onProgress(int progress) {
        mDownloadTask.setProgress(progress);
        mDownloadTask.update();
        mEmitter.onNext(new TaskStatus(mDownloadTask));
    }

    protected void onComplete() {
        mDownloadTask.setStatus(DownloadStatus.STATUS_COMPLETED);
        mDownloadTask.setProgress(100);
        mDownloadTask.update();
        mEmitter.onNext(new TaskStatus(mDownloadTask));
        mEmitter.onCompleted();
    }

    protected void onError(Throwable e) {
        if (!(e instanceof InterruptTaskException)) {
            mDownloadTask.setStatus(DownloadStatus.STATUS_ERROR);
            mDownloadTask.update();
        }
        mEmitter.onError(e);
    }
}
