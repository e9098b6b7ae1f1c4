/*
 * Holds app-wide state and helpers in static fields and methods: the application context, session
 * values such as uid, a shared thread pool, and image-loader options. fakeonCreate stores the
 * context and server URLs, and the preference and resource-array helpers need that context, so it
 * must run first. The auth helpers strip the query from a URL and wrap the method and URL in a
 * WebRequestDelegate. They then ask UCManager for the MAC JSON and rewrite it into a MAC header
 * string. getAuthHeader also adds an "Authorization:" prefix and Base64-encodes the result.
 */
package com.erp.service.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.erp.service.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NDApp extends Application {
	public static String USERLOGINSP_KEY = "userInfo";

	public static Context context;

	private static DisplayImageOptions imgLoaderOptions;
	/**
	 * Created when the class loads and shared by every caller. A cached pool reuses idle threads
	 * and creates new ones as needed.
	 */
	public static ExecutorService threadPool = Executors.newCachedThreadPool();

	private static String deviceUUID = null;
	private static String deviceUUIDSHA = null;

	public static String sid = "";
	public static long uid = 0;
	public static long unitid;
	public static long departmentid;
	public static String uname = null;
	public static String workid = null;
	public static boolean isService = false;
	public static boolean isStart = true;

	/**
	 * 消息联系人消息是否是注册过的
	 */
	public static boolean isIMRegister = true;

	public static long uid() {
		long uid = NDApp.uid;
		// When the static uid is 0, this falls back to the current UC user. Any exception from
		// that lookup is swallowed and 0 is returned. The fallback value is not written back into
		// NDApp.uid.
		if (0 == uid) {
			try {
				uid = UCManager.getInstance().getCurrentUser().getUser()
						.getUid();
			} catch (Exception e) {
			}
		}
		return uid;
	}

	public static void uid(long uid) {
		NDApp.uid = uid;
	}

	/**
	 * 设置服务地址及上下文，地址为空时使用默认值
	 */
	public void fakeonCreate(Context applicationContext, String host,
			String mserver, String server) {
		if (TextUtils.isEmpty(host))
			host = "http://ioa.example";
		// A non-empty mserver gets "/ServiceHost" appended unless it already ends with it, so
		// "x/api" becomes "x/api/ServiceHost".
		if (TextUtils.isEmpty(mserver))
			mserver = "http://mobile.ioa.example/ServiceHost";
		else if (!mserver.endsWith("ServiceHost"))
			mserver += "/ServiceHost";
		if (TextUtils.isEmpty(server))
			server = "http://ioa.example/Ajax";

		SysContext.erpUrl = host;
		SysContext.serverUrl = mserver;
		SysContext.oldServerUrl = server;
		// Stored statically because the preference and resource helpers below read NDApp.context.
		NDApp.context = applicationContext;
	}

	/**
	 * 初始化 - 配置UI/应用相关参数
	 * 
	 */
	public static void init() {
		NDApp.USERLOGINSP_KEY = "userInfo";

		// 配置相关文件路径
		SysContext.initSysContext();
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/****************************** XML文件读写 StringValue>>用户配置(共享参数)存取 ***********************************/
	/**
	 * 获取字符串>>xml
	 * 
	 * @param keyName
	 * @param defaultValue
	 * @return
	 */
	public static String getShareConfig(String keyName, String defaultValue) {
		// Reads the app's default SharedPreferences and returns defaultValue when the key is
		// absent.
		SharedPreferences cfg = PreferenceManager.getDefaultSharedPreferences(context);
		return cfg.getString(keyName, defaultValue);
	}

	public static boolean getShareConfig(String s, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(s, defaultValue);
	}

	/**
	 * 获取XML 数组配置参数
	 * 
	 * @param text
	 * @param textArrayId
	 * @param valueArrayId
	 * @return
	 */
	public static String getXMLArrayValueByText(String text, int textArrayId, int valueArrayId) {
		String[] texts = context.getResources().getStringArray(textArrayId);
		String[] values = context.getResources().getStringArray(valueArrayId);
		// texts and values are parallel arrays, where index i of one matches index i of the other,
		// and the first match wins. For example, texts {"A","B"} and values {"1","2"} map "B" to
		// "2". No match returns "".
		for (int i = 0; i < texts.length; i++) {
			if (texts[i].equals(text))
				return values[i];
		}
		return "";
	}

	/**
	 * 获取XML 数组配置参数
	 * 
	 * @param value
	 * @param textArrayId
	 * @param valueArrayId
	 * @return
	 */
	public static String getXMLArrayTextByValue(String value, int textArrayId, int valueArrayId) {
		String[] texts = context.getResources().getStringArray(textArrayId);
		String[] values = context.getResources().getStringArray(valueArrayId);
		// Reverse of the lookup above: it matches on values and returns the text at the same
		// index, or "" if nothing matches.
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value))
				return texts[i];
		}
		return "";
	}

	public static String getMacKey() {
		// Requires a logged-in user with a MAC token.
		return UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
	}

	public static String getAuthHeader(String method, String url) {
		UCManager ucManger = UCManager.getInstance();

		// 去掉查询参数
		if (url.contains("?")) {
			// Drops the query string, so "/a/b?x=1" becomes "/a/b" before the delegate is built.
			url = url.substring(0, url.indexOf('?'));
		}

		WebRequestDelegate delegate = new WebRequestDelegate(method, url);

		String mac = ucManger.getMACContent(delegate, false);

		// The MAC JSON is rewritten only when UCManager returned something non-empty.
		if (!TextUtils.isEmpty(mac)) {
			mac = replaceJson(mac, delegate);
		}

		String auth = "Authorization:" + mac;

		// Base64.DEFAULT wraps long output and ends with a line break, so callers receive the
		// encoded string with that break included.
		return Base64.encodeToString(auth.getBytes(), Base64.DEFAULT);
	}

	/**
	 * @param method
	 * @param url
	 * @return
	 */
	public static String getMacAuther(String method, String url) {
		// Same steps as getAuthHeader, but it returns the plain MAC header value with no prefix
		// and no Base64 encoding.
		UCManager ucManager = UCManager.getInstance();
		// 去掉查询参数
		if (url.contains("?")) {
			url = url.substring(0, url.indexOf('?'));
		}
		WebRequestDelegate delegate = new WebRequestDelegate(method, url);
		String mac = ucManager.getMACContent(delegate, false);
		if (!TextUtils.isEmpty(mac)) {
			mac = replaceJson(mac, delegate);
		}
		return mac;
	}

	static String replaceJson(String mac, WebRequestDelegate delegate) {
		try {
			// Reads access_token, mac and nonce and writes them as id, mac and nonce in a MAC
			// header string, together with the delegate's request_uri and host. If any key is
			// missing, JSONException is logged and the original mac string is returned unchanged.
			JSONObject obj = new JSONObject(mac);
			String id = obj.getString("access_token");
			String sign = obj.getString("mac");
			String nonce = obj.getString("nonce");

			StringBuilder builder = new StringBuilder("MAC ").append("id=\"")
					.append(id).append("\",").append("nonce=\"").append(nonce)
					.append("\",").append("mac=\"").append(sign).append("\",")
					.append("request_uri=\"").append(delegate.getURI())
					.append("\",").append("host=\"").append(delegate.getHost())
					.append("\"");
			return builder.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mac;
	}

	public static int stringToMethod(String method) {
		// Unknown or null verbs keep the initial 0, the same code as GET. For example, "PATCH"
		// gives 7 and "DEPRECATED_GET_OR_POST" gives -1.
		int nReturn = 0;
		if ("GET".equals(method)) {
			nReturn = 0;
		} else if ("PUT".equals(method)) {
			nReturn = 2;
		} else if ("POST".equals(method)) {
			nReturn = 1;
		} else if ("DELETE".equals(method)) {
			nReturn = 3;
		} else if ("PATCH".equals(method)) {
			nReturn = 7;
		} else if ("HEAD".equals(method)) {
			nReturn = 4;
		} else if ("OPTIONS".equals(method)) {
			nReturn = 5;
		} else if ("TRACE".equals(method)) {
			nReturn = 6;
		} else if ("DEPRECATED_GET_OR_POST".equals(method)) {
			nReturn = -1;
		}
		return nReturn;
	}

	private static class WebRequestDelegate implements IRequestDelegate {
		private int mMethod;
		private URI mURI;

		public WebRequestDelegate(String method, String url) {
			// URI.create throws IllegalArgumentException for a malformed URL, and that exception
			// propagates out of both auth helpers.
			mURI = URI.create(url);
			mMethod = stringToMethod(method);
		}

		@Override
		public int getMethod() {
			return mMethod;
		}

		@Override
		public String getHost() {
			try {
				// URI.getHost returns null for a URL without a host, such as a relative path. The
				// exception branch returns "".
				return mURI.getHost();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		public String getURI() {
			// Returns File.separator whatever URL was given, so request_uri in the header holds
			// that separator.
			return File.separator;
		}

		@Override
		public void setRequestHead(String key, String value) {
		}
	}

	public static DisplayImageOptions getImgLoaderOptions() {
		// Built on first use and reused on every later call.
		if (imgLoaderOptions == null)
			initImageLoaderOptions(R.drawable.shape_transparent_solid);
		return imgLoaderOptions;
	}

	private static void initImageLoaderOptions(int defaultRes) {
		// Options cache images both in memory and on disc.
		imgLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().build();
	}

	/**
	 * 获取设备标识，当前固定返回空字符串
	 * 
	 * @return
	 */
	public static String getDeviceUUID() {
		return "";
	}

}
