/*
 * Coordinates update checks and holds the process-wide upgrade state in static fields: an updating
 * flag, a cached MD5, a new-version flag, an exit hook and notification icons. checkUpgrade picks
 * an auto or manual process object and stops early for the upgrade process itself, bad parameters,
 * an upgrade in progress or a running service. Otherwise it runs CheckVersionTask or reports being
 * offline. Each check that gets that far cancels the pending follow-up and schedules an automatic
 * one an hour later, so checks repeat while the process lives. The class also opens the upgrade
 * prompt, either as an activity or as an UpgradeDialog.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.activity.ForceUpgradeInterceptDialogActivity;
import com.nd.rj.common.incrementalupdates.activity.UpgradeDialogActivity;
import com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState;
import com.nd.rj.common.incrementalupdates.interfaces.ExitSoftwareInterface;
import com.nd.rj.common.incrementalupdates.process.AutoCheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.process.ManualCheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class UpgradeManager {
	public enum CheckUpgradeType {
		AUTO_CHECK, MANUAL_CHECK
	}
	public final static String NOTIFY_CHECK_UPGRADE_RESULT = "notify_check_upgrade_result";
	static final long AUTO_CHECK_INTERVAL = 3000000;
	public static final String TAG = UpgradeManager.class.getSimpleName();
	/**
	 * Shared across threads; set through setUpdateState and read near the start of every check.
	 */
	private static final AtomicBoolean sIsUpdating = new AtomicBoolean(false);
	private static String sCachedCurMd5;
	/**
	 * Single thread, so scheduled follow-up checks never run concurrently with each other.
	 */
	private static final ScheduledExecutorService  sSES = Executors.newSingleThreadScheduledExecutor();
	private static ExitSoftwareInterface sExitSoft;
	/**
	 * Package-visible flag; when true, hasNewVersion(Context) answers true without reading
	 * storage.
	 */
	static boolean sHasNewVersion = false;
	private static int NotificationIcon = 0;
	private static int NotificationSmallIcon = 0;

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};
	/**
	 * Handle of the pending follow-up check; volatile so the latest handle is visible to the
	 * caller thread and the scheduler thread alike.
	 */
	private static volatile ScheduledFuture<?> sSF;

	public static boolean isUpdating() {
		return sIsUpdating.get();
	}

	public static void setUpdateState(boolean isUpdating) {
		sIsUpdating.set(isUpdating);
	}

	public static void cacheCurMd5(String curMd5) {
		// Locked on the class, the same monitor used around sSF.
		synchronized (UpgradeManager.class) {
			sCachedCurMd5 = curMd5;
		}
	}

	public static String getCachedCurMd5() {
		synchronized (UpgradeManager.class) {
			return sCachedCurMd5;
		}
	}

	@Deprecated
	public static boolean hasNewVersion() {
		return sHasNewVersion;
	}

	/**
	 * 根据本地保存的检查结果判断是否有新版本
	 * @param ctx 上下文
	 * @return 是否有新版本
	 */
	public static boolean hasNewVersion(Context ctx) {
		if (sHasNewVersion) {
			return true;
		}
		// Example: installed code 12 and a stored server code 13 give true; an equal or lower
		// stored code gives false.
		int curVersion = Utils.getVersionCode(ctx);
		int serVersion = Storage.getCheckInfo(ctx).mVersionCode;
		return serVersion > curVersion;
	}

	public static void setExitSoftInterface(ExitSoftwareInterface exitSoft) {
		sExitSoft = exitSoft;
	}

	public static void exitSoft() {
		if (sExitSoft != null) {
			sExitSoft.exitSoftware();
		}
	}

	public static boolean allowLaunchApp(Context ctx) {
		long forceUpdate = Storage.getForceUpdateTime(ctx);
		// -1 marks no pending forced update. Otherwise launch is allowed once 3500 ms have passed,
		// e.g. a stamp 1000 ms old blocks launch.
		if (forceUpdate == -1L || System.currentTimeMillis() - forceUpdate >= 3500){
			return true;
		} else {
			// Clearing the stamp means only the first launch inside the window is blocked; the
			// next call returns true.
			Storage.setForceUpdateTime(ctx, -1L);
			return false;
		}
	}

	public static void checkUpgrade(final Context ctx, CheckUpgradeType type, final CheckUpgradeParam param) {
		String packageName = ctx.getApplicationInfo().packageName;
		String upgradeServiceProcessName = packageName + ":upgrade";
		String curProcessName = getCurPorcessName(ctx);
		// A call made from the package's :upgrade process returns at once, with no callback and no
		// rescheduled check.
		if (curProcessName.equalsIgnoreCase(upgradeServiceProcessName)) {
			LogUtil.d(TAG, "  curProcessName.equalsIgnoreCase(upgradeServiceProcessName) = true");
			return;
		}
		// A null type also returns silently, before any process object exists to report it.
		if (type == null) {
			return;
		}
		CheckUpgradeProcess checkUpgradeProcess;
		if (type == CheckUpgradeType.MANUAL_CHECK) {
			checkUpgradeProcess = new ManualCheckUpgradeProcess();
		} else {
			LogUtil.d(TAG, "  new AutoCheckUpgradeProcess()");
			checkUpgradeProcess = new AutoCheckUpgradeProcess();
		}
		// Bad parameters are reported through the chosen process; like every early return, this
		// schedules no follow-up check.
		if (param == null || !param.isObjectValid()) {
			checkUpgradeProcess.checkFailedProcess(ctx);
			return;
		}
	    if (UpgradeManager.isUpdating()) {
			// UI提示
			checkUpgradeProcess.isUpdatingProcess(ctx);
			return;
		}
		// If the service is already running and binding did not throw, the outcome is reported
		// later from the binding callback, not here.
		if (isUpgradeServiceExist(ctx, IncrementalUpdatesService.class)
				&& isUpgradeServiceRunning(ctx, IncrementalUpdatesService.class, checkUpgradeProcess)) {
			return;
		}
		// The version task runs asynchronously, and offline goes straight to the offline callback;
		// both paths reach the rescheduling below.
		if (Utils.isOnline(ctx)) {
			CheckVersionTask checkVersionTask = new CheckVersionTask(ctx, param.getAppName(), param.getAppPath(), checkUpgradeProcess);
			checkVersionTask.execute(param);
		}
		else {
			checkUpgradeProcess.offlineProcess(ctx);
		}
		// Drops any pending follow-up, interrupting it if it is running, before a new one is
		// scheduled.
		synchronized (UpgradeManager.class) {
			if (UpgradeManager.sSF != null) {
				UpgradeManager.sSF.cancel(true);
				UpgradeManager.sSF = null;
			}
		}
		UpgradeManager.sSF = sSES.schedule(new Runnable() {
			@Override
			public void run() {
			// The follow-up is always an automatic check with the same param. When it gets this
			// far, it reschedules in turn, giving a check every 3600 s.
			UpgradeManager.checkUpgrade(ctx.getApplicationContext(), CheckUpgradeType.AUTO_CHECK, param);
			}
		}, 3600L, TimeUnit.SECONDS);
	}

	private static void showForceUpdateInterceptDialog(Context ctx){
		try {
			Intent intent = new Intent(ctx, ForceUpgradeInterceptDialogActivity.class);
			// NEW_TASK lets a non-activity context start the activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			// If the activity is not declared, a toast about the forced update is shown instead.
			Toast.makeText(ctx, R.string.inc_upgrade_force_updating, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String getCurPorcessName(Context ctx)
	{  
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Finds the running process with this pid; an empty name means none matched, so the
		// :upgrade test in the callers fails.
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
		    if (process.pid == pid) {
		        return process.processName;
		    }
		}
		return "";
	}

	/**
	 * 检查新版本，不检查升级服务是否已在运行
	 */
	public static void checkUpgradeWithOutTips(final Context ctx, CheckUpgradeType type, final CheckUpgradeParam param) {
		// Same flow as checkUpgrade, but the running-service test is skipped and the updating flag
		// is tested before the parameters.
		String packageName = ctx.getApplicationInfo().packageName;
		String upgradeServiceProcessName = packageName + ":upgrade";
		String curProcessName = getCurPorcessName(ctx);
		if (curProcessName.equalsIgnoreCase(upgradeServiceProcessName)) {
			LogUtil.d(TAG, "  curProcessName.equalsIgnoreCase(upgradeServiceProcessName) = true");
			return;
		}

		if (type==null) {
			return;
		}
		CheckUpgradeProcess checkUpgradeProcess;
		if (type == CheckUpgradeType.MANUAL_CHECK) {
			checkUpgradeProcess = new ManualCheckUpgradeProcess();
		} else {
			LogUtil.d(TAG, "  new AutoCheckUpgradeProcess()");
			checkUpgradeProcess = new AutoCheckUpgradeProcess();
		}
		if (UpgradeManager.isUpdating()) {
			// UI提示
			checkUpgradeProcess.isUpdatingProcess(ctx);
			return;
		}
		if(param==null||!param.isObjectValid()) {
			checkUpgradeProcess.checkFailedProcess(ctx);
			return;
		}
		if (Utils.isOnline(ctx)) {
			CheckVersionTask checkVersionTask = new CheckVersionTask(ctx,param.getAppName(), param.getAppPath(), checkUpgradeProcess);
			checkVersionTask.execute(param);
		}
		else {
			checkUpgradeProcess.offlineProcess(ctx);
		}

		synchronized (UpgradeManager.class) {
			if (UpgradeManager.sSF != null) {
				UpgradeManager.sSF.cancel(true);
				UpgradeManager.sSF = null;
			}
		}
		UpgradeManager.sSF = sSES.schedule(new Runnable() {
			@Override
			public void run() {
				UpgradeManager.checkUpgrade(ctx.getApplicationContext(), CheckUpgradeType.AUTO_CHECK, param);
			}
		}, 3600L, TimeUnit.SECONDS);
	}

	/**
	 * 绑定升级服务，查询其升级状态并做出提示
	 * @param ctx 上下文
	 * @param serviceClass 需要启动的升级服务的类
	 * @return true:已绑定升级服务 false：绑定失败
	 * @param checkUpgradeProcess
	 */
	private static boolean isUpgradeServiceRunning(final Context ctx, Class<?> serviceClass, final CheckUpgradeProcess checkUpgradeProcess) {
		Intent mIntent = new Intent(ctx, IncrementalUpdatesService.class);
		try {
			ServiceConnection mConnection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {

					if (service != null) {
					UpdateServiceState aidlService = UpdateServiceState.Stub.asInterface(service);
					try {
						// A forced upgrade while online opens the intercept dialog, a forced
						// upgrade while offline reports offline, and otherwise the user is told an
						// update is in progress.
						if (aidlService.isForceUpdate()) {
							if(Utils.isOnline(ctx)) {
								LogUtil.d("test", "服务强制升级，有网络");
								showForceUpdateInterceptDialog(ctx);
							} else {
								LogUtil.d("test", "服务强制升级，没有网络");
								checkUpgradeProcess.offlineProcess(ctx);
							}
						} else {
							LogUtil.d("test", "服务非强制升级，正在更新中");
							checkUpgradeProcess.isUpdatingProcess(ctx);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
						}
					// 断开ServiceConnection通讯
					ctx.unbindService(this);
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {

				}
			};
			// BIND_AUTO_CREATE creates the service if it is absent; true means only that
			// bindService did not throw, and the result arrives later in onServiceConnected.
			ctx.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 更新服务是否存在
	 * @param ctx 上下文
	 * @param serviceClass 需要启动的升级服务的类
	 * @return true:服务存在 false：服务不存在
	 */
	private static boolean isUpgradeServiceExist(Context ctx, Class<?> serviceClass) {
		try {
			ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
			// Matches by class name against every running service; any failure counts as not
			// running.
			for (ActivityManager.RunningServiceInfo info:
				am.getRunningServices(Integer.MAX_VALUE)) {
				if (serviceClass.getName().equals(info.service.getClassName())) {
					return true;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * 获取在通知栏中显示的图标
	 * @return 图标
	 */
	public static int getNotificationIcon() {
		// Both icons stay 0 until setNotificationIcon is called.
		return NotificationIcon;
	}

	public static int getNotificationSmallIcon() {
		return NotificationSmallIcon;
	}

	/**
	 * 设置在通知栏中显示的图标
	 */
	public static void setNotificationIcon(int icon, int smallIcon) {
		NotificationIcon = icon;
		NotificationSmallIcon = smallIcon;
	}

	public static void popupUpgradeDialog(Context ctx, String appName, String appPath, UpgradeInfo upgradeInfo){
		Intent intent = new Intent(ctx, UpgradeDialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("app_name", appName);
		// The keys app_name, update_info and app_path are what the dialog activity must read back.
		intent.putExtra("update_info", upgradeInfo);
		intent.putExtra("app_path", appPath);
		ctx.startActivity(intent);
	}

	/**
	 * 显示升级提示弹窗,
	 * <p></p>
	 * 如果本地没有安装应用，则弹窗按钮显示为立即下载。
	 * @param context
	 * @param manualUpgradeParam 升级的参数
	 * @see #popupUpgradeDialog(Context, ManualUpgradeParam, DialogInterface.OnClickListener, String)
	 */
	public static UpgradeDialog popupUpgradeDialog(Context context, ManualUpgradeParam manualUpgradeParam, DialogInterface.OnClickListener negativeListener) {
		// Shows the dialog with no extra MD5, so the service receives null for it.
		UpgradeDialog upgradeDialog = new UpgradeDialog(context, manualUpgradeParam);
		upgradeDialog.showDialog(negativeListener);
		return upgradeDialog;
	}

	/**
	 * 显示升级提示弹窗，并传入用于比对的MD5
	 * @param context
	 * @param manualUpgradeParam
	 * @param negativeListener
	 * @param appOtherMD5 交给升级服务使用的MD5
	 * @return
	 */
	public static UpgradeDialog popupUpgradeDialog(Context context, ManualUpgradeParam manualUpgradeParam, DialogInterface.OnClickListener negativeListener, String appOtherMD5) {
		UpgradeDialog upgradeDialog = new UpgradeDialog(context, manualUpgradeParam);
		// The MD5 is set before showing, so it is in place by the time the upgrade button can be
		// pressed.
		upgradeDialog.setOtherMD5(appOtherMD5);
		upgradeDialog.showDialog(negativeListener);
		return upgradeDialog;
	}
}
