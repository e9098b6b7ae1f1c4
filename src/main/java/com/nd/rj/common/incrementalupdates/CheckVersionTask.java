/*
 * Runs an upgrade check off the main thread and routes the server's verdict back on the main
 * thread. doInBackground first throttles automatic checks by a stored timestamp, then queries the
 * server. When no md5 of the current apk is cached and the server reports a new version, it hashes
 * the apk, caches the hash and repeats the query with it attached. onPostExecute clears the global
 * update flag set in onPreExecute, records UpgradeManager.sHasNewVersion, posts a bus event and
 * hands the result to the CheckUpgradeProcess callback, or shows the dialog itself for forced
 * upgrades.
 */
package com.nd.rj.common.incrementalupdates;

import static com.nd.rj.common.incrementalupdates.UpgradeManager.TAG;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.rj.common.incrementalupdates.UpgradeManager.CheckUpgradeType;
import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeImpl;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInterface.CheckVersionResult;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 检测版本任务
 */
public class CheckVersionTask extends
		AsyncTask<CheckUpgradeParam, Void, CheckVersionResult> {
	private Context mCtx;
	private CheckUpgradeProcess mCheckResultProcess;
	private UpgradeInterface mUpgradeInterface;
	private String mAppName;
	private String mAppPath;
	public CheckVersionTask(Context context, String appName, String path,
			CheckUpgradeProcess checkResultProcess) {
		mCtx = context;
		mAppName = appName;
		mAppPath = path;
		mCheckResultProcess = checkResultProcess;
	}

	@Override
	protected void onPreExecute() {
		UpgradeManager.setUpdateState(true);
	}

	@Override
	protected CheckVersionResult doInBackground(CheckUpgradeParam... params) {
		// Returning null makes onPostExecute match none of its branches, so only the update flag
		// is cleared.
		if (!isNeedCheck(mCtx, mCheckResultProcess.getCheckUpgradeType()))
		{
			LogUtil.d(TAG,"justin !isNeedCheck() == true ");
			return null;
		}

		 // onPostExecute reads getUpgradeInfo from this field only for new or forced results,
		 // which can only come after this assignment.
		 mUpgradeInterface = new UpgradeImpl();
		String curMd5 = UpgradeManager.getCachedCurMd5();
		// With a cached hash, one request carrying it is the whole check.
		if(!TextUtils.isEmpty(curMd5))
		{
			params[0].setCurMd5(curMd5);
			CheckVersionResult result = mUpgradeInterface
					.checkVersion(params[0]);		
			return result;		
		}
		CheckVersionResult result = mUpgradeInterface
				.checkVersion(params[0]);
		// Without a cached hash the first request goes out without one. The apk is hashed only
		// when that request reports a new version. If hashing yields an empty string, the first
		// result is kept.
		if (CheckVersionResult.hasNewVersion(result)) {
			curMd5 = calcCurVersionMd5(mCtx,params[0].getAppPath());
			if (!TextUtils.isEmpty(curMd5)) {
				params[0].setCurMd5(curMd5);
				result = mUpgradeInterface
						.checkVersion(params[0]);
			}
		}
		return result;
	}
	
	/**
	 * Returns the cached hash, or computes and caches one. It returns an empty string when the
	 * native patcher is unavailable, when no apk path can be resolved, or when hashing gives
	 * nothing; an empty result is never cached.
	 */
	private String calcCurVersionMd5(Context context,String apkPath) {
		String md5 = UpgradeManager.getCachedCurMd5();
		if (TextUtils.isEmpty(md5)) {
			if (!ApplyPatch.canUseNative()) {
				return "";
			}
			// An empty path falls back to the installed apk.
			if(TextUtils.isEmpty(apkPath))
			{
				apkPath = Utils.getInstalledApkPath(context);
			}
			if (TextUtils.isEmpty(apkPath)) {
				return "";
			}
			
			md5= Utils.getFileMD5(new File(apkPath));
			if (TextUtils.isEmpty(md5)) {
				return "";
			}
			UpgradeManager.cacheCurMd5(md5);
		}
		return md5;
	}

	@Override
	protected void onPostExecute(CheckVersionResult result) {
		UpgradeManager.setUpdateState(false);
		// Results are compared by identity; null or any other value does nothing here.
		if (result == CheckVersionResult.LOCAL_VERSION_IS_NEWEST) {
			UpgradeManager.sHasNewVersion = false;
			notifyCheckUpgradeResult();
			mCheckResultProcess.localVersionIsNewestProcess(mCtx);
		} else if (result == CheckVersionResult.NEW_VERSION_AVAILABLE) {
			UpgradeManager.sHasNewVersion = true;
			notifyCheckUpgradeResult();
			mCheckResultProcess.newVersionAvailable(mCtx,mAppName,mAppPath,
					mUpgradeInterface.getUpgradeInfo());
		} else if (result == CheckVersionResult.FORCED_UPGRADE) {
			UpgradeManager.sHasNewVersion = true;
			notifyCheckUpgradeResult();
			// A forced upgrade bypasses the callback and opens the upgrade dialog directly.
			UpgradeManager.popupUpgradeDialog(mCtx,mAppName,mAppPath,
					mUpgradeInterface.getUpgradeInfo());
		} else if (result == CheckVersionResult.CHECK_VERSION_FAILED) {
			// Failure and network-error results leave sHasNewVersion as it was and post no bus
			// event.
			mCheckResultProcess.checkFailedProcess(mCtx);
		} else if (result == CheckVersionResult.NETWORK_ERROR) {
			mCheckResultProcess.networkErrorProcess(mCtx);
		}
	}

	private void notifyCheckUpgradeResult() {
		EventBus eventBus = EventBus.getDefault();
		// The event is a plain String, so only subscribers that take a String receive it.
		eventBus.post("notify_check_upgrade_result");
	}
	
	/**
	 * A manual check always passes. An automatic check passes when no time is stored (-1) or more
	 * than 3,000,000 ms (50 minutes) have elapsed. For example, stored 1,000,000 and now 2,500,000
	 * gives a difference of 1,500,000, so the check is skipped.
	 */
	private boolean isNeedCheck(Context context, CheckUpgradeType type) {
		long curTime = System.currentTimeMillis();
		boolean isAutoCkUp = type == CheckUpgradeType.MANUAL_CHECK;
		if (!isAutoCkUp) {
			long checkTime = Storage.getAutoCheckCtrl(context);
			LogUtil.d(TAG,"justin checkTime" + checkTime);
			if (checkTime != -1) {
				LogUtil.d(TAG,
						"justin (curTime - checkTime)=" + (curTime - checkTime));
				isAutoCkUp = (curTime - checkTime) > 3000000L;
			} else {
				// The service stores -1 after a failed forced upgrade, which makes the next
				// automatic check run at once.
				isAutoCkUp = true;
			}
		}
		if(isAutoCkUp)
		{
			LogUtil.d(TAG,"justin isNeedCheck = true ; curTime=" + curTime);
			// Every check that passes, manual ones included, restarts the 50-minute window.
			Storage.saveAutoCheckCtrl(context, curTime);
		}
		return isAutoCkUp;
	}
}
