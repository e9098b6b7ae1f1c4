/*
 * Runs netdisk file actions for a view: deleting, renaming, moving, creating a public share link,
 * forwarding, and handling taps on file rows to start, pause, resume or open downloads. The
 * delete, rename, move and share-link actions all follow one pattern. Each shows a pending
 * message, does its blocking network call inside Observable.create on the io scheduler, and
 * delivers the result on the Android main thread, where the pending message is cleared. Their
 * subscriptions are kept in fields so that onDestroy can unsubscribe them. Downloads go through
 * the Transmit singleton and the DownloadUploadUtil registry, and LocalFileUtil maps each dentry
 * to its local file path.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.http.NetDiskHttpCom;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.share.ResultPostCreateShares;
import com.nd.android.sdp.netdisk.sdk.netdisklist.impl.NetDiskList;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.impl.Transmit;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.NetdiskFilePresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetdiskFilePresenterImpl implements NetdiskFilePresenter {
    private static final String        TAG = NetdiskFilePresenterImpl.class.getSimpleName();
    private final Context              mContext;
    private final View                 mView;
    /**
     * Each field holds only the subscription of the latest call of its kind, so starting a second
     * delete before the first finishes replaces the reference, and onDestroy can then cancel only
     * the newer one.
     */
    private Subscription mDeleteSubscription;
    private Subscription mCreateShareLinkSubscription;
    private Subscription mRenameSubscription;
    private Subscription mMoveSubscription;

    /**
     * Maps a dentry to its local file, which is used as the download target, as the cached copy
     * renamed on rename, as the file opened on tap, and as the path sent on forward.
     */
    private LocalFileUtil mLocalFileUtil;

    public NetdiskFilePresenterImpl(Context context, View view) {
        mContext = context;
        mView = view;
        mLocalFileUtil = new LocalFileUtil();
    }

    @Override
    public void delete(final NetDiskDentry pNetDiskDentry, final int sourceType) {
        // The pending message is cleared in onError or onCompleted, so every outcome removes it.
        mView.pending(R.string.netdisk_deleting);
        mDeleteSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // A false result is turned into a bare Exception, so the view gets error()
                    // even though the server threw nothing.
                    boolean res = NetDiskList.getInstance().delete(pNetDiskDentry, sourceType);
                    if (res) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // After an onError, this onCompleted is a second terminal event. RxJava's
                    // subscribe wraps the subscriber so that only the first terminal event is
                    // delivered, which is why onError clears the pending message itself.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearPending();
                        mView.error(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.toast(R.string.netdisk_deleted);
                        mView.deleteNetDiskDentry(pNetDiskDentry);
                    }
                });
    }

    @Override
    public void rename(final NetDiskDentry dentry, final String newName, final String oldName) {
        mView.pending(R.string.netdisk_renaming);
        mRenameSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    // The dentry the server returns, not the one passed in, is what the view
                    // receives.
                    NetDiskDentry result = NetDiskList.getInstance().rename(dentry, newName);
                    subscriber.onNext(result);
                    // The previously downloaded copy is stored under a path built from the name.
                    // It is moved from the old-name path to the new-name path so the tap handler
                    // still finds it. If no copy exists, nothing happens. onNext is emitted before
                    // this lookup, so an IOException here reaches the view as an error after the
                    // success toast.
                    File oldPath = mLocalFileUtil.getPath(result.getDentryId(), oldName, result);
                    if(oldPath.exists()){
                        oldPath.renameTo(mLocalFileUtil.getPath(result.getDentryId(), newName, result));
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    @Override
                    public void onCompleted() {
                        mView.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearPending();
                        mView.error(e);
                    }

                    @Override
                    public void onNext(NetDiskDentry dentry) {
                        mView.toast(R.string.netdisk_rename_success);
                        mView.updateNetDiskDentry(dentry);
                    }
                });
    }

    @Override
    public void move(final NetDiskDentry pMove, final long pTargetId) {
        Log.d(TAG, "move pParentId: " + pMove.getParentId() + " pTargetId: " + pTargetId
                + " pMove: " + pMove);
        mView.pending(R.string.netdisk_moving);
        mMoveSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    // 判断 pTargetId 下有无同名文件
                    boolean isSameNameMyShare = false;
                    try {
                        // Lists the target folder and compares names with exact, case-sensitive
                        // equals. For example, moving "a.txt" into a folder that already holds
                        // "a.txt" stops the move before any move request is sent.
                        for (NetDiskDentry myShare : NetDiskList.getInstance().getListNet(pTargetId, 1)) {
                            if (myShare.getName().equals(pMove.getName())) {
                                isSameNameMyShare = true;
                                break;
                            }
                        }
                        if (isSameNameMyShare) {
                            String errorStr = mContext.getString(R.string.netdisk_target_folder_already_contain_the_same_name_file);
                            // Uses the localized message so that mView.error can show the reason
                            // to the user.
                            throw new Exception(errorStr);
                        }
                        NetDiskList.getInstance().move(pMove, pTargetId);
                        // Emits the same object that was passed in. This method does not change
                        // its parent id, so moveComplete also receives pTargetId to place it.
                        subscriber.onNext(pMove);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    @Override
                    public void onCompleted() {
                        mView.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearPending();
                        mView.error(e);
                    }

                    @Override
                    public void onNext(NetDiskDentry dentry) {
                        mView.toast(R.string.netdisk_move_success);
                        mView.moveComplete(dentry, pTargetId);
                    }
                });
    }

    @Override
    public void createPublicShareLink(final long id, final long duration) {
        mView.pending(R.string.imcommon_loading);
        mCreateShareLinkSubscription = Observable
                .create(new Observable.OnSubscribe<ResultPostCreateShares>() {
                    @Override
                    public void call(
                            Subscriber<? super ResultPostCreateShares> subscriber) {
                        try {
                            ResultPostCreateShares result = NetDiskHttpCom.createPublicShares(id, duration);
                            // A null result or an empty link counts as failure, so the view never
                            // gets a success with nothing to share.
                            if (result == null || TextUtils.isEmpty(result.getLink()))
                                throw new Exception();
                            subscriber.onNext(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultPostCreateShares>() {
                    @Override
                    public void onCompleted() {
                        mView.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.clearPending();
                        // The cause of the failure is not passed on. The view only learns that
                        // creating the link failed.
                        mView.createShareLinkError();
                    }

                    @Override
                    public void onNext(ResultPostCreateShares result) {
                        // Pending is also cleared in onCompleted, so on success clearPending runs
                        // twice and the view must tolerate repeated calls.
                        mView.clearPending();
                        mView.createShareLinkSuccess(result.getLink());
                    }
                });
    }

    @Override
    public void view(ViewType viewType) {

    }

    @Override
    public void forward(Context context, NetDiskDentry dentry) {
        // Packs the file's md5, size, name and local path into event parameters for whichever
        // component handles "net_disk_forward".
        MapScriptable params = new MapScriptable();
        params.put("md5", dentry.getMd5());
        params.put("file_size", dentry.getSize());
        params.put("file_name", dentry.getName());
        try {
            // If the local path cannot be built, local_file is left out and the event still fires
            // with the other three values.
            params.put("local_file", mLocalFileUtil.getPath(dentry));
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppFactory.instance().triggerEvent(context, "net_disk_forward", params);
    }

    @Override
    public void clickOnHolder(IFileAdapter.DentryViewHolder holder, int position) {
        // If no transfer record exists yet for this dentry, the tap starts a new download and
        // nothing else happens. Otherwise the tap acts on the existing record's state.
        if(downloadDentry(holder, position)){
            return ;
        }
        NetDiskDentry netDiskDentry = holder.getNetDiskDentry();
        // The existing transfer record drives the switch below. States other than 0 to 3 make the
        // tap do nothing.
        TransmitDentry tDentry = DownloadUploadUtil.getInstance().getDownloadTransmitDentry(netDiskDentry);
        int state = tDentry.getState();
        Log.i("David", "clickOnHolder :: dentry.getState() :: state -->" + state);
        switch (state) {
            // in progress: pause the transfer
            case 0:
                boolean isPaused = Transmit.getInstance().pause(tDentry);
                Log.i(TAG, "Transmit paused-->" + isPaused);
                // The row shows paused only when Transmit confirms the pause. A failed pause
                // leaves the row as in progress.
                if (isPaused) {
                    tDentry.setState(1);
                    holder.setTransmitDentry(tDentry);
                }
                break;
            // paused or failed: restart the download
            case 1:
            case 3:
                try {
                    // The record returned by downloadFile is not used. The existing record is
                    // reset to in progress with zero bytes, so the row at once shows a fresh
                    // download from the start.
                    downloadFile(netDiskDentry, position);
                    tDentry.setState(0);
                    tDentry.setTransmitSize(0L);
                    holder.setTransmitDentry(tDentry);
                } catch (IOException e) {
                    e.printStackTrace();
                    mView.toast(e.getMessage());
                }
                break;
            // finished: open the local file, or download again if it was removed
            case 2:
                try {
                    File file = mLocalFileUtil.getPath(netDiskDentry);
                    if (null != netDiskDentry) {
                        Log.i("David", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: netDiskDentry DentryId-->" + netDiskDentry.getDentryId());
                    }
                    Log.i("David", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: file path-->" + file.getAbsolutePath());
                    // A finished transfer does not guarantee the file is still on disk. If the
                    // file was deleted locally, the tap downloads it again and a toast explains
                    // why it could not be opened.
                    if(file.exists()){
                        mLocalFileUtil.openFile(netDiskDentry);
                    } else {
                        downloadFile(netDiskDentry, position);
                        tDentry.setState(0);
                        tDentry.setTransmitSize(0L);
                        holder.setTransmitDentry(tDentry);
                        mView.toast(R.string.netdisk_file_open_failed_because_delete);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // IOException comes from building the local path or starting the download, and
                    // its message is shown to the user as is.
                    mView.toast(e.getMessage());
                }
                break;
        }
    }

    @Override
    public boolean downloadDentry(IFileAdapter.DentryViewHolder holder, int position) {
        DownloadUploadUtil instance = DownloadUploadUtil.getInstance();
        NetDiskDentry netDiskDentry = holder.getNetDiskDentry();
        // Returns true when this call handled the tap by starting a new download, and false when a
        // record already exists and the caller must act on its state.
        if (!instance.containsDownloadTransmit(netDiskDentry)) {
            try {
                TransmitDentry transmitDentry = downloadFile(netDiskDentry, position);
                Log.i("David", "downloadDentry :: 下载文件");
                transmitDentry.setState(0);
                holder.setTransmitDentry(transmitDentry);
            } catch (IOException e) {
                e.printStackTrace();
                // The tap still counts as handled and true is returned, so clickOnHolder does not
                // go on to look up a record that was never created.
                mView.toast(e.getMessage());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops results from being delivered to the view after it is destroyed.
        // Nulling each field makes a repeated onDestroy harmless.
        if(mDeleteSubscription != null) {
            mDeleteSubscription.unsubscribe();
            mDeleteSubscription = null;
        }

        if(mCreateShareLinkSubscription != null) {
            mCreateShareLinkSubscription.unsubscribe();
            mCreateShareLinkSubscription = null;
        }

        if(mRenameSubscription != null) {
            mRenameSubscription.unsubscribe();
            mRenameSubscription = null;
        }

        if(mMoveSubscription != null) {
            mMoveSubscription.unsubscribe();
            mMoveSubscription = null;
        }

        if(mDeleteSubscription != null) {
            mDeleteSubscription.unsubscribe();
            mDeleteSubscription = null;
        }
    }

    /**
     * Downloads to the path LocalFileUtil gives for the dentry, tagging the transfer with the
     * current user's uid and the row position. An IOException from building the path reaches the
     * caller before any transfer starts.
     */
    private TransmitDentry downloadFile(NetDiskDentry netDiskDentry, int position) throws IOException {
        TransmitDentry tDentry = Transmit.getInstance().download(netDiskDentry, mLocalFileUtil.getPath(netDiskDentry).getAbsolutePath(), ImUtil.getCurrentUserUid(), position);
        return tDentry;
    }
}
