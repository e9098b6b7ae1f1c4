/*
 * Reacts to each stage of an app self-update (the version check result, download progress, pause,
 * failure and success, and the patch merge result) and picks the next step. That step may be to
 * notify UI observers, set an interrupt page, start or restart a download, merge a patch, or
 * install the APK. Shared state lives in the UpdateControl singleton: the downloading and patching
 * flags, whether the current update is a patch, the retry flag and the version info. These
 * callbacks read and change that state, so the order in which they arrive decides what happens.
 * Checksum checks and delays run on UpdateControl's executor, and when that executor is null those
 * steps are skipped without notice. Downloads started here pass mDownloadListener, so download
 * events come back into this same class.
 */
package com.nd.apf.update.command.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.apf.update.CommonTools;
import com.nd.apf.update.Constant.UpdateState;
import com.nd.apf.update.UpdateControl;
import com.nd.apf.update.command.interfaces.ICommand;
import com.nd.apf.update.download.workmanager.DownloadManager.DownloadListener;
import com.nd.apf.update.install.InstallTools;
import com.nd.apf.update.patch.PatchHelper;
import com.nd.apf.update.trigger.UpdateInterruptHelper;
import com.nd.apf.update.ui.UIHelper;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * @brief 默认的更新处理器
 */
public class DefaultCommand implements ICommand {

    private static final String TAG = DefaultCommand.class.getSimpleName();

    /**
     * Sent as the "is_show_tip" entry in status notifications built here and in the extras passed
     * through stopDownload.
     */
    private boolean mIsShowTip;

    private Context mContext;

    /**
     * The context is used for local file paths, foreground checks, starting the update activity,
     * patching and installing.
     */
    public DefaultCommand(Context context, boolean isShowTip) {
        mContext = context;
        mIsShowTip = isShowTip;
    }

    @Override
    public void onCheckUpdateFailed(UpdateState state, String message) {
        // The failed state goes to observers unchanged, with only the tip flag attached; no retry
        // or download starts from here.
        Logger.w(TAG, "onCheckUpdateFailed : state = " + state + ", message = " + message);
        Map<String, Object> extras = new HashMap<>(); 
        extras.put("is_show_tip", mIsShowTip);
        //通知检查更新的结果
        UpdateControl.instance().getUIObsManager().notifyObsStatus(state, extras);
    }

    @Override
    public void onCheckUpdateSuccess(final IVersionInfo versionInfo) {
        Logger.i(TAG, "onCheckUpdateSuccess");

        // When a download is already running, observers get DOWNLOADING and the flow ends without
        // acting on the new version info.
        if (UpdateControl.instance().isDownloading()) {//检查到更新，但当前正在下载
            Map<String, Object> extras = new HashMap<>();
            extras.put("is_show_tip", mIsShowTip);
            UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOADING, extras);
            done("正在下载应用安装包");
            return;
        }

        // The same early exit applies while a patch merge is running, reported as PATCHING.
        if (UpdateControl.instance().isPatching()) {//检查到更新，但当前正在合并
            Map<String, Object> extras = new HashMap<>();
            extras.put("is_show_tip", mIsShowTip);
            UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.PATCHING, extras);
            done("正在合并应用安装包");
            return;
        }

        Logger.i(TAG,"onCheckUpdateSuccess "+"执行isPatchOriginChecksumEquals---getFileMD5方法");
        // A patch update is chosen only when a patch URL exists and PatchHelper finds the
        // installed package matches the patch's origin checksum. Otherwise a full package is used.
        // The flag is stored on UpdateControl, and the later download, failure and success
        // callbacks read it from there.
        boolean isHitPatchUpdate = !TextUtils.isEmpty(versionInfo.getPatchDownloadUrl()) && PatchHelper
                .isPatchOriginChecksumEquals(mContext, versionInfo.getPatchOriginChecksum());
        UpdateControl.instance().setIsPatchUpdate(isHitPatchUpdate);

        // A forced update or a check the user started takes the prompt-now path; every other check
        // takes the background path in the else branch.
        if (versionInfo.isForceUpdate() || UpdateControl.instance().getUpdateBuilder().isUserTriggered()) {
            Logger.i(TAG,"主动触发检查更新或强制更新，应立即弹窗提示");
            // 主动触发检查更新或强制更新，应立即弹窗提示
            Executor executor = UpdateControl.instance().getExecutor();
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The false argument selects the full package path, and isFileExist tells
                        // the interrupt page and the update activity whether that package is
                        // already on disk.
                        String filePath = CommonTools.getLocalFilePath(mContext, versionInfo, false);
                        boolean isFileExist = CommonTools.isUpdateFileExist(filePath, versionInfo, false);
                        // The interrupt page is registered before any delay, so it stays set even
                        // when the checks below return early or skip the jump.
                        UpdateControl.instance().setInterruptPage(mContext, versionInfo, isFileExist);
                        try {
                            // The sleep blocks the executor thread, not the caller. After 2 s the
                            // jump happens only if the user has not clicked exit, the app is in
                            // the foreground and the update activity is not already on top.
                            Thread.sleep(2000);//延迟2s后再检查当前状态
                            boolean isExitAppClicked = UIHelper.isExitAppClicked();
                            boolean isAppOnForeground = CommonTools.isAppOnForeground(mContext);
                            boolean isUpdateActivityOnTop = UIHelper.isUpdateActivityRunningTop(mContext);
                            Logger.i(TAG, "after setInterruptPage delay 2000 ms, isExitAppClicked = "
                                    + isExitAppClicked + ", isAppOnForeground = " + isAppOnForeground
                                    + ", isUpdateActivityRunningTop = " + isUpdateActivityOnTop);
                            if (!isExitAppClicked && isAppOnForeground && !isUpdateActivityOnTop) {
                                Logger.i(TAG, "主动触发检查更新或强制更新，执行中断页面");
                                // Before each jump, an interrupted update stops the flow, leaving
                                // only the interrupt page set above.
                                if (UpdateInterruptHelper.instance().isInterruptUpdate()) {
                                    Logger.i(TAG, "升级被中断，不跳转强制升级页面");
                                    return;
                                }
                                // After goInterruptPage, the same three conditions are checked
                                // again 1 s later. If goInterruptPage already brought the update
                                // activity to the top in that time, isUpdateActivityOnTop is true
                                // and startUpdateActivity is skipped.
                                UpdateControl.instance().goInterruptPage();
                                Thread.sleep(1000);//延迟1s后再检查当前状态
                                isExitAppClicked = UIHelper.isExitAppClicked();
                                isAppOnForeground = CommonTools.isAppOnForeground(mContext);
                                isUpdateActivityOnTop = UIHelper.isUpdateActivityRunningTop(mContext);
                                Logger.i(TAG, "after setInterruptPage delay 1000 ms, isExitAppClicked = "
                                        + isExitAppClicked + ", isAppOnForeground = " + isAppOnForeground
                                        + ", isUpdateActivityRunningTop = " + isUpdateActivityOnTop);
                                if (!isExitAppClicked && isAppOnForeground && !isUpdateActivityOnTop) {
                                    if (UpdateInterruptHelper.instance().isInterruptUpdate()) {
                                        Logger.i(TAG, "升级被中断，不跳转强制升级页面");
                                        return;
                                    }
                                    // This direct start passes the builder's don't-remind
                                    // interval, its non-Wi-Fi download setting and whether the
                                    // full package already exists.
                                    UIHelper.startUpdateActivity(
                                            mContext, versionInfo,
                                            UpdateControl.instance().getUpdateBuilder()
                                                    .getDontRemindUpdateInterval(),
                                            UpdateControl.instance().getUpdateBuilder()
                                                    .getDownInNotWifi(),
                                            isFileExist);
                                }
                            }
                        } catch (InterruptedException e) {
                            // An interruption during either sleep only prints the stack trace; the
                            // thread's interrupt status is not restored.
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else { //无强制更新 或非用户主动检查更新
            // Without an executor the background path does nothing: no interrupt page, no patch
            // and no download.
            Executor executor = UpdateControl.instance().getExecutor();
            if (executor == null) {
                return;
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String filePath = CommonTools.getLocalFilePath(mContext, versionInfo, false);
                    Logger.i(TAG,"onCheckUpdateSuccess "+"执行isUpdateFileExist--getFileMD5方法");
                    // Local packages are checked in order: full package first, then patch package,
                    // and only then a prompt or download. For example, if both packages exist, the
                    // full one wins and no merge is started.
                    boolean isFullUpdateFileExist = CommonTools.isUpdateFileExist(filePath, versionInfo, false);
                    if (isFullUpdateFileExist) {//本地存在全量包
                        Logger.i(TAG, "全量包在本地，设置页面中断，在下一次页面跳转时弹窗提示安装");
                        // Passing true tells the interrupt page that a verified full package
                        // exists locally.
                        UpdateControl.instance().setInterruptPage(mContext, versionInfo, true);
                        return;
                    }
                    filePath = CommonTools.getLocalFilePath(mContext, versionInfo, true);
                    Logger.i(TAG,"onCheckUpdateSuccess "+"执行isUpdateFileExist--getFileMD5方法2");
                    boolean isDiffUpdateFileExist = CommonTools.isUpdateFileExist(filePath, versionInfo, true);
                    if (isDiffUpdateFileExist) {//本地存在增量包
                        Logger.i(TAG, "增量包在本地，去合并");
                        // A verified patch package already on disk is handed straight to
                        // UpdateControl.patch, so no download starts.
                        UpdateControl.instance().patch(mContext, versionInfo);
                        return;
                    }
                    // shouldShowUIBeforeBgDownload chooses between a prompt before downloading and
                    // a silent download.
                    if (UpdateControl.instance().shouldShowUIBeforeBgDownload()) {//弹窗提示下载
                        Logger.i(TAG, "设置页面中断，在下一次页面跳转时弹窗提示下载");
                        UpdateControl.instance().setInterruptPage(mContext, versionInfo, false);
                    } else {//静默检查
                        Logger.i(TAG, "本地没有安装包，应该去下载，开始后台静默更新");
                        // 执行后台下载
                        UpdateControl.instance().startDownload(
                                mContext, versionInfo, isHitPatchUpdate, false, false,
                                mDownloadListener);
                    }
                }
            });
        }
    }

    /**
     * 下载监听
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onComplete(Map<String, ?> extras) {
            // Casting the wildcard map does not copy it, so entries that onDownloadSuccess or
            // onDownloadFailed later put into extras go into the listener's own map.
            onDownloadSuccess((Map<String, Object>) extras);
        }

        @Override
        public void onProgress(int progress) {
            onDownloadProgress(progress);
        }

        @Override
        public void onError(UpdateState state, Map<String, ?> extras) {
            onDownloadFailed(state, (Map<String, Object>) extras);
        }
    };

    @Override
    public void onDownloadProgress(int progress) {
        // Any progress event marks the download as running, so the isDownloading guard in
        // onCheckUpdateSuccess sees it even if nothing else set the flag.
        if (!UpdateControl.instance().isDownloading()) {
            UpdateControl.instance().setDownloadStatus(true);
        }
        // 通知进度
        if (UpdateControl.instance().shouldNotifyUI()) {
            // Progress reaches observers only when shouldNotifyUI is true; otherwise it just keeps
            // the flag set.
            UpdateControl.instance().getUIObsManager().notifyObsProgress(progress);
        }
    }

    @Override
    public void onDownloadPause(UpdateState state, Map<String, Object> extras) {
        // Every pause clears the downloading flag, but only DOWNLOAD_AUTO_PAUSE with a builder
        // present reads autoPauseDelay: a negative value keeps the service, zero stops right away,
        // and a positive value does nothing here.
        UpdateControl.instance().setDownloadStatus(false);
        if (state == UpdateState.DOWNLOAD_AUTO_PAUSE && UpdateControl.instance().getUpdateBuilder() != null) {
            int autoPauseDelay = UpdateControl.instance().getUpdateBuilder().getAutoPauseDelay();
            if (autoPauseDelay < 0) {
                //nothing to do
                Logger.i(TAG, "下载自动暂停后不关闭下载服务");
            } else if (autoPauseDelay == 0) {
                Logger.i(TAG, "下载自动暂停后立即关闭下载服务");
                // extras must be non-null here, because get is called before stopDownload's own
                // null check.
                String downloadUrl = String.valueOf(extras.get(".KEY_DOWNLOAD_URL"));
                // isPatch is true only when the current update is a patch and the paused URL
                // equals the patch URL; a paused full-package URL yields false.
                stopDownload(extras, UpdateControl.instance().isPatchUpdate()
                        && TextUtils.equals(downloadUrl, UpdateControl.instance().getVersionInfo().getPatchDownloadUrl()));
            }
        }
    }

    @Override
    public void onDownloadFailed(UpdateState state, Map<String, Object> extras) {
        Logger.w(TAG, "onDownloadFailed : state = " + state);
        
        // Only DOWNLOAD_BEGIN_FAIL and DOWNLOAD_FAILED are handled; any other state is only
        // logged.
        switch (state) {
            case DOWNLOAD_BEGIN_FAIL:
                Logger.w(TAG, "onDownloadFailed : DOWNLOAD_BEGIN_FAIL");
                //todo 增加网络状态判断
                if (UpdateControl.instance().shouldNotifyUI()) {
                    // A failure to begin is reported to observers as DOWNLOAD_FAILED, with no
                    // retry and no cleanup.
                    UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOAD_FAILED, extras);
                }
                break;
            case DOWNLOAD_FAILED:
                // 下载失败 且不是正在retry最后一次时
                String downloadUrl = String.valueOf(extras.get(".KEY_DOWNLOAD_URL"));
                boolean isDiffDownloadFail = UpdateControl.instance().isPatchUpdate()
                        && TextUtils.equals(downloadUrl, UpdateControl.instance().getVersionInfo().getPatchDownloadUrl());
                boolean isFullDownloadFail = !UpdateControl.instance().isPatchUpdate()
                        && TextUtils.equals(downloadUrl, UpdateControl.instance().getVersionInfo().getDownloadUrl());
                // The patch flag is cleared before branching, so each restart below reads
                // isPatchUpdate() as false and downloads the full package. For example, a failed
                // patch download restarts as startDownload(..., false, ...).
                UpdateControl.instance().setIsPatchUpdate(false);
                if (isDiffDownloadFail) {
                    Logger.i(TAG,"增量包下载失败，尝试下载全量包");
                    // 去下载全量
                    if (UpdateControl.instance().shouldNotifyUI()) {
                        // 通知UI下载失败，主动触发的reDownload
                        extras.put(".KEY_IS_PATCH", true);
                        // With UI notification on, no download starts here; observers get
                        // DOWNLOAD_FAILED with .KEY_IS_PATCH true and decide the re-download.
                        UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOAD_FAILED, extras);
                    } else {
                        // Both flags are false when their key is absent, and true only when the
                        // value's text parses as "true".
                        boolean isDownInNotWifi = extras.get(".KEY_IS_DOWN_IN_NOT_WIFI") != null && Boolean
                                .parseBoolean(String.valueOf(extras.get(".KEY_IS_DOWN_IN_NOT_WIFI")));
                        boolean isShowNotification = extras.get(".KEY_IS_SHOW_NOTIFICATION") != null && Boolean
                                .parseBoolean(String.valueOf(extras.get(".KEY_IS_SHOW_NOTIFICATION")));
                        // 其余reDownload，如 检查更新结束弹提示框种
                        UpdateControl.instance().startDownload(
                                mContext, UpdateControl.instance().getVersionInfo(),
                                UpdateControl.instance().isPatchUpdate(), isDownInNotWifi, isShowNotification,
                                mDownloadListener);
                    }
                } else if (isFullDownloadFail && !UpdateControl.instance().isHasDownloadRetry()) {
                    // A failed full download gets one retry, tracked by the retry flag on
                    // UpdateControl.
                    Logger.i(TAG,"全量包下载失败，尝试重试一次");
                    // 重试
                    if (UpdateControl.instance().shouldNotifyUI()) {
                        // 通知UI下载失败，主动触发的reDownload
                        extras.put(".KEY_IS_PATCH", false);
                        // Here .KEY_IS_PATCH is false, telling observers that the full package
                        // failed.
                        UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOAD_FAILED, extras);
                    } else {
                        boolean isDownInNotWifi = extras.get(".KEY_IS_DOWN_IN_NOT_WIFI") != null && Boolean
                                .parseBoolean(String.valueOf(extras.get(".KEY_IS_DOWN_IN_NOT_WIFI")));
                        boolean isShowNotification = extras.get(".KEY_IS_SHOW_NOTIFICATION") != null && Boolean
                                .parseBoolean(String.valueOf(extras.get(".KEY_IS_SHOW_NOTIFICATION")));
                        // 其余reDownload，如 检查更新结束弹提示框种
                        UpdateControl.instance().startDownload(
                                mContext, UpdateControl.instance().getVersionInfo(),
                                UpdateControl.instance().isPatchUpdate(), isDownInNotWifi, isShowNotification,
                                mDownloadListener);
                        // The retry flag is set only on this silent path, after the restart. On
                        // the UI path it stays unset, so a later full failure can reach this
                        // branch again.
                        UpdateControl.instance().setHasDownloadRetry(true);
                    }
                } else {
                    // A second full failure, or a URL matching neither package, ends the flow
                    // through stopDownload as a non-patch failure.
                    Logger.i(TAG, "重试全量包下载还是失败");
                    stopDownload(extras, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDownloadSuccess(final Map<String, Object> tempExtras) {
        Logger.i(TAG, "onDownloadSuccess");
        // The downloading flag is cleared first, so a new check during the checksum work below is
        // not blocked as DOWNLOADING.
        if (UpdateControl.instance().isDownloading()) {
            UpdateControl.instance().setDownloadStatus(false);
        }

        Executor executor = UpdateControl.instance().getExecutor();
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The download counts as done only when .KEY_IS_DOWN_FILE is present and its text
                // parses as true; otherwise the final else reports a failure.
                if (tempExtras != null && tempExtras.get(".KEY_IS_DOWN_FILE") != null
                        && Boolean.parseBoolean(String.valueOf(tempExtras.get(".KEY_IS_DOWN_FILE")))) {
                    // 下载成功
                    String localFilePath = String.valueOf(tempExtras.get(".KEY_LOCAL_FILE_PATH"));
                    boolean isPatch = UpdateControl.instance().isPatchUpdate();
                    Logger.i(TAG,"onDownloadSuccess "+"执行isUpdateFileExist--getFileMD5方法");
                    // The file is verified against the version info with the rules for the current
                    // type, patch or full.
                    if (CommonTools.isUpdateFileExist(localFilePath, UpdateControl.instance().getVersionInfo(),
                            isPatch)) {// 文件校验通过
                        if (UpdateControl.instance().shouldNotifyUI()) {
                            // 通知进度
                            UpdateControl.instance().getUIObsManager().notifyObsProgress(100);
                            // 通知下载完成
                            Map<String, Object> extras = new HashMap<String, Object>();
                            extras.put(".KEY_IS_PATCH", UpdateControl.instance().isPatchUpdate());
                            extras.put(".KEY_LOCAL_FILE_PATH", localFilePath);
                            // Observers get progress 100 before DOWNLOAD_FINISH, with the package
                            // type and local path attached.
                            UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOAD_FINISH, extras);
                        }
                        // 下载完成，判断是否用于增量包合并，全量包安装
                        if (UpdateControl.instance().isPatchUpdate()) {
                            Logger.i(TAG,"增量下载完成，去合并包");
                            // A verified patch download goes straight to merging; installing waits
                            // for onPatchSuccess.
                            UpdateControl.instance().patch(mContext, UpdateControl.instance().getVersionInfo());
                        } else if (UpdateControl.instance().getVersionInfo().isForceUpdate() || UpdateControl.instance()
                                .getUpdateBuilder().isUserTriggered() || UpdateControl.instance().shouldShowUIBeforeBgDownload()) {
                            // A full package is installed at once for a forced update, a
                            // user-started check or prompt-first mode; otherwise it waits on the
                            // interrupt page.
                            InstallTools.installApk(mContext, localFilePath);
                            done("全量下载完成，安装apk");
                        } else {// 不主动弹页面
                            UpdateControl.instance().setInterruptPage(mContext, UpdateControl.instance().getVersionInfo(), true);
                        }
                    } else {// md5校验不合法
                        Logger.w(TAG, "onDownloadSuccess 下载完成，文件却认为不存在，比如md5校验不合法,通知界面下载失败");
                        // 需要走下载失败的流程，内部会通知ui
                        if (UpdateControl.instance().shouldNotifyUI()) {
                            // With UI notification on, a failed patch check clears the patch flag
                            // and marks .KEY_IS_PATCH true in the caller's map, so observers can
                            // restart a full download.
                            if (isPatch) {// 增量校验失败，重置标志量改为全量下载
                                UpdateControl.instance().setIsPatchUpdate(false);
                                tempExtras.put(".KEY_IS_PATCH", true);
                                Logger.d(TAG, "增量包校验失败，需要重新下载全量包");
                            }
                            UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOAD_FAILED,
                                    tempExtras);
                        } else {
                            // On the silent path the failure goes through onDownloadFailed, which
                            // classifies it by .KEY_DOWNLOAD_URL in the same extras and may retry.
                            onDownloadFailed(UpdateState.DOWNLOAD_FAILED, tempExtras);
                        }
                    }
                } else {
                    // 下载失败，通知UI界面
                    Map<String, Object> extras = new HashMap<String, Object>();
                    Logger.w(TAG, "onDownloadSuccess 下载失败");
                    // This failure is reported even when shouldNotifyUI is false, with only the
                    // tip flag and no retry.
                    extras.put("is_show_tip", mIsShowTip);
                    UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOAD_FAILED, extras);
                    done("下载失败");
                }
            }
        });

    }

    @Override
    public void onPatchFailed(String message) {
        Logger.w(TAG, "onPatchFailed : " + message);
        // The patching flag is cleared so later update checks are not stopped by the PATCHING
        // guard.
        if (UpdateControl.instance().isPatching()) {
            UpdateControl.instance().setPatchStatus(false);
        }

        // Because the patch flag is now false, the restart below reads isPatchUpdate() as false
        // and downloads the full package.
        UpdateControl.instance().setIsPatchUpdate(false);// 合并失败之后变更下载逻辑
        Logger.w(TAG, "onPatchFailed 合并失败 ");
        if (UpdateControl.instance().shouldNotifyUI()) {
            // UI observers get PATCH_FAIL with null extras and no download starts. On the silent
            // path the builder's non-Wi-Fi setting and isUserTriggered fill the last two flags.
            UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.PATCH_FAIL, null);
        } else {
            // 重新分发下载
            UpdateControl.instance().startDownload(
                    mContext, UpdateControl.instance().getVersionInfo(), UpdateControl.instance().isPatchUpdate(),
                    UpdateControl.instance().getUpdateBuilder().getDownInNotWifi(),
                    UpdateControl.instance().getUpdateBuilder().isUserTriggered(), mDownloadListener);
        }
    }
    @Override
    public void onPatchSuccess(final String apkPath) {
        Logger.i(TAG, "onPatchSuccess");
        if (UpdateControl.instance().isPatching()) {
            UpdateControl.instance().setPatchStatus(false);
        }

        Executor executor = UpdateControl.instance().getExecutor();
        if (executor == null) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // 合并完成，执行安装
                Logger.i(TAG,"onPatchSuccess "+"执行isUpdateFileExist--getFileMD5方法");
                // The merged APK is checked with the full-package rules (false). If the check
                // fails nothing else happens: no notification and no fallback download.
                boolean isPatchFileExist = CommonTools.isUpdateFileExist(apkPath, UpdateControl.instance().getVersionInfo(), false);
                if (isPatchFileExist) {
                    if (UpdateControl.instance().shouldNotifyUI()) {
                        Logger.i(TAG, "合并包完成，通知UI");
                        UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.PATCH_SUCCESS, null);
                        // On the UI path observers get PATCH_SUCCESS and installation starts right
                        // away.
                        InstallTools.installApk(mContext, apkPath);
                        done("合并包完成，安装apk");
                    } else {
                        // On the silent path, a user-started check or prompt-first mode installs
                        // at once; otherwise the APK waits on the interrupt page.
                        if (UpdateControl.instance().getUpdateBuilder().isUserTriggered() || UpdateControl
                                .instance().shouldShowUIBeforeBgDownload()) {
                            //主动触发或需先弹窗时，不走中断页面
                            InstallTools.installApk(mContext, apkPath);
                            done("合并包完成，安装apk");
                        } else {
                            Logger.i(TAG, "合并包完成，设置页面中断");
                            UpdateControl.instance().setInterruptPage(mContext, UpdateControl.instance().getVersionInfo(), true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void done(String message) {
        // done only logs; it resets none of the flags on UpdateControl.
        Logger.i(TAG, message + "   应用升级结束");
    }

    /**
     * Null extras make this a no-op, with no notification and no cleanup.
     */
    private void stopDownload(Map<String, Object> extras, boolean isPatch) {
        if (extras != null) {
            extras.put(".KEY_IS_PATCH", isPatch);
            extras.put("is_show_tip", mIsShowTip);
            Logger.i(TAG, "stopDownload 停止下载");
            // Observers get DOWNLOAD_FAILED with the package type and tip flag whatever
            // shouldNotifyUI returns; the cleanup below runs only when it returns false.
            UpdateControl.instance().getUIObsManager().notifyObsStatus(UpdateState.DOWNLOAD_FAILED, extras);
            if (!UpdateControl.instance().shouldNotifyUI()) {
                if (UpdateControl.instance().isDownloading()) {
                    UpdateControl.instance().setDownloadStatus(false);
                }
                // Removing the download service is skipped when isAboveAndroid12 returns true,
                // unless this second shouldNotifyUI call returns true.
                if (!CommonTools.isAboveAndroid12(mContext) || UpdateControl.instance().shouldNotifyUI()) {//Android 12不允许后台启服务
                    String url = String.valueOf(extras.get(".KEY_DOWNLOAD_URL"));
                    String filePath = String.valueOf(extras.get(".KEY_LOCAL_FILE_PATH"));
                    UpdateControl.instance().removeDownloadService(mContext, url, filePath);
                }
                // The retry flag is reset, so a later full download can again be retried once.
                UpdateControl.instance().setHasDownloadRetry(false);
                // When .KEY_FAIL_MESSAGE is absent, done logs the text "null".
                done(String.valueOf(extras.get(".KEY_FAIL_MESSAGE")));
            }
        }
    }

}
