/*
 * Static helpers that query the device and app through the Application held by SdkManager:
 * connectivity, keyguard state, running services, foreground status and tablet screen size, plus
 * date formatting and file-extension parsing. isNetworkAvailable, isScreenLock and isServiceWorked
 * log a warning and return false when no Application is set yet. isAppForeground combines
 * isScreenLock with the process manager's foreground check, so both must agree before the app
 * counts as foreground.
 */
package com.nd.smartcan.datalayer.tools;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.nd.sdp.module.improc.ProcessManager;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 移动sdk环境
 * 
 */
public class SdkEnvironment {
	private static final String TAG = "SdkEnvironment";

	/**
	 * 判断网络是否可用
	 * 
	 * @return 可用返回true,否则返回false
	 */
	public static boolean isNetworkAvailable() {
		if (SdkManager.sharedManager().getApp() == null) {
			Logger.w(TAG, "SdkManager.sharedManager().getApp() == null");
			return false;
		}
		
		ConnectivityManager mgr = (ConnectivityManager) SdkManager.sharedManager().getApp().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The system service can be absent, in which case the network is reported unavailable.
		if (mgr == null) {
			return false;
		}
		// Only the active network is checked; no active network means false even if some other
		// interface exists.
		NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
		if (activeInfo != null) {
			return activeInfo.isConnected();
		}
		return false;
	}
	
	/**
	 * 判断屏幕是否锁定
	 * 
	 * @return 锁定返回true,否则返回false
	 */
	@SuppressWarnings("deprecation")
	public static boolean isScreenLock(){
		if (SdkManager.sharedManager().getApp() == null) {
			Logger.w(TAG, "SdkManager.sharedManager().getApp() == null");
			return false;
		}
		
		KeyguardManager keyguardManager = (KeyguardManager) SdkManager.sharedManager()
				.getApp().getApplicationContext()
				.getSystemService(Context.KEYGUARD_SERVICE);
		
		// True while the keyguard restricts input, meaning the lock screen is showing.
		if(keyguardManager.inKeyguardRestrictedInputMode()) {
		    //锁屏
			return true;
		}
		return false;
	}

	/**
	 * 格式化日期，格式为yyyy-MM-dd HH:mm:ss
	 * 
	 * @param date Date 时间
	 * @return String 日期格式
	 */
	public static String formatDateTime(Date date) {
		return formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 格式化日期
	 * 
	 * @param date Date 时间
	 * @param fmt 格式化
	 */
	public static String formatDateTime(Date date, String fmt) {
		// A new formatter per call, so concurrent callers never share a SimpleDateFormat, which is
		// not thread-safe; default locale and time zone apply.
		SimpleDateFormat formatter = new SimpleDateFormat(fmt);
		return formatter.format(date);
	}

	/**
	 * 获取文件扩展名（后缀），不含.
	 * 
	 * @param fname 文件名
	 * @return 文件后缀
	 */
	public static String getFileExt(String fname) {
		if (TextUtils.isEmpty(fname))
			return "";
		// The last dot wins, e.g. "a.tar.gz" gives "gz", "README" gives "" and "file." gives "".
		int pos = fname.lastIndexOf(".");
		return pos == -1 ? "" : fname.substring(pos + 1);
	}

	/**
	 * sdcard是否存在
	 * 
	 * @return sdcard是否存在
	 */
	public static boolean isSdcardExist() {
		return Tools.isSDCardExist();
	}

	/**
	 * 获取唯一标识码(已弃用)
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static String getUUID() {
		String uniqueId = "";
		try {
			Context context = SdkManager.sharedManager().getApp().getApplicationContext();
			String imei = Tools.getPhoneIMEIorESN(context);
			String imsi = Tools.getPhoneSimSerialNumber(context);
			// Concatenating with "" turns a null ANDROID_ID into the text "null" instead of
			// failing later on hashCode.
			String androidId = "" + Settings.Secure.getString(SdkManager.sharedManager().getApp().getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// The high 64 bits come from the ANDROID_ID hash; the low 64 bits hold the IMEI hash
			// shifted left 32 bits, OR'd with the SIM serial hash.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) imei.hashCode() << 32) | imsi.hashCode());

			uniqueId = deviceUuid.toString();

		} catch (Exception ex) {
			Logger.w(SdkEnvironment.class,ex.getMessage() + "");
		}
		return uniqueId;
	}

	/**
	 * 是否为平板设备
	 * 
	 * @return 是否为平板设备
	 */
	public static boolean isTabletDevice() {
		// Devices below API 11 are never treated as tablets.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Configuration config = SdkManager.sharedManager().getApp().getResources().getConfiguration();
			try {
				// Resolved by reflection; any lookup or invoke failure prints the stack trace and
				// falls through to false.
				Method m = config.getClass().getMethod("isLayoutSizeAtLeast",
						int.class);
				return (Boolean) m.invoke(config, Configuration.SCREENLAYOUT_SIZE_XLARGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 获取设备语言环境
	 * 
	 * @return 设备语言环境,比如CN(中国)
	 */
	public static String getLanguage() {
		// Returns the country code of the default Locale, not its language code.
		return Locale.getDefault().getCountry();
	}

	/**
	 * 判断服务组件是否在运行
	 * 
	 * @param className
	 *            组件类名
	 * @return 服务组件运行返回true,否则返回false
	 */
	public static boolean isServiceWorked(String className) {
		if (SdkManager.sharedManager().getApp() == null) {
			Logger.w(TAG, "SdkManager.sharedManager().getApp() == null");
			return false;
		}
		
		// The system returns at most 30 running services, so a service beyond that count is not
		// found.
		ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) ((ActivityManager) SdkManager.sharedManager().getApp()
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			// Match is on the exact fully qualified class name.
			if (serviceList.get(i).service.getClassName().toString().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断当前进程在前台
	 * 
	 * @return 判断是否进程在运行
	 * @see #isAppForeground()
	 */
	@Deprecated
	public static boolean isAppOnForeground() {
		return isAppForeground();
	}
	
	public static boolean isAppForeground() {
		// A locked screen counts as background even when the process itself is in the foreground.
		if (isScreenLock()) {
			return false;
		}
		return ProcessManager.isMyProcessInTheForeground();
	}

	public static boolean checkHasMapLib() {
		try {
			// Only checks whether the Google Maps class can be loaded; any exception means the
			// library is treated as absent.
			Class.forName("com.google.android.maps.MapActivity");
		} catch (Exception e) {
			Logger.w(SdkEnvironment.class,"has no map lib");
			return false;
		}
		return true;
	}
}
