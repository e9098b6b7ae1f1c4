/*
 * Static helpers for protocol work: a common request header map, 64-bit message sequence numbers
 * built from the clock and a random int, a text report on the active network, debug and Wi-Fi
 * checks, and removal of bracketed [a:b] tags. getNetworkInfo is the only caller of the private
 * APN, Wi-Fi and mobile-type helpers. Its catch-all turns any failure in them into part of the
 * returned text.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 通用的Portocol工具类封装
 */
public final class PubFunction {
	/**
	 * Content URI of the preferred APN row, queried by getPreferApnUser to get the APN user name
	 * for the mobile-network report.
	 */
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * No instances; every member is static.
	 */
	private PubFunction() {
	}

	/**
	 * Reads the user column of the first row of the preferred-APN query and yields null when the
	 * query gives no cursor. The finally block closes the cursor through the instrumentation
	 * wrapper, so it is released even if reading the column throws.
	 */
	private static String getPreferApnUser(Context context) {
		Cursor c = context.getContentResolver().query(preferApnUri, null, null, null, null);
		String user = null;
		try {
			if (c != null) {
				c.moveToFirst();
				user = c.getString(c.getColumnIndex("user"));
			}
		} finally {
			if (c != null) {
				PlutoSqliteInstrumentation.cursorClose(c);
			}
		}
		return user;
	}

	/**
	 * Builds a multi-line labelled dump of the current Wi-Fi connection: BSSID, hidden-SSID flag,
	 * IP address, link speed, device MAC, RSSI, SSID and supplicant state. A null MAC is replaced
	 * by fixed placeholder text. The IP is appended as the raw int WifiInfo returns, not in dotted
	 * form. Any exception here, such as from a null WifiManager, propagates to getNetworkInfo's
	 * catch.
	 */
	private static String getWifiInfoText(Context context) {
		StringBuffer sb = new StringBuffer();
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wifiManager.getConnectionInfo();

		String mac = wi.getMacAddress();
		if (mac == null) {
			mac = "No Wifi Device";
		}

		sb.append("\n\u83b7\u53d6BSSID\u5c5e\u6027\uff08\u6240\u8fde\u63a5\u7684WIFI\u8bbe\u5907\u7684MAC\u5730\u5740\uff09\uff1a"
				+ wi.getBSSID());
		sb.append("\n\n\u83b7\u53d6SSID \u662f\u5426\u88ab\u9690\u85cf\uff1a" + wi.getHiddenSSID());
		sb.append("\n\n\u83b7\u53d6IP \u5730\u5740\uff1a" + wi.getIpAddress());
		sb.append("\n\n\u83b7\u53d6\u8fde\u63a5\u7684\u901f\u5ea6\uff1a" + wi.getLinkSpeed());
		sb.append("\n\n\u83b7\u53d6Mac \u5730\u5740\uff08\u624b\u673a\u672c\u8eab\u7f51\u5361\u7684MAC\u5730\u5740\uff09\uff1a" + mac);
		sb.append("\n\n\u83b7\u53d6802.11n \u7f51\u7edc\u7684\u4fe1\u53f7\uff1a" + wi.getRssi());
		sb.append("\n\n\u83b7\u53d6SSID\uff08\u6240\u8fde\u63a5\u7684WIFI\u7684\u7f51\u7edc\u540d\u79f0\uff09\uff1a" + wi.getSSID());
		sb.append("\n\n\u83b7\u53d6\u5177\u4f53\u5ba2\u6237\u7aef\u72b6\u6001\u7684\u4fe1\u606f\uff1a" + wi.getSupplicantState());

		return "WIFI\u7f51\u7edc\u4fe1\u606f:  " + sb.toString();

	}

	/**
	 * Returns true for the types listed below (UMTS, the HSPA family, EVDO 0/A/B, LTE and EHRPD)
	 * and false for every other type, including unknown.
	 */
	private static boolean isNetwork3G(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int type = telephonyManager.getNetworkType();
		boolean is3G = false;
		switch (type) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			is3G = true;
			break;
		default:
			break;
		}
		return is3G;
	}

	/**
	 * 获取通用请求头
	 * 
	 * @return
	 */
	public static Map<String, String> getCommonHeader() {
		// A new map is built on each call, so a caller may add headers without affecting other
		// callers. The platform value is turned into its decimal string.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("platform-type", "" + Platform.ANDROID.getValue());

		return headers;
	}

	/**
	 * The upper 32 bits of the result are the upper 32 bits of the current time in milliseconds.
	 * The lower 32 bits are a random non-negative int below Integer.MAX_VALUE. combineInt2Long
	 * discards the clock's own lower 32 bits.
	 */
	public static long getMsgSeq() {
		int lowSeq = new Random().nextInt(Integer.MAX_VALUE);
		long highSeq = System.currentTimeMillis();

		return combineInt2Long(lowSeq, highSeq);
	}

	/**
	 * 获取网络信息
	 * 
	 * @return
	 */
	public static String getNetworkInfo() {
		StringBuffer sb = new StringBuffer();
		// The whole probe sits in one try, so a null context, a missing service or a failing
		// helper becomes an error message in the result instead of an exception.
		try {

			Context context = IMSDKGlobalVariable.getContext();
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or one reported as unavailable, returns early with fixed text.
			if ((info == null) || !info.isAvailable()) {
				sb.append("network invalid");
				return sb.toString();
			}

			boolean is3G = false;

			int type = info.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {// 手机网络
				String user = getPreferApnUser(context);
				// Prefer the APN user name; when it is null or empty, fall back to the NetworkInfo
				// extra info.
				String network = TextUtils.isEmpty(user) ? info.getExtraInfo() : user;
				is3G = isNetwork3G(context);
				sb.append("network type:");
				sb.append(network);
				sb.append(",is 3G:" + is3G);
			} else if (type == ConnectivityManager.TYPE_WIFI) {// WIFI网络
				sb.append("network type:");
				sb.append("wifi,");
				sb.append(getWifiInfoText(context));
			} else {
				// Types other than mobile and Wi-Fi are reported with their numeric type constant
				// and extra info.
				sb.append("unknown network type:" + type + "," + info.getExtraInfo());
			}
		} catch (Exception e) {
			sb.append("getNetworkInfo error:" + e.getMessage());
		}
		return sb.toString();
	}

	public static boolean isDebug(Context context) {
		if (context == null) {
			return false;
		}
		// True only when the FLAG_DEBUGGABLE bit of the application flags is set; a null context
		// gives false instead of throwing.
		return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

	}

	public static boolean isWiFiActive(Context inContext) {
		// Looks up the service through the application context. It returns true only when the
		// active network is Wi-Fi and connected. A missing manager, no active network, another
		// type or a not-yet-connected state all give false.
		Context context = inContext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 替换表情内容
	 * 
	 * @param content
	 * @param replace
	 * @return
	 */
	public static String replaceEmotion(String content, String replace) {
		// Replaces every [x:y] tag, where both parts are zero or more word characters, with
		// replace. For example, "hi [smile:01]!" with "X" gives "hi X!", and "[:]" also matches.
		// replace is a regex replacement string, so $ and backslash in it are treated specially.
		return content.replaceAll("\\[(\\w*):(\\w*)\\]", replace);
	}

	public static long combineInt2Long(int lowInt, long higLong) {
		long lowLong = 0;
		lowLong = (long) lowInt;
		// The cast sign-extends negative ints, so the mask is needed. For lowInt = -1 the cast
		// gives 0xFFFFFFFFFFFFFFFF, and without the mask the OR would fill the upper half with
		// ones.
		lowLong = lowLong & 0x00000000FFFFFFFFL;// 取低32位

		// & binds tighter than |, so this keeps higLong's upper 32 bits and puts lowLong in the
		// lower 32. For example, higLong 0x0000012300000456 with lowInt 7 gives
		// 0x0000012300000007.
		return higLong & 0xFFFFFFFF00000000L | lowLong;

	}
}
