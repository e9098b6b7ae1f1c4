/*
 * Shows toast messages from any thread through one shared Toast object. Calls made on the main
 * thread show the toast immediately. Calls from other threads post a ToastEvent to the default
 * EventBus, which hands it to the singleton's onEventMainThread, but only after register has run.
 * Events posted before then are not shown. Reusing one Toast means a new message replaces the one
 * on screen instead of queueing behind it.
 */
package com.nd.setting.utils;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 * Toast辅助类
 *
 */

public final class ToastHelper {

	/**
	 * 全程只有保持一个Toast对象
	 */
	private static Toast mToast;

	/**
	 * The holder class defers creating the singleton until getInstance is first called, and class
	 * loading makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		public static final ToastHelper INSTANCE = new ToastHelper();
	}

	public static ToastHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private ToastHelper() {
	}

	public void register() {
		// EventBus rejects registering the same subscriber twice, so repeat calls return early.
		if (EventBus.getDefault().isRegistered(this)) {
			return;
		}
		EventBus.getDefault().register(this);
	}

	public void unRegister() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers this handler on the main thread. The event carries only text, so
	 * cross-thread toasts always use short duration, bottom gravity and a 10dp offset.
	 */
	public void onEventMainThread(ToastEvent event) {
		show(event.getText());
	}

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

	/**
	 * 重心距离底部多少dp
	 */
	public static void show(int resId, int gravity, int yOffset) {
		show(resId, Toast.LENGTH_SHORT, gravity, yOffset);
	}

	/**
	 * 重心距离底部多少dp
	 */
	public static void show(CharSequence text, int gravity, int yOffset) {
		show(text, Toast.LENGTH_SHORT, gravity, yOffset);
	}

	/**
	 * 重心距离底部多少dp
	 */
	public static void show(int resId, int duration, int gravity, int yOffset) {
		// Without an application context the call does nothing, because the resource string cannot
		// be resolved.
		if (AppFactory.instance().getApplicationContext() != null) {
			show(AppFactory.instance().getApplicationContext().getString(resId),
					duration, gravity, yOffset);
		}
	}

	/**
	 * 重心距离底部多少dp
	 */
	public static void show(CharSequence text, int duration, int gravity,
							int yOffset) {
		try {
			// Toasts must be shown on the main looper's thread, so any other thread hands the work
			// off through EventBus.
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				showToast(text, duration, gravity, yOffset);
			} else {
				EventBus.getDefault().post(new ToastEvent(text));
			}
		} catch (Exception e) {
			// Failures are logged as warnings and never rethrown to the caller.
			Logger.w("----------", "show异常" + e.getMessage());
		}
	}

	/**
	 * 重心距离底部多少dp
	 */
	private static void showToast(CharSequence text, int duration, int gravity,
								  int yOffsetDp) {
		// Null or empty text shows nothing.
		if (text == null || text.length() <= 0) {
			return;
		}
		Toast toast = createToast();
		if (toast == null) {
			return;
		}
		toast.setText(text);
		toast.setDuration(duration);
		// CENTER_HORIZONTAL is always OR-ed into the caller's gravity. A zero offset skips the dp
		// conversion.
		if (yOffsetDp == 0) {
			toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL,
					0,
					dip2px(AppFactory.instance().getApplicationContext(), yOffsetDp));
		}
		toast.show();

	}

	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is
		// 28px.
		return (int) (dpValue * scale + 0.5f);
	}

	private static Toast createToast() {
		// Locking on the class stops two threads from each creating a Toast. The result is null
		// while no application context exists, and later calls try again.
		synchronized (ToastHelper.class) {
			if (mToast == null && AppFactory.instance().getApplicationContext() != null) {
				mToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
			}

			return mToast;
		}
	}

	private static class ToastEvent {
		private CharSequence text;

		public ToastEvent(CharSequence text) {
			this.text = text;
		}

		public CharSequence getText() {
			return text;
		}

		public void setText(CharSequence text) {
			this.text = text;
		}
	}
}
