/*
 * Builds client-description strings. getUcColl joins the app name, version, device model, Android
 * SDK level, screen size, network type, a device id and the device name into one line.
 * getUcVersions builds a versions value from BuildConfig fields read by reflection. The device
 * name and the versions string are each computed once and kept in static fields for later calls.
 * methodToString maps integer request-method codes to HTTP method names.
 */
package com.nd.uc.account.internal.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 提供一些共用的方法
 */
public final class UcUtil {

	private static final String TAG = UcUtil.class.getSimpleName();

	private static String sDeviceName;

	private UcUtil() {
		super();
	}

	/**
	 * 获取UnionCollector
	 * @param context 当前环境上下文
	 * @return UC信息字符串
	 */
	public static String getUcColl(Context context) {
		try {
			String appName = Uri.encode(getApplicationName(context));
			String phoneModel = Uri.encode(Build.MODEL);
			int versionCode = Tools.getVersionCode(context);
			String versionName = Tools.getVersionName(context);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Height comes before width, so a 1080x1920 portrait screen appears as "1920x1080";
			// the app name, model and device name are URI-encoded, so a space becomes %20.
			String uc = String.format(Locale.ENGLISH, "%s/%s %s (%s;Android %s;%sx%s;%s;%s;%s)",
					appName,
					versionName,
					versionCode,
					phoneModel,
					Build.VERSION.SDK_INT,
					dm.heightPixels,
					dm.widthPixels,
					SystemInfoUtil.getNetworkTypeName(context),
					DeviceInfoUtil.getUcDeviceId(),
					Uri.encode(getDeviceName(context)));
			return uc;
		} catch (Exception e) {
			// Any exception while collecting the values is logged and gives an empty string.
			Logger.w(TAG, "getUcColl:" + e.getMessage());
			return "";
		}
	}

    private static String getDeviceName(Context context){

        // The first lookup is kept for the life of the process, even for later calls with another
        // context; an empty or missing device_name setting falls back to Build.MODEL.
        if(sDeviceName == null) {
            sDeviceName = Settings.System.getString(context.getContentResolver(), "device_name");
            if(TextUtils.isEmpty(sDeviceName)){
                sDeviceName = Build.MODEL;
            }
        }

        return sDeviceName;
    }

	/**
	 * 取应用程序名
	 * @param context 当前环境上下文
	 * @return 应用程序名
	 */
	public static String getApplicationName(Context context) {
		// labelRes is 0 when the label is not a string resource, and that case returns "" instead
		// of calling getString.
		int iRtn = context.getApplicationInfo().labelRes;
		return iRtn == 0 ? "" : context.getString(iRtn);
	}
	
	private static String ucVersions = null;
	/**
	 * 获取UC版本号
	 * @return UC-Versions Key=value
	 */
	public static String getUcVersions() {
		// The string is built on the first call and reused; it starts with a space, and a
		// BuildConfig that cannot be read leaves its quotes empty, as in OrgSdk="".
		if (ucVersions == null) {
			
			StringBuilder sbuider = new StringBuilder();
			sbuider.append(" UC-Versions");
			
			sbuider.append(" NdUcSdk=\"");
			sbuider.append("0.1.7.9.nducsdk");
			sbuider.append("\"");

			sbuider.append(", UcSdk=\"");
			sbuider.append(getVersion("com.nd.smartcan.accountclient.BuildConfig"));
			sbuider.append("\"");

			sbuider.append(", OrgSdk=\"");
			sbuider.append(getVersion("com.nd.social3.org.BuildConfig"));
			sbuider.append("\"");
			
			ucVersions = sbuider.toString();
		}
		return ucVersions;
	}
	
    private static String getVersion(String className) {
        
        String sRtn = "";
        try {

            Class<?> classObj = Class.forName(className);
            Field cons = classObj.getField("VERSION_NAME");
            // VERSION_NAME is read as a static field, so the object passed to get is ignored; a
            // missing class or field prints a stack trace and leaves "".
            sRtn = (String) cons.get(classObj);
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return sRtn;
    }

	public static String methodToString(int method) {
		switch (method) {
			case -1:
				return "DEPRECATED_GET_OR_POST";
			case 1:
				return "POST";
			case 2:
				return "PUT";
			case 3:
				return "DELETE";
			case 4:
				return "HEAD";
			case 5:
				return "OPTIONS";
			case 6:
				return "TRACE";
			case 7:
				return "PATCH";
			default:
				break;
		}
		// Every code not listed, including 0 and values such as 8, falls through to "GET"; -1 gets
		// its own name.
		return "GET";
	}
}
