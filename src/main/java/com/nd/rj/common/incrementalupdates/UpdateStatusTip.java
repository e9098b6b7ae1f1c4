/*
 * Subscribes itself to a given EventBus and shows each posted UpdateStatus as a toast; register
 * and unregister with the same bus.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;

import de.greenrobot.event.EventBus;

/**
 * 显示更新状态提示
 */
public class UpdateStatusTip {

	private Context mCtx;

	public UpdateStatusTip(Context context) {
		mCtx = context;
	}

	// 注册事件
	public void registerEvent(EventBus mEventBus) {
		mEventBus.register(this);
	}

	// 取消注册
	public void unRegisterEvent(EventBus mEventBus) {
		mEventBus.unregister(this);
	}

	// 返回订阅类型
	private Class<?> getEventType() {
		return UpdateStatus.class;
	}

	/**
	 * 订阅的事件在主线程
	 * 
	 * @param status
	 */
	public void onEventMainThread(UpdateStatus status) {

		// EventBus calls this handler on the main thread, where the toast is created.
		UpdateStatus.showTip(mCtx, status);

	}
}
