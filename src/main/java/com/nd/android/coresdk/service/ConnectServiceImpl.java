/*
 * Adapts the SDK's connection calls onto the IMCore connection service, adding SDK setup around
 * start and teardown around stop. startIM needs a current user from UCProxy and stores that user's
 * numeric uid globally before starting the core. stopIM clears dispatcher and instance state and
 * resets the uid to 0 before stopping the core.
 */
package com.nd.android.coresdk.service;

import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.constDefine.IMConnectionStatusConst;
import com.nd.sdp.android.proxylayer.ucProxy.IUser;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.string.StringUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import rx.Observable;
import rx.Subscriber;

public class ConnectServiceImpl implements ConnectService {

	@Override
	public int getConnectionStatus() {
		// Core status codes are mapped through IMConnectionStatusConst.translateStatus, so callers
		// see the SDK's own status values rather than the core's.
		return IMConnectionStatusConst.translateStatus(IMCore.instance.getConnectService().getConnectionStatus());
	}

	@Override
	public void startIM() {
		ChatLog.d("ConnectServiceImpl","startIM: ");
		IUser tmp = UCProxy.getCurrentUser();
		// With no current user nothing starts and the stored uid is left as it was.
		if (tmp == null){
			return;
		}
		IMSDKGlobalVariable.setUid(StringUtils.getLong(tmp.getUri()));
		IMCore.instance.getConnectService().startIM();
		TransportLogUtils.UploadLogW("trans", "startIM");
		// Agent user setup runs only while AgentUserManager has not reported a successful sync,
		// and it runs on the back scheduler rather than the thread calling startIM.
		if(!AgentUserManager.isIsSynOk()){
			//在后台线程初始化agentUserInfo
			RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
				@Override
				public void call(Subscriber<? super Object> subscriber) {
					AgentUserManager.initAgentUser();
					subscriber.onCompleted();
				}
			}).subscribeOn(ImComExecutor.getInstance().getBackScheduler()));
		}

	}

	@Override
	public void stopIM() {
		ChatLog.d("ConnectServiceImpl","stopIM: ");
		// Local state is cleared first, so the uid is already 0 when the core is told to stop.
		MessageDispatcher.instance.clear();
		TransportLogUtils.UploadLogW("trans", "stopIM:true");
		Instance.clear();
		IMSDKGlobalVariable.setUid(0L);
		IMCore.instance.getConnectService().stopIM();

	}

}
