/*
 * Runs one upgrade per intent on the IntentService worker thread. startService packs the app name,
 * UpgradeInfo, optional old apk path and md5 into extras; onHandleIntent unpacks them and calls
 * updateApp under the global update flag. updateApp registers a status tip and a DownloadProgress
 * on the default EventBus and downloads a full package or a patch. For a patch it copies the old
 * apk into the cache dir, runs the native patcher into a file named by the expected md5 and checks
 * that hash. It then clears the notification and starts the installer. Every failure posts a
 * failed Downloaded event and an UpdateStatus, and unregisters both listeners two seconds later.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.rj.common.incrementalupdates.DownloadProgress.Downloaded;
import com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState;
import com.nd.rj.common.incrementalupdates.interfaces.NotificationInterface;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface.DownloadFileResult;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.ResourceUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 增量升级服务
 */
public class IncrementalUpdatesService extends IntentService {
	public static final String TAG = IncrementalUpdatesService.class.getSimpleName();
    /**
     * Set from each intent's UpgradeInfo and reset in finally; read by the binder stub on a binder
     * thread.
     */
    private boolean mIsForceUpdate;

	public IncrementalUpdatesService() {
		super("IncrementalUpdatesService");
	}

    private UpdateServiceState.Stub mState = new UpdateServiceState.Stub() {
        @Override
        public boolean isForceUpdate() throws RemoteException {
            return mIsForceUpdate;
        }
    };

    @Override
    public IBinder onBind(Intent intent){
        return mState;
    }

	@Override
	protected void onHandleIntent(Intent intent) {
        // finally restores the flag and mIsForceUpdate even when an exception escapes, such as a
        // null UpgradeInfo failing at ui.isForce().
        UpgradeManager.setUpdateState(true);
        try {
            String appName = intent.getStringExtra("app_name");
            UpgradeInfo ui = intent.getParcelableExtra("update_info");
            String appOldFilePath = intent
                    .getStringExtra("app_path");// 应用本地绝对路径
            String appOldMd5 = intent.getStringExtra("app_MD5");
            mIsForceUpdate = ui.isForce();
            updateApp(this, appName, appOldFilePath, ui,
                    appOldMd5 == null ? "" : appOldMd5);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            UpgradeManager.setUpdateState(false);
            mIsForceUpdate = false;
        }

	}

	private void updateApp(Context context, String appName,
			String appOldFilePath, UpgradeInfo ui, String appOldMd5) {
		// Invalid input returns before any listener is registered or any event posted.
		if (TextUtils.isEmpty(appName) || ui == null || !ui.isObjectValid()) {
			return;
		}

		Storage.clearCheckInfo(context);
		EventBus eventBus = EventBus.getDefault();
        // 显示 “正在更新...”
		UpdateStatusTip helperTip = new UpdateStatusTip(context);
		helperTip.registerEvent(eventBus);
		// 通知栏
		NotificationInterface ni = getNotifi(this, appName);
		DownloadProgress downloadProgress = new DownloadProgress(this, ni);
		downloadProgress.registerEvent(eventBus);
		// 刷新通知栏
        Downloaded downloaded = new Downloaded();
		// A fresh Downloaded is in pending state, so the notification shows the preparing text.
		eventBus.post(downloaded);

		final File cacheDir = getUpgradeCacheDir();
		LogUtil.d(TAG, "upgrade cache file path:" + cacheDir.getAbsolutePath());
		// 下载(下载进度从通知栏显示)
		UpgradeInterface upGrade = new UpgradeImpl();
		// Receives the bus and the old md5. Its result tells whether a full package or a patch was
		// fetched, and where the file lies.
		DownloadFileResult downloadInfo = upGrade.downloadUpgradeFileWithMD5(
				cacheDir.getAbsolutePath(), ui, eventBus, appOldMd5);

		if (downloadInfo == null || !downloadInfo.isObjectValid()) {
			// 显示 “下载失败”，结束发布事件
			failedProcess(eventBus, ui.isForce());
			postEvent(eventBus,UpdateStatus.DOWNLOAD_FAILED,downloadProgress,helperTip);
			return;
		}

		String filePath = downloadInfo.getFilePath();
		// 补丁包处理
		if (!downloadInfo.isFullPackage()) {
			// 显示 “正在生成新版本”
            downloaded = new Downloaded();
            downloaded.setMergeStatus();
			eventBus.post(downloaded);
			// 未指定原始apk路径时，使用已安装的apk
			String oldApkPath = appOldFilePath;
			if (TextUtils.isEmpty(oldApkPath)) {
				oldApkPath = Utils.getInstalledApkPath(context);
			}

			if (TextUtils.isEmpty(oldApkPath)) {
				// 给通知栏发事件 “生成失败”
				failedProcess(eventBus, ui.isForce());
				postEvent(eventBus,UpdateStatus.SRC_APK_NOT_FOUND,downloadProgress,helperTip);
				return;
			}
			
			
			File oldFile = new File(oldApkPath);
			// The old apk is copied into the cache dir under its own name. Deleting first drops
			// any earlier copy.
			File srcFile = new File(cacheDir, oldFile.getName());
			srcFile.delete();
			try {
				Utils.copyFile(oldFile, srcFile, true);
				
			} catch (IOException ex) {
				// 给通知栏发事件 “生成失败”
				failedProcess(eventBus, ui.isForce());
				postEvent(eventBus,UpdateStatus.COPY_FILE_FAILED,downloadProgress,helperTip);
				return;
			}
			
			// 合并成新文件
			
			//用MD5值命名新文件.
			String newFileName = ui.getFullPackageInfo().getPackageMd5();
			// Named after the full package's expected md5, so the same string serves as file name
			// and as the value checked below.
			File destFile = new File(cacheDir,newFileName);
			destFile.delete();
			File patchFile = new File(filePath);
			try {
				// Only a thrown exception is handled here; a wrong output file is caught by the
				// md5 comparison below.
				ApplyPatch.applyPatch(srcFile.getAbsolutePath(), patchFile.getAbsolutePath(), destFile.getAbsolutePath());
				
			} catch (Exception e) {
				// 给通知栏发事件 “生成失败”
				failedProcess(eventBus, ui.isForce());
				postEvent(eventBus,UpdateStatus.APPLY_PATCH_FAILED,downloadProgress,helperTip);
				patchFile.delete();
				srcFile.delete();
				return;
			}

			// After a successful merge only the merged file stays in the cache dir.
			patchFile.delete();
			srcFile.delete();
			
            // Compared without case, so upper- and lower-case hex forms of the same hash match.
            if (!Utils.getFileMD5(destFile).equalsIgnoreCase(newFileName)) {
                failedProcess(eventBus, ui.isForce());
                postEvent(eventBus,UpdateStatus.MD5_CHECK_FAILS,downloadProgress,helperTip);
                destFile.delete();
                return;
            }

            filePath = destFile.getAbsolutePath();
		}
		
		// 清除通知栏

        downloaded = new Downloaded();
        // Clear status makes DownloadProgress cancel the notification before the installer opens.
        downloaded.setClearStatus();
		eventBus.post(downloaded);
		unRegisterHelper(eventBus, downloadProgress, helperTip);
		installApk(filePath);// 执行安装

	}
	/**
	 * Posts the status for the tip listener, then schedules both listeners to unregister.
	 */
	private void postEvent(EventBus eventBus,UpdateStatus status,DownloadProgress downloadProgress,UpdateStatusTip tip)
	{
		eventBus.post(status);
		// 2秒后注销事件监听
		unRegisterHelper(eventBus, downloadProgress, tip);
	}
	/**
	 * Unregistering runs on a new Timer thread 2000 ms after the call, not on the service thread.
	 */
	private void unRegisterHelper(final EventBus eventBus,final DownloadProgress downloadProgress,final UpdateStatusTip tip) {
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				downloadProgress.unRegisterEvent(eventBus);
				tip.unRegisterEvent(eventBus);
			}
		};
		Timer finalTaskTimer = new Timer();
		finalTaskTimer.schedule(task, 2000L);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the foreground notification started in getNotifi.
		stopForeground(true);
	}
	/**
	 * For a forced upgrade, storing -1 makes the next automatic check in
	 * CheckVersionTask.isNeedCheck run regardless of elapsed time.
	 */
	private void failedProcess(EventBus eventBus, boolean isForce) {
		if(isForce) {
			Storage.saveAutoCheckCtrl(this, -1L);
		}

        Downloaded downloaded = new Downloaded();
        downloaded.setFailedStatus();
		eventBus.post(downloaded);
	}

	private File getUpgradeCacheDir() {
		String cacheFileRoot = Utils.getSDCardCacheDir(this);
		if (TextUtils.isEmpty(cacheFileRoot)) {
			LogUtil.d(TAG, "can not get cache file");
		}
		// When no root is found this only logs and still builds the upgrade dir from the returned
		// value.
		final File cacheDir = new File(cacheFileRoot, "upgrade");
		if (!cacheDir.exists())
			cacheDir.mkdirs();
		return cacheDir;
	}

	private void installApk(String apkPath) {
		// NEW_TASK is needed to start an activity from a service; the read grant lets the
		// installer open the provider URI.
		Intent intent2 = new Intent(Intent.ACTION_VIEW);
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType = myMime.getMimeTypeFromExtension("apk");

		intent2.setDataAndType(
				NdFileProvider.convertToProviderUri(this,
						Uri.parse("file://" + apkPath)), mimeType);

		this.startActivity(intent2);
	}
	
	/**
	 * Besides returning the notifier, this calls startForeground with DownloadProgress.notifyId,
	 * but only when getNotification returns non-null. That is not the case when the channel is
	 * disabled. Exceptions are only logged.
	 */
	public NotificationInterface getNotifi(Context context, String appName) {
		int id = UpgradeManager.getNotificationIcon();
		if(id == 0)
		{
			id = ResourceUtil.getDrawableId(context, "inc_update_icon");
		}
		NotificationInterface notifi = new NotificationApiCompat();
		notifi.init(context, appName
				+ context.getString(R.string.inc_upgrade_update_text), id);
		try {
			Notification notification = notifi.getNotification();
			if (notification != null) {
				startForeground(DownloadProgress.notifyId, notification);
			}
		} catch (Exception ex) {
			LogUtil.e(TAG, "error:" + ex.getLocalizedMessage());
		}
		return notifi;
	}

	public static void startService(Context ctx, String appName,
									String appOldFilePath,
									UpgradeInfo ui, String appOldMd5) {
		Intent intent = new Intent(ctx, IncrementalUpdatesService.class);
		intent.putExtra("app_name", appName);
		intent.putExtra("update_info", ui);
		intent.putExtra("app_path", appOldFilePath);
		if (!TextUtils.isEmpty(appOldMd5)) {
			intent.putExtra("app_MD5",appOldMd5);
		}
		// On O or later with a target of O or later, the service is started as a foreground
		// service; Android then expects it to call startForeground, which getNotifi does.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ctx.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            ctx.startForegroundService(intent);
        } else {
            ctx.startService(intent);
        }
	}

}
