/*
 * Receives send outcomes from the core and applies them to IMMessage objects. Success, failure and
 * forbidden map to status 3, 2 and 4, and all three go through onMessageSendResult. That method
 * sets the status and lets IMSDKMessageUtils notify, passing along the message's conversation.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.BaseCNFBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

public class OnMessageSendListenerImpl implements OnMessageSendListener {

	
	protected void onMessageSendResult(ISendMessage sendMessage, int status) {
		// Objects that are not IMMessage, null included, and messages with a CNF body get no
		// status change or notification.
		if (!(sendMessage instanceof IMMessage)) {
			return;
		}
		IMMessage message = (IMMessage)sendMessage;
		if(message.getBody() instanceof BaseCNFBody){
			return ;
		}
		TransportLogUtils.UploadLogW("send-trace", "send message result:[msgseqid=" + sendMessage.getMsgSeq() + ",status=" + status + "]");
		message.setStatus(status);
		// The conversation may not be found; whatever getConversation returns is passed on
		// unchanged.
		IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(
				message.getConversationId());
		IMSDKMessageUtils.setStatusAndNotify(status, message, conversation);
		
	}
	
	/**
	 * 消息发送成功
	 * @param sendMessage
	 */
	@Override
	public void onSuccess(ISendMessage sendMessage, long msgId, long time) {
		// The msgId and time from the core are stored before the status update, so the
		// notification already carries them.
		if (sendMessage instanceof IMMessage) {
			((IMMessage)sendMessage).setMsgId(msgId);
			((IMMessage)sendMessage).setTime(time);
		}
		onMessageSendResult(sendMessage, 3);
	}
	
	/**
	 * 消息发送失败
	 * @param sendMessage
	 */
	@Override
	public void onFail(ISendMessage sendMessage) {
		onMessageSendResult(sendMessage, 2);
	}
	
	/**
	 * 禁言时发送到消息
	 * @param sendMessage
	 */
	@Override
	public void onForbidden(ISendMessage sendMessage) {
		onMessageSendResult(sendMessage, 4);
	}
	
}
