/*
 * Forwards each message to android.util.Log at the matching level only while SysContext.debugger
 * is true; that flag starts false, so nothing is logged until some code sets it.
 */
package nd.erp.android.app;

import android.util.Log;

/**
 * ERP应用级别的Log记录<br/>
 * 根据{@link SysContext#debugger}来判断是否输出LOG到控制台
 */
public class NDLog {

	public static void v(String tag, String msg) {
		if (SysContext.debugger) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (SysContext.debugger) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (SysContext.debugger) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (SysContext.debugger) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (SysContext.debugger) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable t) {
		if (SysContext.debugger) {
			// Log.e also writes the throwable's stack trace.
			Log.e(tag, msg, t);
		}
	}
}
