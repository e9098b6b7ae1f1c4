/*
 * Presents a restricted file list. Tapping an entry starts, pauses, resumes or opens its download,
 * and delete requests for one or many entries run on an IO thread and report back through the
 * pending view and the list content view. The two view collaborators arrive through the
 * constructor, while NetDiskSdk and LocalFileUtil are injected into fields before anything else
 * runs. clickItem first goes through isDownloading, which starts a fresh download when the SDK
 * holds no record for the entry; only entries already known to the SDK reach the state switch.
 * Each kind of delete keeps its own Subscription, so a newer request cancels the older one, and
 * onDestroy cancels both.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.presenter.RestrictFileListPresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.android.sdp.netdisk.ui.view.FileListContent;
import com.nd.android.sdp.netdisk.ui.widget.IPending;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RestrictFileListPresenterImpl implements RestrictFileListPresenter {
    public static final String KEY_NETDISK_FILE_DENTRY = "key_netdisk_file_dentry";

    @Inject
    NetDiskSdk mNetDiskSdk;
    @Inject
    LocalFileUtil mLocalFileUtil;

    private ArrayList<NetDiskDentry> mData;
    /**
     * Set only by setData with a non-null entry. While true, a successful single delete skips
     * removing the entry from mFileListContent.
     */
    private boolean mIsSearchFileData = false;//是否有待查找的文件数据

    /**
     * Handle of the latest single-item delete. It is replaced on each call and cancelled before a
     * new one starts or in onDestroy.
     */
    private Subscription mDeleteSubscription;
    private Subscription mBatchDeleteSubscription;
    private IPending mActivity;
    private FileListContent mFileListContent;

    public RestrictFileListPresenterImpl(IPending activity, FileListContent fileListContentView) {
        // Injection must run before anything touches mNetDiskSdk or mLocalFileUtil, so it comes
        // first in the constructor.
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);

        mActivity = activity;
        mFileListContent = fileListContentView;
        // With null, setData changes nothing: mData stays null and mIsSearchFileData stays false,
        // so deletes also update the list view.
        setData(null);
    }

    /**
     * A non-null entry replaces mData with a one-element list and marks the presenter as holding
     * search data. A null entry leaves both fields as they were.
     */
    private void setData(NetDiskDentry netDiskDentry) {
        if (netDiskDentry != null) {
            mData = new ArrayList<>();
            mIsSearchFileData = true;
            mData.add(netDiskDentry);
        }
    }

    /**
     * Handles a tap on a row. If isDownloading has just started a new download, it returns at
     * once. Otherwise the SDK's transmit record for the entry decides: state 0 is paused through
     * the transmitter, states 1 and 3 restart the download, and state 2 opens the local copy or
     * re-downloads it when the file is gone. Any other state does nothing. The holder is given the
     * updated TransmitDentry so the row can redraw.
     */
    @Override
    public void clickItem(IFileAdapter.DentryViewHolder holder) {

        if (isDownloading(holder, 2)) {
            return;
        }

        NetDiskDentry dentry = holder.getNetDiskDentry();

        TransmitDentry transmitDentry = mNetDiskSdk.getDownloadUploadUtil().getDownloadTransmitDentry(dentry);
        int state = transmitDentry.getState();
        Log.i("David", "clickOnHolder :: dentry.getState() :: state -->" + state);
        switch (state) {
            case 0://传输中的任务准备暂停
                Log.i("David", "clickOnHolder :: 传输中的任务准备暂停-->" + transmitDentry.getTransmitId());
                // pause reports success as a boolean. The record and the row move to state 1 only
                // when it returns true, so a failed pause leaves the row showing its old state.
                boolean result = mNetDiskSdk.getTransmit().pause(transmitDentry);
                Log.i("David", "Transmit paused 暂停是否成功-->" + result);


                if (result) {//暂停成功后更新为暂停状态
                    transmitDentry.setState(1);
                    holder.setTransmitDentry(transmitDentry);
                }
                break;
            //暂停等状态的任务重新下载
            case 1:
            case 3:

                try {
                    // The record is reset to state 0 with a transmitted size of zero only after
                    // downloadFile returns. An IOException skips the reset and shows the exception
                    // message in a toast.
                    downloadFile(dentry, 2);
                    transmitDentry.setState(0);
                    transmitDentry.setTransmitSize(0l);
                    holder.setTransmitDentry(transmitDentry);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(holder.itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                try {
                    // getPath maps the entry to the same file that downloadFile writes to, so its
                    // existence tells whether the finished download is still on disk.
                    File file = mLocalFileUtil.getPath(dentry);
                    if (dentry != null) {
                        Log.i("David", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: netDiskDentry DentryId-->" + dentry.getDentryId());
                    }
                    Log.i("David", "clickOnHolder :: TRANSMIT_STATE_SUCCESS :: file path-->" + file.getAbsolutePath());
                    if (file != null && file.exists()) {
                        mLocalFileUtil.openFile(dentry);
                    } else {
                        // The local copy is missing, so the download restarts from zero and a
                        // toast tells the user the file had been deleted.
                        downloadFile(dentry, 2);
                        transmitDentry.setState(0);
                        transmitDentry.setTransmitSize(0l);
                        holder.setTransmitDentry(transmitDentry);
                        Toast.makeText(holder.itemView.getContext(), R.string.netdisk_file_open_failed_because_delete, Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(holder.itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns true when the SDK has no download record for the entry, after starting a download of
     * the given type and putting the new record, marked state 0, on the holder. An IOException
     * there is shown as a toast and still returns true. Returns false when a record already
     * exists, letting clickItem act on its state.
     */
    public boolean isDownloading(IFileAdapter.DentryViewHolder holder, int type) {
        DownloadUploadUtil downloadUploadUtil = mNetDiskSdk.getDownloadUploadUtil();
        NetDiskDentry dentry = holder.getNetDiskDentry();
        if (!downloadUploadUtil.containsDownloadTransmit(dentry)) {
            try {
                TransmitDentry transmitDentry = downloadFile(dentry, type);
                transmitDentry.setState(0);
                holder.setTransmitDentry(transmitDentry);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(holder.itemView.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;//文件正在下载
        }
        return false;
    }

    /**
     * 获取文件的本地路径，并下载到该路径
     */
    private TransmitDentry downloadFile(NetDiskDentry netDiskDentry, int downloadType) throws IOException {
        // The target path comes from mLocalFileUtil, and the current user's uid from ImUtil is
        // passed as the download id. The returned TransmitDentry is the record the caller then
        // updates.
        String localPath = mLocalFileUtil.getPath(netDiskDentry).getAbsolutePath();
        String downLoadId = ImUtil.getCurrentUserUid();
        return mNetDiskSdk.getTransmit().download(netDiskDentry, localPath, downLoadId, downloadType);
    }


    /**
     * Deletes one entry on Schedulers.io() and delivers the outcome on the main thread. A false
     * result from the SDK becomes an error carrying an empty Exception, so onError clears the
     * pending view and reports it. On success a toast is shown and, unless the presenter holds
     * search data, the entry is removed from the list view.
     */
    @Override
    public void delete(final NetDiskDentry pNetDiskDentry) {
        // Cancelling a still-running earlier delete keeps two results from reaching the view; the
        // cancelled one reports nothing.
        if (mDeleteSubscription != null && !mDeleteSubscription.isUnsubscribed()) {
            mDeleteSubscription.unsubscribe();
        }
        mDeleteSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (mNetDiskSdk.getNetDiskList().delete(pNetDiskDentry, 2)) {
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
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mActivity.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.clearPending();
                        mActivity.error(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        mActivity.toast(R.string.netdisk_deleted);
                        if (!mIsSearchFileData) {
                            mFileListContent.deleteNetDiskDentry(pNetDiskDentry);
                        }
                    }
                });
    }

    /**
     * Deletes several entries in one SDK call. The SDK returns a map keyed by each entry's id as a
     * string, and a null map is turned into an error. The map step, still off the main thread,
     * reduces it to the entries whose value is true. onNext then reports the counts and removes
     * just those entries from the list view.
     */
    @Override
    public void delete(final List<NetDiskDentry> pNetDiskDentries) {
        // The pending indicator is shown before the work starts and cleared by onCompleted or
        // onError.
        mActivity.pending(R.string.netdisk_deleting);
        if (mBatchDeleteSubscription != null && !mBatchDeleteSubscription.isUnsubscribed()) {
            mBatchDeleteSubscription.unsubscribe();
        }
        mBatchDeleteSubscription = Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {


            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                try {
                    Map<String, Boolean> results = mNetDiskSdk.getNetDiskList().delete(pNetDiskDentries, 2);
                    if (results != null) {
                        subscriber.onNext(results);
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
            public List<NetDiskDentry> call(Map<String, Boolean> stringBooleanMap) {
                return handleBatchResultMap(stringBooleanMap, pNetDiskDentries);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NetDiskDentry>>() {
                    @Override
                    public void onCompleted() {
                        mActivity.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.clearPending();
                        mActivity.error(e);
                    }

                    @Override
                    public void onNext(List<NetDiskDentry> dentrys) {
                        int successCount = dentrys.size();
                        // Failures are counted as requested minus succeeded. With 5 entries sent
                        // and 3 true values in the map, the message gets 3 and 2.
                        int fail = pNetDiskDentries.size() - successCount;
                        // The formatted string comes from the application context obtained through
                        // AppFactory, not from a view.
                        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
                        String message = context.getString(R.string.netdisk_batch_deleted, successCount, fail);
                        mActivity.toast(message);
                        mFileListContent.deleteNetDiskDentries(dentrys);
                    }
                });
    }

    /**
     * Keeps the input order and includes an entry only when map holds true under
     * String.valueOf(dentry.getId()). For ids 7 and 9 with map {"7": true, "9": false}, the result
     * is [entry 7].
     */
    private ArrayList<NetDiskDentry> handleBatchResultMap(Map<String, Boolean> map, List<NetDiskDentry> dentries) {
        ArrayList<NetDiskDentry> successDentries = new ArrayList<>();
        for (NetDiskDentry dentry : dentries) {
            if (map.get(String.valueOf(dentry.getId()))) {
                successDentries.add(dentry);
            }
        }
        return successDentries;
    }

    /**
     * Cancels whichever delete is still running so that no callback reaches the view after the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        if (mBatchDeleteSubscription != null && !mBatchDeleteSubscription.isUnsubscribed()) {
            mBatchDeleteSubscription.unsubscribe();
        }
        if (mDeleteSubscription != null && !mDeleteSubscription.isUnsubscribed()) {
            mDeleteSubscription.unsubscribe();
        }
    }

}
