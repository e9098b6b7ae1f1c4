/*
 * Adapts an ISysMsgProcessProxy to ISysMsgProcessor. needStore and procBusiness are forwarded to
 * the proxy after the proxy has been given the message content plus extra message fields.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgProcessorWrapper implements ISysMsgProcessor {

	private ISysMsgProcessProxy proxy;
	
	SysMsgProcessorWrapper(ISysMsgProcessProxy proxy, IMMessage message, String content) {
		this.proxy = proxy;
		try {
			// Adds the message id, time, origin and conversation id, plus im_msg_is_online, which
			// is true only when the origin is 1. If the content is not a JSON object, the proxy
			// gets the raw content instead.
			JSONObject jsonObject = new JSONObject(content);
			jsonObject.put("im_msg_id", message.getMsgId());
			jsonObject.put("im_msg_time", message.getTime());
			jsonObject.put("im_msg_origin", message.getMessageOrigin());
			jsonObject.put("im_msg_conversation", message.getConversationId());
			jsonObject.put("im_msg_is_online", message.getMessageOrigin() == 1);
			proxy.setContent(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			proxy.setContent(content);
		}
	}
	@Override
	public boolean needStore() {
		return proxy.needStore();
	}

	@Override
	public void procBusiness() {
		proxy.procBusiness();
		
	}

}
