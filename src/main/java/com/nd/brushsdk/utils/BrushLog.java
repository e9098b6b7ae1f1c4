package com.nd.brushsdk.utils;

import android.util.Log;

import com.nd.brushsdk.JniBrush;

/**
 * Each level goes to the JniBrush logcat listener when one is set, otherwise to android.util.Log.
 */
public class BrushLog {

	/**
	 * Send a debug message to log. calls Log.d() method when no listener is set.<br>
	 * <br>
	 * <br>
	 * 发送调试类型的日志信息到log中。
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message.
	 */
	public static int d(String tag, String msg) {
		// The listener is read on every call, so setting or clearing it takes effect from the next
		// message.
		JniBrush.ILogcatListener listener = JniBrush.getLogcatListener();
		if (listener == null) {
			return Log.d(tag, msg);
		}
		// With a listener, tag and message are joined with one space, and the result is always 0
		// rather than the byte count that Log returns.
		listener.d(tag + " " + msg);
		return 0;
	}
	
	/**
	 * Send an information message to log. calls Log.i() method when no listener is set,
	 * otherwise forwards it to the listener as debug.<br>
	 * <br>
	 * <br>
	 * 发送信息类型的日志信息到log中 
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message.
	 */
	public static int i(String tag, String msg) {
		JniBrush.ILogcatListener listener = JniBrush.getLogcatListener();
		if (listener == null) {
			return Log.i(tag, msg);
		}
		listener.d(tag + " " + msg);
		return 0;
	}
	
	/**
	 * Send an warning message to log. calls Log.w() method when no listener is set.<br>
	 * <br>
	 * <br>
	 * 发送警告类型的信息到log中 
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message.
	 */
	public static int w(String tag, String msg) {
		JniBrush.ILogcatListener listener = JniBrush.getLogcatListener();
		if (listener == null) {
			return Log.w(tag, msg);
		}
		listener.w(tag + " " + msg);
		return 0;
	}

	/**
	 * Send an error message to log. calls Log.e() method when no listener is set.<br>
	 * <br>
	 * <br>
	 * 发送错误类型的信息到log中。 
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message.
	 */
	public static int e(String tag, String msg) {
		JniBrush.ILogcatListener listener = JniBrush.getLogcatListener();
		if (listener == null) {
			return Log.e(tag, msg);
		}
		listener.e(tag + " " + msg);
		return 0;
	}
}
