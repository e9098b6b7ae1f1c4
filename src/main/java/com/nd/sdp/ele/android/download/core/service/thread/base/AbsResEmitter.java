package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

import rx.Emitter;
import rx.functions.Action1;

/**
 * The thread of one resource of a task: subscribed to, it downloads the resource (onDownload), keeping its percent
 * done, and reports its speed; it completes when the file is whole. getFileSize learns the resource's size first.
 */
public abstract class AbsResEmitter implements Action1<Emitter<AbsResEmitter.ResourceStatus>> {

    protected final Context mContext;
    protected final DownloadResource mResource;
    private volatile boolean mIsCancelled;

    public AbsResEmitter(Context context, DownloadResource resource) {
        mContext = context;
        mResource = resource;
    }

    /** Keeps the resource's size in it (-2 when its server gives none) and returns it. */
    public abstract long getFileSize() throws Exception;

    protected abstract void onDownload(Emitter<ResourceStatus> emitter) throws Exception;

    @Override
    public void call(Emitter<ResourceStatus> emitter) {
        emitter.setCancellation(() -> mIsCancelled = true);
        mResource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        mResource.update();
        try {
            onDownload(emitter);
            if (mIsCancelled) {
                return;
            }
            mResource.setProgress(100);
            mResource.setStatus(DownloadStatus.STATUS_COMPLETED);
            mResource.update();
            emitter.onCompleted();
        } catch (Exception e) {
            if (!mIsCancelled) {
                mResource.setStatus(DownloadStatus.STATUS_ERROR);
                mResource.update();
            }
            emitter.onError(e);
        }
    }

    protected boolean isCancelled() {
        return mIsCancelled;
    }

    /** The resource's progress: bytes a second. */
    public static class ResourceStatus {
        private final long mSpeed;

        public ResourceStatus(long speed) {
            mSpeed = speed;
        }

        public long getSpeed() {
            return mSpeed;
        }
    }
}
