/*
 * Runs the file-list screen's network-disk operations and reports their results back to the View.
 * Each operation wraps a blocking SDK or HTTP call in an Rx Observable, runs it off the main
 * thread (io, or a new thread for uploads), then returns to the main thread to update the View.
 * Most operations show a pending indicator first and clear it on the terminal event. Each
 * in-flight operation's Subscription is kept in a field, and uploads go into a composite, so
 * onDestroy can cancel them. Taps on list items drive downloads through the SDK's transmit
 * records: start, pause, restart or open the cached file.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.http.NetDiskHttpCom;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.share.ResultPostCreateShares;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.FileListActivityPresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件列表界面 Presenter
 */

public class FileListActivityPresenterImpl implements FileListActivityPresenter {

    /**
     * Value passed as isOriginal when uploadFile is called without that argument.
     */
    public final static boolean ORIGINAL_DEFAULT_TRUE = true;
    private static final String TAG = "FileListPresenterImpl";
    @Inject
    @Named("application_context")
    Context mContext;
    @Inject
    NetDiskSdk mNetDiskSdk;
    @Inject
    LocalFileUtil mLocalFileUtil;
    /**
     * Screen callback target; every result, toast and pending-state change goes through it.
     */
    private final View mView;
    /**
     * Collects one subscription per uploadFile call, so several uploads can run at once and
     * onDestroy can cancel them all together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Each of these fields holds the in-flight operation of one kind so onDestroy can cancel it.
     * Only mCreateFolderSubscription is also used as a busy flag.
     */
    private Subscription mUploadFileSubscription;
    private Subscription mCreateFolderSubscription;
    private Subscription mRenameSubscription;
    private Subscription mMoveSubscription;
    private Subscription mDeleteSubscription;
    private Subscription mBatchMoveSubscription;
    private Subscription mBatchDeleteSubscription;
    private Subscription mCreateShareLinkSubscription;

    public FileListActivityPresenterImpl(View mView) {
        this.mView = mView;
        // Field injection happens here, so the @Inject fields stay null until this line runs.
        // Nothing in the constructor may touch them before it.
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
    }

    @Override
    public void uploadFile(NetDiskDentry pDentry, List<String> pLocalFilePathList) {
        // Uploads are not de-duplicated: every call adds a new subscription to the composite.
        mCompositeSubscription.add(getUploadFileSubscription(pDentry, pLocalFilePathList, ORIGINAL_DEFAULT_TRUE));
    }

    @Override
    public void uploadFile(NetDiskDentry pDentry, List<String> pLocalFilePathList, boolean isOriginal) {
        mCompositeSubscription.add(getUploadFileSubscription(pDentry, pLocalFilePathList, isOriginal));
    }

    @Override
    public void createFolder(NetDiskDentry pNetDiskDentry, String pFolderName) {
        // A non-null field means a folder creation is still running, so a second request is
        // silently dropped. The subscriber clears the field in onCompleted or onError, which
        // allows the next request.
        if (mCreateFolderSubscription != null) {
            return;
        }
        mView.pending(R.string.netdisk_creating_folder);
        mCreateFolderSubscription = getCreateFolderSubscription(pNetDiskDentry, pFolderName);
    }

    @Override
    public void delete(NetDiskDentry pNetDiskDentry) {
        mView.pending(R.string.netdisk_deleting);
        final NetDiskDentry finalPNetDiskDentry = pNetDiskDentry;
        // The finally block ends every attempt with onCompleted, after either onNext or onError.
        // Both subscriber paths therefore clear the pending indicator.
        mDeleteSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The SDK reports failure either by returning false or by throwing. A false
                    // result becomes a bare Exception, so the View gets an error with no message.
                    if (mNetDiskSdk.getNetDiskList().delete(finalPNetDiskDentry, 1)) {
                        subscriber.onNext(null);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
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
            public void onNext(Object pDentry) {
                mView.toast(R.string.netdisk_deleted);
                // Only the original entry is removed from the View; the delete call returns no new
                // entry.
                mView.deleteNetDiskDentry(finalPNetDiskDentry);
            }
        });
    }

    @Override
    public void batchDelete(final List<NetDiskDentry> pNetDiskDentries) {
        mView.pending(R.string.netdisk_deleting);
        mBatchDeleteSubscription = Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                try {
                    // The SDK returns a map from each entry's id, as a string, to whether that
                    // entry was deleted. A null map counts as a failure of the whole batch.
                    Map<String, Boolean> result = mNetDiskSdk.getNetDiskList().delete(pNetDiskDentries, 1);
                    if (result != null) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).map(new Func1<Map<String, Boolean>, List<NetDiskDentry>>() {
            @Override
            public List<NetDiskDentry> call(Map<String, Boolean> pStringBooleanMap) {
                return handleBatchResultMap(pStringBooleanMap, pNetDiskDentries);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<NetDiskDentry>>() {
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
            public void onNext(List<NetDiskDentry> pList) {
                int successSize = pList.size();
                // Failures are counted as requested minus succeeded. For example, 5 entries
                // requested and 3 returned gives a toast with 3 deleted and 2 failed.
                int failedSize = pNetDiskDentries.size() - successSize;
                mView.toast(mContext.getString(R.string.netdisk_batch_deleted, successSize, failedSize));
                mView.deleteNetDiskDentries(pList);
            }
        });
    }

    /**
     * Keeps, in the order of pSourceDentries, each entry whose id maps to true. For example, ids
     * 5, 7 and 9 with the map {"5":true,"7":false,"9":true} give the entries 5 and 9. Both
     * batchDelete and batchMove use it to pick which entries the View should update.
     */
    private ArrayList<NetDiskDentry> handleBatchResultMap(Map<String, Boolean> pStringBooleanMap, List<NetDiskDentry> pSourceDentries) {
        ArrayList<NetDiskDentry> netDiskDentries = new ArrayList<>();
        for (NetDiskDentry duplicatedRenameNetDiskDentry : pSourceDentries) {
            if (pStringBooleanMap.get(String.valueOf(duplicatedRenameNetDiskDentry.getId()))) {
                netDiskDentries.add(duplicatedRenameNetDiskDentry);
            }
        }
        return netDiskDentries;
    }

    @Override
    public void rename(final NetDiskDentry pNetDiskDentry, final String pNewName, final String pOldName) {
        mView.pending(R.string.netdisk_renaming);
        // The server rename happens first and its result is emitted at once. The local cache file
        // is renamed afterwards on the same io thread.
        mRenameSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    NetDiskDentry newNetDiskDentry = mNetDiskSdk.getNetDiskList().rename(pNetDiskDentry, pNewName);
                    subscriber.onNext(newNetDiskDentry);
                    // 如果相应的文件已经有本地缓存,重命名本地缓存文件
                    File file = mLocalFileUtil.getPath(newNetDiskDentry.getDentryId(), pOldName, newNetDiskDentry);
                    if (file.exists()) {
                        file.renameTo(mLocalFileUtil.getPath(newNetDiskDentry.getDentryId(), pNewName, newNetDiskDentry));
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetDiskDentry>() {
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
            public void onNext(NetDiskDentry pNetDiskDentry) {
                mView.toast(R.string.netdisk_rename_success);
                mView.updateNetDiskDentry(pNetDiskDentry);
            }
        });
    }

    @Override
    public void move(final NetDiskDentry pMove, final long pTargetId) {
        Log.d(TAG, "move pParentId: " + pMove.getParentId() + " pTargetId: " + pTargetId + " pMove: " + pMove);
        mView.pending(R.string.netdisk_moving);
        // Before moving, the target folder's listing is fetched and searched for an entry with
        // exactly the same name (case-sensitive equals). A match aborts the move with a localized
        // message that reaches mView.error.
        mMoveSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    //校验在目标文件夹中是否存在同名文件
                    List<NetDiskDentry> dentries = mNetDiskSdk.getNetDiskList().getListNet(pTargetId, 1);
                    boolean contains = false;
                    for (NetDiskDentry dentry : dentries) {
                        if (dentry.getName().equals(pMove.getName())) {
                            contains = true;
                            break;
                        }
                    }
                    if (contains) {
                        throw new Exception(mContext.getString(R.string.netdisk_target_folder_already_contain_the_same_name_file));
                    }
                    mNetDiskSdk.getNetDiskList().move(pMove, pTargetId);
                    // The entry that was passed in is emitted, not one returned by the server. The
                    // View gets it together with pTargetId so it can place or remove it.
                    subscriber.onNext(pMove);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetDiskDentry>() {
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
            public void onNext(NetDiskDentry pNetDiskDentry) {
                mView.toast(R.string.netdisk_move_success);
                mView.moveComplete(pNetDiskDentry, pTargetId);
            }
        });
    }

    @Override
    public void batchMove(final ArrayList<NetDiskDentry> pNetDiskDentries, final long pTargetId) {
        mView.pending(R.string.netdisk_moving);
        // Unlike single move, the batch move does no same-name check on the client. Per-entry
        // success comes back in the map that handleBatchResultMap reads.
        mBatchMoveSubscription = Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                try {
                    Map<String, Boolean> result = mNetDiskSdk.getNetDiskList().move(pNetDiskDentries, pTargetId);
                    if (result != null) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onError(new Exception());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).map(new Func1<Map<String, Boolean>, ArrayList<NetDiskDentry>>() {
            @Override
            public ArrayList<NetDiskDentry> call(Map<String, Boolean> pStringBooleanMap) {
                return handleBatchResultMap(pStringBooleanMap, pNetDiskDentries);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<NetDiskDentry>>() {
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
            public void onNext(ArrayList<NetDiskDentry> pList) {
                int successSize = pList.size();
                // Same counting as batchDelete: requested minus succeeded gives the failed number
                // shown in the toast.
                int failedSize = pNetDiskDentries.size() - successSize;
                mView.toast(mContext.getString(R.string.netdisk_batch_move_success, successSize, failedSize));
                mView.batchMoveComplete(pList);
            }
        });
    }

    @Override
    public void createPublicShareLink(final long pDentryId, final long pValidTime) {
        mView.pending(R.string.imcommon_loading);
        mCreateShareLinkSubscription = Observable.create(new Observable.OnSubscribe<ResultPostCreateShares>() {
            @Override
            public void call(Subscriber<? super ResultPostCreateShares> subscriber) {
                try {
                    ResultPostCreateShares result = NetDiskHttpCom.createPublicShares(pDentryId, pValidTime);
                    // A missing result or an empty link is treated as a failure, so the success
                    // callback always receives a non-empty link.
                    if (result == null || TextUtils.isEmpty(result.getLink())) {
                        throw new Exception();
                    }
                    subscriber.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultPostCreateShares>() {
            @Override
            public void onCompleted() {
                mView.clearPending();
            }

            @Override
            public void onError(Throwable e) {
                mView.clearPending();
                // Share-link failures go to a dedicated View callback, not error(e), so the
                // exception is not passed on.
                mView.createShareLinkError();
            }

            @Override
            public void onNext(ResultPostCreateShares pShares) {
                // Pending is cleared here and again in onCompleted, which follows onNext.
                mView.clearPending();
                mView.createShareLinkSuccess(pShares.getLink());
            }
        });
    }

    @Override
    public void forward(Context pContext, NetDiskDentry pNetDiskDentry) {
        // Builds the event payload from the entry's md5, size and name plus the local cache path.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("md5", pNetDiskDentry.getMd5());
        param.put("file_size", pNetDiskDentry.getSize());
        param.put("file_name", pNetDiskDentry.getName());
        try {
            // If the cache path cannot be resolved, only the local_file key is left out; the event
            // still fires with the other three keys.
            param.put("local_file", mLocalFileUtil.getPath(pNetDiskDentry));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Hands the payload to the app framework under the event name "net_disk_forward"; this
        // presenter does not handle the event itself.
        AppFactory.instance().triggerEvent(pContext, "net_disk_forward", param);
    }

    @Override
    public void clickOnHolder(IFileAdapter.DentryViewHolder holder) {

        Log.i(TAG, "clickOnHolder(FileListActivityPresenterImpl.java:413): ");

        // 如果文件没下载, 先下载.
        if (downloadDentry(holder)) return;

        NetDiskDentry dentry = holder.getNetDiskDentry();

        // 取得对应的下载传输记录
        final TransmitDentry transmitDentry = mNetDiskSdk.getDownloadUploadUtil().getDownloadTransmitDentry(dentry);
        final int state = transmitDentry.getState();

        Log.i("Morgan", "clickOnHolder :: dentry.getState() :: state -->" + state);
        boolean isExists = false;
        File file = null;
        switch (state) {
            // States 1 and 3 restart the download. The holder then shows state 0 with a
            // transferred size of 0, so its progress display starts from empty.
            case 1:
            case 3:
                try {
                    downloadFile(dentry);
                    transmitDentry.setState(0);
                    transmitDentry.setTransmitSize(0);
                    holder.setTransmitDentry(transmitDentry);
                } catch (IOException pE) {
                    pE.printStackTrace();
                    mView.toast(pE.getMessage());
                }
                break;
            case 0:
                // 传输中, 暂停
                if (null != transmitDentry) {
                    Log.i("Morgan", "clickOnHolder :: 传输中的任务准备暂停-->" + transmitDentry.getTransmitId());
                }
                // The holder is only changed when the SDK confirms the pause. If the pause fails,
                // the item keeps showing state 0.
                boolean paused = mNetDiskSdk.getTransmit().pause(transmitDentry);
                Log.i("Morgan", "Transmit paused 暂停是否成功-->" + paused);
                if (paused) {
                    transmitDentry.setState(1);
                    holder.setTransmitDentry(transmitDentry);
                }
                break;
            // A finished download can still lose its cached file. The file is opened only if it
            // exists; otherwise the download starts again and the user is told the file was
            // deleted.
            case 2:
                // 已下载完成
                try {
                    //校验对应的缓存文件是否存在
                    file = mLocalFileUtil.getPath(dentry);
                    if (null != dentry) {
                        Log.i("Morgan", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: netDiskDentry DentryId-->" + dentry.getDentryId());
                    }
                    Log.i("Morgan", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: file path-->" + file.getAbsolutePath());
                    isExists = file.exists();
                    if (isExists) {
                        mLocalFileUtil.openFile(dentry);
                    } else {
                        downloadFile(dentry);
                        transmitDentry.setState(0);
                        transmitDentry.setTransmitSize(0);
                        holder.setTransmitDentry(transmitDentry);
                        // This toast is shown after the new download has already been requested.
                        mView.toast(R.string.netdisk_file_open_failed_because_delete);
                    }
                } catch (IOException pE) {
                    pE.printStackTrace();
                    mView.toast(pE.getMessage());
                }

                break;
            default:
        }
    }

    @Override
    public boolean downloadDentry(IFileAdapter.DentryViewHolder holder) {
        DownloadUploadUtil downloadUploadUtil = mNetDiskSdk.getDownloadUploadUtil();
        NetDiskDentry dentry = holder.getNetDiskDentry();
        if (!downloadUploadUtil.containsDownloadTransmit(dentry)) {
            try {
                TransmitDentry transmitDentry = downloadFile(dentry);
                // The new record is marked as state 0 before it is bound to the holder, so the
                // item shows as transferring right away.
                transmitDentry.setState(0);
                holder.setTransmitDentry(transmitDentry);
            } catch (IOException pE) {
                pE.printStackTrace();
                mView.toast(pE.getMessage());
            }

            return true;
        }
        return false;
    }

    @Override
    public void view(ViewType pViewType) {

    }

    /**
     * Cancels each in-flight operation and then the upload composite. Cancelling drops the pending
     * main-thread callbacks, so nothing touches the View after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mUploadFileSubscription != null) {
            mUploadFileSubscription.unsubscribe();
            mUploadFileSubscription = null;
        }

        // Clearing this field also lifts createFolder's busy guard.
        if (mCreateFolderSubscription != null) {
            mCreateFolderSubscription.unsubscribe();
            mCreateFolderSubscription = null;
        }

        if (mRenameSubscription != null) {
            mRenameSubscription.unsubscribe();
            mRenameSubscription = null;
        }

        if (mMoveSubscription != null) {
            mMoveSubscription.unsubscribe();
            mMoveSubscription = null;
        }

        if (mDeleteSubscription != null) {
            mDeleteSubscription.unsubscribe();
            mDeleteSubscription = null;
        }

        if (mBatchMoveSubscription != null) {
            mBatchMoveSubscription.unsubscribe();
            mBatchMoveSubscription = null;
        }

        if (mBatchDeleteSubscription != null) {
            mBatchDeleteSubscription.unsubscribe();
            mBatchDeleteSubscription = null;
        }

        if (mCreateShareLinkSubscription != null) {
            mCreateShareLinkSubscription.unsubscribe();
            mCreateShareLinkSubscription = null;
        }

        // RxJava unsubscribes any subscription added to an unsubscribed CompositeSubscription at
        // once. So uploadFile calls after onDestroy are cancelled immediately.
        mCompositeSubscription.unsubscribe();
    }

    /**
     * 下载对应的文件
     */
    private TransmitDentry downloadFile(NetDiskDentry pNetDiskDentry2) throws IOException {
        // Downloads to the entry's local cache path for the current user. clickOnHolder and
        // downloadDentry both rely on this path when they later check for and open the cached
        // file.
        return mNetDiskSdk.getTransmit().download(pNetDiskDentry2,
                mLocalFileUtil.getPath(pNetDiskDentry2).getAbsolutePath(), ImUtil.getCurrentUserUid(), 1);
    }

    /**
     * Creates the folder under pNetDiskDentry's id on an io thread. The returned Subscription
     * becomes createFolder's busy flag.
     */
    private Subscription getCreateFolderSubscription(final NetDiskDentry pNetDiskDentry, final String pFolderName) {

        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    // The server returns the new folder entry. The View adds it with the flag
                    // true.
                    NetDiskDentry result = mNetDiskSdk.getNetDiskList().addNewDir(pNetDiskDentry.getId(), pFolderName);
                    subscriber.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                mView.clearPending();
                // Resetting the field in both terminal callbacks lets the next createFolder call
                // through.
                mCreateFolderSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                mView.clearPending();
                mView.error(e);
                mCreateFolderSubscription = null;
            }

            @Override
            public void onNext(NetDiskDentry dentry) {
                mView.addNetDiskDentry(dentry, true);
                mView.toast(R.string.netdisk_create_folder_success);
            }
        });
    }

    /**
     * Uploads start on a new thread and deliver to the main thread. onNext runs once for each path
     * whose upload was accepted.
     */
    private Subscription getUploadFileSubscription(NetDiskDentry pParentDentry, List<String> pLocalFilePathList, boolean pIsOriginal) {

        return upload(pParentDentry, pLocalFilePathList, pIsOriginal).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                mUploadFileSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                // One failed path ends the whole batch with a single failure toast. No snack is
                // shown for it.
                mView.toast(R.string.netdisk_upload_failed);
                e.printStackTrace();
            }

            @Override
            public void onNext(NetDiskDentry dentry) {
                mView.snackUpload();
                // upload() emits null for every accepted path, so this branch only matters if a
                // real entry is emitted.
                if (null != dentry) {
                    mView.addNetDiskDentry(dentry, true);
                }
            }
        });
    }

    private Observable<NetDiskDentry> upload(final NetDiskDentry pParentDentry, List<String> pLocalFilePathList, final boolean
            pIsOriginal) {
        // Each path becomes a one-item Observable that asks the SDK transmitter to start an upload
        // into pParentDentry's folder. These streams are merged into one.
        return Observable.from(pLocalFilePathList).flatMap(new Func1<String, Observable<NetDiskDentry>>() {
            @Override
            public Observable<NetDiskDentry> call(final String pLocalPath) {
                return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
                    @Override
                    public void call(Subscriber<? super NetDiskDentry> subscriber) {
                        // A non-null return means the transmitter was created. The stream then
                        // emits a null placeholder, not the uploaded entry, since the transfer
                        // itself runs in the SDK.
                        if (mNetDiskSdk.getTransmit().upload(pParentDentry.getId(), pLocalPath, ImUtil
                                .getCurrentUserUid(), pIsOriginal) != null) {
                            subscriber.onNext(null);
                        } else {
                            // The merged stream stops at the first error. For paths a, b and c
                            // where b fails, a emits once, the error follows, and c is never
                            // handed to the SDK.
                            subscriber.onError(new Exception("Create upload Transmitter failure"));
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
