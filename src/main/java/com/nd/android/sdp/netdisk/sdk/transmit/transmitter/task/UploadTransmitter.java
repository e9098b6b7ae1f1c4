package com.nd.android.sdp.netdisk.sdk.transmit.transmitter.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.netdisk.sdk.common.util.CommonUtil;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads a local file to the content service and then makes it a file of the netdisk folder (the transfer's
 * parent id), as DownloadTransmitter downloads one.
 */
public class UploadTransmitter extends BaseTransmitter implements IUploadProcessListener {
    private static final String LOG_TAG = "UploadTransmitter";
    private Subscriber<String> mUploadSubscriber;
    protected volatile String mUploadTaskId;
    private long mLastUpdateProgressTransmitSize = 0;
    private volatile File mCacheFile;

    Observable<String> mUploadTask = Observable.create(new Observable.OnSubscribe<String>() {
        @Override
        public void call(Subscriber<? super String> subscriber) {
            try {
                Context context = AppContextUtils.getContext();
                Uri uri = IMFileUtils.uriParse(mTransmitDentry.getLocalPath());
                File file = IMFileUtils.uriToFile(uri);
                String fileName = IMFileUtils.getFileName(context, uri);
                if (file == null) {
                    // a content:// address is copied into the cache first, as the content service takes paths
                    deleteCacheFile();
                    file = new File(context.getCacheDir(), "netdisk_upload_" + System.currentTimeMillis() + "_" + fileName);
                    mCacheFile = file;
                    IMFileUtils.copyUriToFile(context, uri, file);
                }
                mUploadTaskId = NetDiskDaoManager.doUpload(file.getAbsolutePath(), fileName, mUid, UploadTransmitter.this);
                subscriber.onNext(mUploadTaskId);
            } catch (Exception e) {
                e.printStackTrace();
                deleteCacheFile();
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
            }
        }
    }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());

    public UploadTransmitter(TransmitDentry transmitDentry, String uid) {
        super(transmitDentry, uid);
    }

    @Override
    public boolean start() {
        reset();
        mUploadSubscriber = createCommonTransmitSubscriber();
        addSubscriber(mUploadSubscriber);
        mUploadTask.subscribe(mUploadSubscriber);
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        mLastUpdateProgressTransmitSize = 0;
        mUploadTaskId = null;
    }

    @Override
    public boolean pause() {
        if (TextUtils.isEmpty(mUploadTaskId)) {
            return false;
        }
        boolean paused = NetDiskDaoManager.pause(mUploadTaskId);
        if (paused) {
            unsubscribeSubscriptions();
            if (mTransmitDentry.getState() == TransmitDentry.TRANSMIT_STATE_TRANSMITING) {
                updateState(TransmitDentry.TRANSMIT_STATE_PAUSE);
            }
        }
        return paused;
    }

    @Override
    public boolean stop() {
        if (TextUtils.isEmpty(mUploadTaskId)) {
            return false;
        }
        boolean success = NetDiskDaoManager.stop(mUploadTaskId);
        if (success) {
            unsubscribeSubscriptions();
            mUploadTaskId = null;
            deleteCacheFile();
            if (mTransmitDentry.getState() == TransmitDentry.TRANSMIT_STATE_TRANSMITING) {
                updateState(TransmitDentry.TRANSMIT_STATE_FAILD);
            }
        }
        return success;
    }

    /** The content service calls back on its worker thread; the transfer's observers are screens. */
    @Override
    public void onNotifyProgress(final String taskId, final long progress, final long total, final float speed) {
        CommonUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                progress(progress, total, speed);
            }
        });
    }

    private void progress(long progress, long total, float speed) {
        if (progress - mLastUpdateProgressTransmitSize < total / 40) {
            return;
        }
        mLastUpdateProgressTransmitSize = progress;
        updateTransmit(progress, total, speed);
    }

    @Override
    public void onNotifyFail(final String taskId, final Exception e) {
        CommonUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                fail(e);
            }
        });
    }

    private void fail(Exception e) {
        Log.e(LOG_TAG, "onNotifyFail", e);
        deleteCacheFile();
        updateState(TransmitDentry.TRANSMIT_STATE_FAILD);
        if (e != null && mTransmitListener != null) {
            mTransmitListener.onException(getTransmitType(), mTransmitDentry, e);
        }
    }

    /** The content service holds the file: it becomes a file of the netdisk folder. */
    @Override
    public void onNotifySuccess(String taskId, Dentry dentry) {
        try {
            String md5 = dentry.getINode() == null ? null : dentry.getINode().getMd5();
            final NetDiskDentry netDiskDentry = NetDiskDaoManager.addNewFile(mTransmitDentry.getParentId(),
                    dentry.getDentryId().toString(), dentry.getName(), md5);
            mTransmitDentry.setDentryId(dentry.getDentryId().toString());
            CommonUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    complete(netDiskDentry);
                }
            });
        } catch (Exception e) {
            onNotifyFail(taskId, e);
        }
    }

    /** The new file is told before the finished state, on which Transmit lets this transfer go. */
    private void complete(NetDiskDentry netDiskDentry) {
        mTransmitDentry.setTransmitSize(mTransmitDentry.getSize());
        if (mTransmitListener != null) {
            mTransmitListener.onTransmitCompleted(getTransmitType(), mTransmitDentry, netDiskDentry);
        }
        deleteCacheFile();
        updateState(TransmitDentry.TRANSMIT_STATE_SUCCESS);
    }

    private void deleteCacheFile() {
        File cacheFile = mCacheFile;
        mCacheFile = null;
        if (cacheFile != null) {
            cacheFile.delete();
        }
    }

    @Override
    public String getTaskId() {
        return mUploadTaskId;
    }

    @Override
    public int getTransmitType() {
        return TransmitDentry.TRANSMIT_TYPE_UPLOAD;
    }
}
