/*
 * Control message that forces the other side offline. Unlike the base, it is acknowledged and sent
 * through DefaultMessageSender, but it is still neither saved nor shown. It encodes the command
 * together with the sender platform, the server time and a point id. On receipt it notifies the
 * dispatcher first and then stops the IM connection.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下线通知
 */

public class ControlBody_ForceOffline extends ControlBody {
	private static final long serialVersionUID = -5699312269741403332L;

	public ControlBody_ForceOffline() {

		mIsNeedFeedback = true;
		mControlType = FORCE_OFF_LINE;
		mSender = new DefaultMessageSender();
	}

	/**
	 * Written as point_id and stays 0 unless setPointId is called before encoding.
	 */
	private long pointId;

	public long getPointId() {
		return pointId;
	}

	@Override
    public ProcessorResult processBusiness(IMMessage message) {
		IMLogger.i("ControlBody_ForceOffline","processBusiness offline by user");
		MessageDispatcher.instance.onForceOffLine();
		// 停止IM通许
		CoreSdkImpl.getConnectService().stopIM();

		return ProcessorResult.FINISH;
	}

	@Override
	public void putValue(JSONObject controlContent) throws JSONException {

		controlContent.put("cmd", FORCE_OFF_LINE);
		controlContent.put("from", "android");
		// The time value comes from IMServerTimeUtil's server-time computation, not read directly
		// from the device.
		controlContent.put("time", IMServerTimeUtil.getInstance().computeServerTime());
		controlContent.put("point_id", pointId);
	}

	public void setPointId(long pointId) {
		this.pointId = pointId;
	}

}
