/*
 * Keeps in-memory indexes of upload and download tasks, so the UI can ask whether a netdisk file
 * is being downloaded and get its task. On creation it loads every task of the listed states from
 * the transmit service and then registers itself as an observer. From then on, state and progress
 * callbacks update the stored task objects, or add tasks that are not yet known. Downloads are
 * keyed by dentry id. Uploads are keyed by an id built from the parent id and the local path.
 * Entries leave the maps only through logout, which clears both.
 */
package com.nd.android.sdp.netdisk.sdk.transmit;

import android.text.TextUtils;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * 上传下载辅助工具类,便于查询当前是否在上传或者下载
 */
public final class DownloadUploadUtil implements ITransmitObserver {

    @Inject
    NetDiskSdk mNetDiskSdk;

    private static volatile DownloadUploadUtil instance;
    /**
     * Upload tasks keyed by TransmitDentry.generateUploadTransmitId(parentId, localPath).
     * Concurrent maps let observer callbacks and UI queries touch them from different threads.
     */
    private ConcurrentHashMap<String, TransmitDentry> mUploadMap = new ConcurrentHashMap<>();
    /**
     * Download tasks keyed by dentry id; tasks with an empty dentry id are never stored.
     */
    private ConcurrentHashMap<String, TransmitDentry> mDownloadMap = new ConcurrentHashMap<>();

    /**
     * Sets the SDK reference directly from NetDiskSdk.INSTANCE before login, because login needs
     * the transmit service at once.
     */
    DownloadUploadUtil() {
        this.mNetDiskSdk = NetDiskSdk.INSTANCE;
        login();
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is constructed even when
     * several threads call this first at the same time.
     */
    public static DownloadUploadUtil getInstance() {
        if (instance == null) {
            synchronized (DownloadUploadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUploadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The maps are seeded before the observer is added. A task that appears in more than one state
     * list ends up stored under the last list read, because put replaces the value for the same
     * key.
     */
    public void login() {
        for (TransmitDentry transmitDentry : getAllUpload()) {
            putUpload(transmitDentry);
        }

        for (TransmitDentry transmitDentry : getAllDownload()) {
            putDownload(transmitDentry);
        }

        mNetDiskSdk.getTransmit().addTransmitObserver(this);
    }

    /**
     * Clears both indexes. The observer registration made by login is left in place.
     */
    public void logout() {
        mUploadMap.clear();
        mDownloadMap.clear();
    }

    // 传输类型 1 为上传
    private List<TransmitDentry> getAllUpload() {
        ITransmit iTransmit = mNetDiskSdk.getTransmit();
        List<TransmitDentry> uploadList = new ArrayList<TransmitDentry>();
        // The second argument selects a transmit state. Uploads are gathered from three state
        // lists in the order 3, 1, 0.
        uploadList.addAll(iTransmit.getTransmitList(1, 3));
        uploadList.addAll(iTransmit.getTransmitList(1, 1));
        uploadList.addAll(iTransmit.getTransmitList(1, 0));
        return uploadList;
    }

    // 传输类型 0 为下载
    private List<TransmitDentry> getAllDownload() {
        ITransmit iTransmit = mNetDiskSdk.getTransmit();
        List<TransmitDentry> downloadList = new ArrayList<TransmitDentry>();
        // Downloads are gathered from four state lists, in the order 2, 0, 1, 3.
        downloadList.addAll(iTransmit.getTransmitList(0, 2));
        downloadList.addAll(iTransmit.getTransmitList(0, 0));
        downloadList.addAll(iTransmit.getTransmitList(0, 1));
        downloadList.addAll(iTransmit.getTransmitList(0, 3));
        return downloadList;
    }

    @Override
    public void onTransmitStateChange(int transmitType, TransmitDentry transmitDentry, int oldState, int newState) {
        // For a task already indexed, only the stored object's state is changed, so the incoming
        // object is not stored in its place. For an unknown task, the incoming object is stored as
        // it is. Transmit types other than 0 and 1 are ignored.
        switch (transmitType) {
            case 0: {
                if (containsDownload(transmitDentry)) {
                    TransmitDentry downloadTookDentry = getDownload(transmitDentry);
                    if (downloadTookDentry != null) {
                        downloadTookDentry.setState(newState);
                    }
                } else {
                    // A download with a null task or an empty dentry id is silently dropped by
                    // putDownload.
                    putDownload(transmitDentry);
                }
            }
            break;
            case 1: {
                if (containsUpload(transmitDentry)) {
                    TransmitDentry uploadTookDentry = getUpload(transmitDentry);
                    if (uploadTookDentry != null) {
                        uploadTookDentry.setState(newState);
                    }
                } else {
                    putUpload(transmitDentry);
                }
            }
            break;
        }
    }

    @Override
    public void onTransmitProgress(int transmitType, TransmitDentry transmitDentry, long transmitSize, long totalSize) {
        // Handles progress the same way as state changes: the known task gets the new transmitted
        // size, and an unknown one is indexed. totalSize is not used.
        switch (transmitType) {
            case 0: {
                if (containsDownload(transmitDentry)) {
                    TransmitDentry downloadTookDentry = getDownload(transmitDentry);
                    if (downloadTookDentry != null) {
                        downloadTookDentry.setTransmitSize(transmitSize);
                    }
                } else {
                    putDownload(transmitDentry);
                }
            }
            break;
            case 1: {
                if (containsUpload(transmitDentry)) {
                    TransmitDentry uploadTookDentry = getUpload(transmitDentry);
                    if (uploadTookDentry != null) {
                        uploadTookDentry.setTransmitSize(transmitSize);
                    }
                } else {
                    putUpload(transmitDentry);
                }
            }
            break;
        }
    }

    /**
     * Completed tasks stay in the maps.
     */
    @Override
    public void onTransmitCompleted(int transmitType, TransmitDentry transmitDentry, NetDiskDentry netDiskDentry) {

    }

    @Override
    public void onException(int transmitType, TransmitDentry transmitDentry, Throwable throwable) {

    }

    private TransmitDentry getDownload(TransmitDentry transmitDentry) {
        if (transmitDentry == null || TextUtils.isEmpty(transmitDentry.getDentryId())) {
            return null;
        }
        return mDownloadMap.get(transmitDentry.getDentryId());
    }

    private void putDownload(TransmitDentry transmitDentry) {
        if (transmitDentry == null || TextUtils.isEmpty(transmitDentry.getDentryId())) {
            return;
        }
        mDownloadMap.put(transmitDentry.getDentryId(), transmitDentry);
    }

    private boolean containsDownload(TransmitDentry transmitDentry) {
        if (transmitDentry == null || TextUtils.isEmpty(transmitDentry.getDentryId())) {
            return false;
        }
        return mDownloadMap.containsKey(transmitDentry.getDentryId());
    }

    private TransmitDentry getUpload(TransmitDentry transmitDentry) {
        if (transmitDentry == null) {
            return null;
        }
        // Upload tasks are matched by parent id plus local path rather than dentry id, so the same
        // local file sent to two folders yields two separate entries.
        String transmitId = TransmitDentry.generateUploadTransmitId(transmitDentry.getParentId(), transmitDentry.getLocalPath());
        return mUploadMap.get(transmitId);
    }

    private void putUpload(TransmitDentry transmitDentry) {
        if (transmitDentry == null) {
            return;
        }
        String transmitId = TransmitDentry.generateUploadTransmitId(transmitDentry.getParentId(), transmitDentry.getLocalPath());
        mUploadMap.put(transmitId, transmitDentry);
    }

    private boolean containsUpload(TransmitDentry transmitDentry) {
        if (transmitDentry == null) {
            return false;
        }
        String transmitId = TransmitDentry.generateUploadTransmitId(transmitDentry.getParentId(), transmitDentry.getLocalPath());
        return mUploadMap.containsKey(transmitId);
    }

    public boolean containsDownloadTransmit(NetDiskDentry netDiskDentry) {
        // 只有文件(isDir 为 0)才会被下载
        if (netDiskDentry == null || netDiskDentry.getIsDir() != 0
                || TextUtils.isEmpty(netDiskDentry.getDentryId())) {
            return false;
        }

        // Uses the same dentry-id key as putDownload, so any file whose download task has been
        // seen since login is reported, whatever state that task is in.
        return mDownloadMap.containsKey(netDiskDentry.getDentryId());
    }

    public TransmitDentry getDownloadTransmitDentry(NetDiskDentry netDiskDentry) {
        // Returns null when no download task is indexed for this dentry id.
        return mDownloadMap.get(netDiskDentry.getDentryId());
    }
}
