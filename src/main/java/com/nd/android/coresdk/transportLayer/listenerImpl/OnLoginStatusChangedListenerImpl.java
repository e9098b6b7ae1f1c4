/*
 * Reacts to core login events. A forced logout is forwarded to MessageDispatcher and third-party
 * push is unbound, while a successful login records the server time for IMServerTimeUtil and
 * MessageCompleteManager and then binds push.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.content.Context;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.android.coresdk.push.IMThirdPushReceiver;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.imcore.callback.OnLoginStatusChangedListener;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

public class OnLoginStatusChangedListenerImpl implements OnLoginStatusChangedListener {

	/**
	 * 被互踢产生的异常下线
	 *
	 */
	@Override
	public void onForceOffline() {
		IMLogger.i(OnLoginStatusChangedListenerImpl.class, "onForceOffline by other android device");
		MessageDispatcher.instance.onForceOffLine();
		// Push is unbound with the application context from EnvironmentProxy, the same context
		// bindPush gets on login.
		Context context = EnvironmentProxy.getContext().getApplicationContext();
		IMThirdPushReceiver.unbindPush(context);
	}

	@Override
	public void onLoginSuccess(long uid, long serverTime) {
		LogProxy.d("chatLog", "onLoginSuccess");
		IMServerTimeUtil.getInstance().setServerTime(serverTime);
		// The server time at login also becomes MessageCompleteManager's login time.
		MessageCompleteManager.INSTANCE.setLoginTime(serverTime);
		Context context = EnvironmentProxy.getContext().getApplicationContext();
		IMThirdPushReceiver.bindPush(context);
	}
}
