/*
 * Runs emotion-package downloads through one process-wide instance. Records live in a concurrent
 * map keyed by package id, and each starts through its DownloadInfo, which hands this object to
 * the worker as listener. Callers either enqueue a supplier, whose record is built on a shared
 * cached pool, or call addOrResume, which under a lock adds a new record or restarts a stopped or
 * completed one. Each worker callback looks up the record by package id, updates its state, posts
 * an event-bus message with a Bundle of strings, and logs. At pre-complete, an emotion package is
 * unzipped if needed, recorded in the database and registered with the smiley manager.
 */
package com.nd.module_emotionmall.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.data.db.dao.EmotionDownloadDao;
import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.module_emotionmall.util.ZipUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 implements DownloadListener2 {

    /**
     * A cached pool creates threads as tasks arrive and reuses idle ones; it is public and shared.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private static DownloadManager2 instance = null;

    /**
     * Guards only addOrResume; the other methods read the map without it and rely on
     * ConcurrentHashMap.
     */
    private final Object lock = new Object();

    /**
     * Keyed by mPkgId, so it holds at most one record per package id.
     */
    private Map<String, DownloadInfo> downloadInfos;

    /**
     * Supplies the record on a pool thread; a null result is ignored.
     */
    public interface InfoSupplier {
        DownloadInfo getDownloadInfo();
    }

    /**
     * Creates the single instance on first call.
     */
    public static DownloadManager2 getInstance() {
        if (null == instance) {
            instance = new DownloadManager2();
        }

        return instance;
    }

    private DownloadManager2() {
        initDownloadMap();
    }

    private void initDownloadMap() {
        this.downloadInfos = new ConcurrentHashMap<>();
    }

    /**
     * Returns true when the record was stored and should be started, and false on null input.
     */
    private boolean addDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null || this.downloadInfos == null) {
            return false;
        }
        String key = downloadInfo.mPkgId;

        //如果下载信息类中已被赋值的对象同时也在队列中，则阻止：“同一任务（同一个下载队列中）多次重入”
        if (!this.downloadInfos.containsKey(downloadInfo)) {
            this.downloadInfos.put(key, downloadInfo);
            return true;
        }
        return false;
    }

    /**
     * Removes by package id; null input does nothing.
     */
    private void removeDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        String key = downloadInfo.mPkgId;
        if (this.downloadInfos != null && this.downloadInfos.containsKey(key)) {
            this.downloadInfos.remove(key);
        }
    }

    // 添加队列
    public void enqueue(final InfoSupplier fileInfoBack) {
        // A null supplier is ignored; enqueue returns before the record is built, so the caller
        // never learns whether it started.
        if (fileInfoBack == null) {
            return;
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                DownloadInfo downloadInfo = fileInfoBack.getDownloadInfo();
                if (downloadInfo != null) {
                    addOrResume(downloadInfo);
                }
            }
        });
    }

    /**
     * 添加到下载队列中
     */
    public boolean addOrResume(DownloadInfo downloadInfo) {
        // The lock keeps the check and the add together, so two callers with the same id cannot
        // both insert and start.
        synchronized (lock) {
            boolean shouldStart = false;
            // Records missing an id, path or name are refused with false.
            if (downloadInfo.isInvalid()) {
                return false;
            }

            //如果下载信息类中已被赋值的对象同时也在队列中，则阻止：“同一任务（同一个下载队列中）多次重入”
            boolean containTask = containsTask(downloadInfo);
            if (containTask) {

                String key = downloadInfo.mPkgId;
                DownloadInfo existInfo = this.downloadInfos.get(key);

                // Restart reuses the stored record, not the argument, so a different path or extra
                // info passed now is ignored. Example: id "a" is COMPLETED; a second call sets it
                // READY, starts a fresh thread and returns true.
                if (existInfo != null && (existInfo.mState == DownloadInfo.STATE_COMPLETED
                        || existInfo.mState == DownloadInfo.STATE_STOP)) {

                    existInfo.mState = DownloadInfo.STATE_READY;

                    startDownload(existInfo);

                    return true;
                }

                // A running entry is kept and false returned, so its callbacks still find it.
                if (existInfo != null && (existInfo.mState == DownloadInfo.STATE_READY
                        || existInfo.mState == DownloadInfo.STATE_DOWNING
                        || existInfo.mState == DownloadInfo.STATE_PRE_COMPLETE)) {
                    return false;
                }

                // In any other state the entry is dropped and false returned.
                this.removeDownload(existInfo);

                return false;
            } else {

                // Keeps an existing positive creation time, such as one read back from a Parcel.
                if (downloadInfo.mCreateTime <= 0) {
                    downloadInfo.mCreateTime = System.currentTimeMillis();
                }
                // Makes this manager the listener, so the worker's callbacks come back here.
                downloadInfo.mDownloadDispatcher = this;
                // Stays STOP until the worker's onStart sets READY.
                downloadInfo.mState = DownloadInfo.STATE_STOP;

                shouldStart = this.addDownload(downloadInfo);

                if (shouldStart) {
                    startDownload(downloadInfo);
                }

                return shouldStart;
            }
        }
    }

    /**
     * 取消指定下载
     *
     * @param pkgId
     * 要取消的pkgId
     */
    public boolean stopTask(String pkgId) {
        // Returns false when no record has this id; otherwise returns the cancelTask result.
        DownloadInfo downloadInfo = getDownloadInfo(pkgId);
        boolean result = downloadInfo != null;
        if (result) {
            result = cancelTask(downloadInfo);
        }
        return result;
    }

    /**
     * Returns null when the map is empty or the id is absent.
     */
    public DownloadInfo getDownloadInfo(String pkgId) {
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            return downloadInfos.get(pkgId);
        }
        return null;
    }

    /**
     * 取消指定下载
     *
     * @param downloadInfo
     * 要取消的download
     * @return 判断是否取消成功
     */
    public boolean cancelTask(DownloadInfo downloadInfo) {
        // Returns true whenever the id is present, even if that record was already stopped.
        boolean result = containsTask(downloadInfo);
        if (result) {
            DownloadInfo existInfo = downloadInfos.get(downloadInfo.mPkgId);
            if (existInfo != null) {
                existInfo.stop();
            }
        }
        return result;
    }

    private void startDownload(DownloadInfo downloadInfo) {
        if (null != downloadInfo) {
            downloadInfo.start();
        }
    }

    // 暂停所有下载
    private void stopAll() {
        if (downloadInfos == null || downloadInfos.isEmpty()) {
            return;
        }

        Set<String> list = downloadInfos.keySet();
        for (String key : list) {
            DownloadInfo downloadInfo = downloadInfos.get(key);
            if (downloadInfo != null) {
                downloadInfo.stop();
            }
        }
    }

    /**
     * Matches on the package id as map key only; a null record or empty id gives false.
     */
    public boolean containsTask(DownloadInfo downloadInfo) {
        return downloadInfo != null && !TextUtils.isEmpty(downloadInfo.mPkgId) && downloadInfos != null
                && !downloadInfos.isEmpty() && downloadInfos.containsKey(downloadInfo.mPkgId);
    }

    /**
     * After the clear, callbacks from the stopped threads find no record and post nothing, but
     * onCancel still removes the cached name.
     */
    public void stopAndClear() {
        stopAll();
        this.downloadInfos.clear();
    }

    @Override
    public void onCancel(DownloadTask2 downTask, long completedLen, long totalLen, String err) {

        int id = downTask.getTaskId();
        DownloadInfo downloadInfo = downloadInfos.get(downTask.getPkgId());

        if (downloadInfo != null) {

            // STOP lets a later addOrResume restart this record.
            downloadInfo.mState = DownloadInfo.STATE_STOP;

            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("current_size", String.valueOf(completedLen));
            bundle.putString("total_size", String.valueOf(totalLen));
            bundle.putString("addition_info", downloadInfo.getAdditionInfoStr());
            // The user-cancel flag from stop() replaces the worker's error text in the event.
            if (downloadInfo.mCancelFromOutside) {
                bundle.putString("error_msg", "ERROR.user_cancel");
            } else {
                bundle.putString("error_msg", err);
            }
            postEvent("download.ACTION_CANCEL", bundle);

            // The remain value is the fraction not yet received; for example, 300 of 1000 bytes
            // gives 0.7.
            logWarn("【下载中断】 filePath :: " + downloadInfo.mFilePath + " fileName :: " + downloadInfo.mFileName
                    + " additionInfo :: " + downloadInfo.mAdditionInfo + " currentSize :: " + completedLen
                    + " totalSize :: " + totalLen + " remain ::"
                    + (1 - completedLen * 1.0 / totalLen) + " cancel from outside :: "
                    + downloadInfo.mCancelFromOutside + " errorMsg ::" + err);
        }
        //不论什么原因都要删掉vid
        EmotionDownloadInstaller.removeCachedName(downTask.getPkgId());
    }

    @Override
    public void onStart(DownloadTask2 downTask, long startOffsets) {
        int id = downTask.getTaskId();

        DownloadInfo downloadInfo = downloadInfos.get(downTask.getPkgId());
        if (downloadInfo != null) {

            // READY still counts as running, so addOrResume will not start a second thread.
            downloadInfo.mState = DownloadInfo.STATE_READY;

            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("current_size", String.valueOf(startOffsets));
            bundle.putString("addition_info", downloadInfo.getAdditionInfoStr());
            postEvent("download.ACTION_START", bundle);

            logInfo( "【下载开始】 id :: " + downTask.getTaskId() + " fileName :: " + downloadInfo.mFileName);
        }
    }

    @Override
    public void onPrepare(DownloadTask2 downTask, long completed, long total) {
        DownloadInfo downloadInfo = downloadInfos.get(downTask.getPkgId());
        if (downloadInfo != null) {

            // Stores the joined path, extra info, total size, current user and the "emotion_evn"
            // value in the download table; the env value is null when there is no extra info.
            downloadInfo.mState = DownloadInfo.STATE_DOWNING;

            long userId = UserIdUtils.getCurrentUid();
            Map<String, String> additionInfo = downloadInfo.getAdditionInfo();
            String env = additionInfo != null ? additionInfo.get("emotion_evn") : null;
            //入数据库
            EmotionDownloadDao.insertOrUpdate(getContext(),
                    downloadInfo.getPkgId(),
                    DownloadUtil.joinPath(downloadInfo.getFilePath(), downloadInfo.getFileName()),
                    downloadInfo.getAdditionInfoStr(), total, userId, env);
            logInfo("【下载准备进行】 filePath :: " + downloadInfo.mFilePath + " fileName :: " + downloadInfo.mFileName
                    + " additionInfo :: " + downloadInfo.mAdditionInfo + " totalSize :: " + total);
        }
    }

    @Override
    public void onDownloading(DownloadTask2 downTask, long completedLen, long totalLen) {

        // Scales the float progress to a whole percent and drops the fraction; for example, 0.456
        // becomes 45.
        int progress = (int) (downTask.getProgress() * 100.0);
        int id = downTask.getTaskId();

        DownloadInfo downloadInfo = downloadInfos.get(downTask.getPkgId());

        if (downloadInfo != null) {

            downloadInfo.mState = DownloadInfo.STATE_DOWNING;

            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("current_size", String.valueOf(completedLen));
            bundle.putString("total_size", String.valueOf(totalLen));
            bundle.putString("addition_info", downloadInfo.getAdditionInfoStr());

            postEvent("download.ACTION_DOWNING", bundle);

            logInfo("【下载中...】 filePath :: " + downloadInfo.mFilePath + " fileName :: " + downloadInfo.mFileName
                    + " additionInfo :: " + downloadInfo.mAdditionInfo + " progress :: " + progress
                    + " totalSize :: " + totalLen);
        }
    }

    @Override
    public void onPreComplete(DownloadTask2 downTask, long totalLen) {

        int id = downTask.getTaskId();

        DownloadInfo downloadInfo = downloadInfos.get(downTask.getPkgId());

        if (downloadInfo != null) {

            // PRE_COMPLETE still counts as running while installation happens on this callback's
            // thread.
            downloadInfo.mState = DownloadInfo.STATE_PRE_COMPLETE;

            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("total_size", String.valueOf(totalLen));
            bundle.putString("addition_info", downloadInfo.getAdditionInfoStr());
            postEvent("download.ACTION_PRE_COMPELETE", bundle);

            Log.e("EVENTBUS", "eventbus send message");
            logInfo("【下载完成前】 filePath :: " + downloadInfo.mFilePath + " fileName :: " + downloadInfo.mFileName
                    + " additionInfo :: " + downloadInfo.mAdditionInfo + " totalSize :: " + totalLen);

            // Installation runs synchronously after the pre-complete event has been posted.
            handleEmotionComplete(downTask, downloadInfo, totalLen);

        }
    }

    /**
     * 处理表情的解压
     */
    private void handleEmotionComplete(DownloadTask2 downTask, DownloadInfo downloadInfo, long totalLen) {
        // Acts only when the extra info has type "type_emotion" and a non-empty "emotion_pkg_id";
        // every other download does nothing here.
        Map<String, String> info = downloadInfo.getAdditionInfo();
        if (info != null && info.containsKey("type")) {
            String type = info.get("type");
            if (TextUtils.isEmpty(type)) return;
            if ("type_emotion".equals(type)) {//表情
                //开始解压
                //获取表情包Id
                String emotionId = info.get("emotion_pkg_id");
                String evn = info.get("emotion_evn");
                if (!TextUtils.isEmpty(emotionId)) {
                    //解压到目录
                    String packageFolder = LocalPathUtil.getInstance().getPackageFolder(emotionId);

                    // Skips the unzip when the folder already holds an install, but still reads
                    // the package info and updates the database.
                    boolean isInstalled = EmotionDownloadInstaller.isInstalledDir(packageFolder);
                    if (!isInstalled) {//本地没有解压过，就解压
                        Log.i("DownloadManager", "unzip emotion");
                        ZipUtils.unzip(new File(downTask.getFilePath(), downTask.getFileName()).getAbsolutePath(), packageFolder);
                    }

                    Context context = getContext();
                    long userId = UserIdUtils.getCurrentUid();
                    // Package info is read from the unzipped folder; when it is null, nothing is
                    // recorded and no broadcast is sent.
                    Package wrap = EmotionDownloadInstaller.readPackageWrap(packageFolder);
                    //数据库插入安装的信息
                    if (null != wrap) {
                        InstalledEmotionDao.insertOrUpdateWithoutPosition(context, emotionId, wrap.getCategoryId()
                                , String.valueOf(wrap.getVersion()), packageFolder, userId, evn);


                        SmileyManager.getInstance().saveEmotionByPath(context, packageFolder, userId, evn);

                        // A local broadcast notifies in-process receivers that the installed
                        // emotion set changed.
                        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(new Intent("com.nd.social.emotionmall.updated"));
                    }
                }

            }
        }
    }

    @Override
    public void onComplete(DownloadTask2 downTask, long totalLen) {

        int id = downTask.getTaskId();

        DownloadInfo downloadInfo = downloadInfos.get(downTask.getPkgId());
        if (downloadInfo != null) {

            // COMPLETED lets a later addOrResume download the package again.
            downloadInfo.mState = DownloadInfo.STATE_COMPLETED;

            Bundle bundle = new Bundle();
            bundle.putString("identification", String.valueOf(id));
            bundle.putString("total_size", String.valueOf(totalLen));
            bundle.putString("addition_info", downloadInfo.getAdditionInfoStr());
            postEvent("download.ACTION_COMPELETED", bundle);

            Log.e("EVENTBUS", "eventbus send message");
            logInfo("【下载完成】 filePath :: " + downloadInfo.mFilePath + " fileName :: " + downloadInfo.mFileName
                    + " additionInfo :: " + downloadInfo.mAdditionInfo + " totalSize :: " + totalLen);
        }

    }

    private static final void logInfo( String msg) {
        Logger.i("DownloadManager", msg);
    }

    private static final void logWarn( String msg) {
        Logger.w("DownloadManager", msg);
    }

    /**
     * The first argument is the action name for every event, not only completion.
     */
    private void postEvent(String ACTION_COMPELETED, Bundle props) {
        logInfo("EventBus postEvent :: " + ACTION_COMPELETED);

        EventBus.postEvent(ACTION_COMPELETED, props);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Context getContext() {

        // Every Context this manager uses comes from the app-wide context here.
        return AppContextUtils.getContext();
    }
}
