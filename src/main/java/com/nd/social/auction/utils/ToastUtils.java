/*
 * Shows toasts from any thread through one shared Toast object. Calls made on the thread named
 * "main" configure and show the toast directly. Calls from other threads post a ToastData event on
 * the default EventBus. Once register() has been called on the singleton, it receives that event
 * on the main thread and shows it through show(CharSequence). Because one Toast is reused, a new
 * message replaces the one on screen instead of queueing.
 */
package com.nd.social.auction.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Toast 工具类 解决Toast本身阻塞的问题
 * 
 */
public class ToastUtils {

	/**
	 * Created lazily under the class lock in createToast and never released; stays null while no
	 * application context exists.
	 */
	private static Toast sToast;

	/*********************************************************
	 * 使用 EventBus 保证 在子线程中也可以弹出Toast
	 *********************************************************/

	private ToastUtils() {
	}

	/**
	 * Toasts requested off the main thread appear only after this runs on getInstance(); the
	 * isRegistered check makes repeated calls harmless.
	 */
	public void register() {
		if (EventBus.getDefault().isRegistered(this)) {
			return;
		}
		EventBus.getDefault().register(this);
	}

	public void unRegister() {
		EventBus.getDefault().unregister(this);
	}

	// Toast数据对象
	private static class ToastData implements Serializable {
		private CharSequence text;

		public ToastData(CharSequence text) {
			this.text = text;
		}
	};

	/**
	 * 接收子线程发送的事件,在主线程中弹出Toast
	 * 
	 * @param data
	 *            Toast数据对象
	 */
	public void onEventMainThread(ToastData data) {
		// Only the text crosses threads, so a toast requested off the main thread always uses the
		// short duration, bottom gravity and 10 dp offset, whatever was passed.
		ToastUtils.show(data.text);
	}

	// 单例
	private static class SingletonHolder {
		public static final ToastUtils INSTANCE = new ToastUtils();
	}

	public static ToastUtils getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/*********************************************************
	 * 弹出 Toast重载方法
	 *********************************************************/

	public static void show(int resId) {
		show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	public static void show(CharSequence text) {
		show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
	}

	public static void show(int resId, int duration) {
		show(resId, duration, Gravity.BOTTOM, 10);
	}

	public static void show(CharSequence text, int duration) {
		show(text, duration, Gravity.BOTTOM, 10);
	}

	public static void show(int resId, int gravityPos, int offsetY) {
		show(resId, Toast.LENGTH_SHORT, gravityPos, offsetY);
	}

	public static void show(CharSequence text, int gravityPos, int offsetY) {
		show(text, Toast.LENGTH_SHORT, gravityPos, offsetY);
	}

	public static void show(int resId, int duration, int gravityPos, int offsetY) {
		if (AppFactory.instance().getApplicationContext() != null) {
			String text = AppFactory.instance().getApplicationContext()
					.getString(resId);
			show(text, duration, gravityPos, offsetY);
		}
	}

	public static void show(CharSequence text, int duration, int gravityPos,
			int offsetY) {
		try {
			// 如果在主线程中，使用传统方式弹出 否则使用 EventBus 发送数据
			String curThreadName = Thread.currentThread().getName();
			// The main thread is recognised only by its name; any other thread goes through
			// EventBus, and exceptions from either path are swallowed.
			if ("main".equals(curThreadName)) {
				showToast(text, duration, gravityPos, offsetY);
			} else {
				ToastData data = new ToastData(text);
				EventBus.getDefault().post(data);
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("RtlHardcoded")
	private static void showToast(CharSequence text, int duration,
			int gravityPos, int offsetY) {
		if (text == null || text.length() <= 0) {
			return;
		}
		Toast toast = createToast();
		if (toast != null) {
			int x = 0;
			int y = 0;
			toast.setText(text);
			toast.setDuration(duration);
			// An offset of 0 keeps y at 0; any other offsetY is taken as dp and converted to
			// pixels for the current screen.
			if (offsetY == 0) {
				toast.setGravity(Gravity.CENTER_HORIZONTAL | gravityPos, x, y);
			} else {
				y = dip2px(AppFactory.instance().getApplicationContext(),
						offsetY);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | gravityPos, x, y);
			}
			toast.show();
		}
	}

	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.75 is 17.5, plus 0.5 gives
		// 18.0, so 18; at density 2.0 it is 20.5, truncated to 20.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 创建Toast
	 * 
	 */
	private static Toast createToast() {
		synchronized (ToastUtils.class) {
			if (sToast == null
					&& AppFactory.instance().getApplicationContext() != null) {
				sToast = Toast.makeText(AppFactory.instance()
						.getApplicationContext(), "", Toast.LENGTH_SHORT);
			}
			return sToast;
		}
	}

}
