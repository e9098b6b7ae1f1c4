/*
 * Handles the core's reply to a recall request. The error string becomes a recall flag on the
 * message. Flag 2 also saves the message, drops its transmitting task and its search entry. The
 * conversation and MessageDispatcher are told in every case. Replies that are not IMMessage
 * objects, or that belong to an unknown conversation, are dropped.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.ext.MessageExt;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.callback.OnMessageRecallListener;
import com.nd.sdp.im.imcore.message.ISendMessage;

public class OnMessageRecallListenerImpl implements OnMessageRecallListener {
	
	/**
	 * Maps the error text to a recall flag, comparing the codes while ignoring case: empty or
	 * unmatched text gives 2, DISP_RECALL_MSG_TIMEOUT gives 4 and DISP_RECALL_MSG_FAILED gives 3.
	 * For example a null errorMsg logs "null error message" and sets 2.
	 */
	private void getRecallFlag(IMMessage msg, String errorMsg) {
		if (TextUtils.isEmpty(errorMsg)) {
			ChatLog.d("chatDebug", "invokeCallBackWithErrorMessage:null error message:" + msg.getMsgId());
			msg.setRecallFlag(2);
		}else if (errorMsg.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_TIMEOUT")) {
			ChatLog.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_TIMEOUT:" + msg.getMsgId());
			msg.setRecallFlag(4);
		}else if (errorMsg.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_FAILED")) {
			ChatLog.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_FAILED:" + msg.getMsgId());
			msg.setRecallFlag(3);
		}else {
			ChatLog.d("chatDebug", "invokeCallBackWithErrorMessage:" + errorMsg + ":" + msg.getMsgId());
			msg.setRecallFlag(2);
		}
	}

	@Override
	public void onResponse(ISendMessage sendMessage, String errorMessage) {

		if ((null == sendMessage) || !(sendMessage instanceof IMMessage)) {
			return;
		}
		IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(
				sendMessage.getConversationId());
		if (null == conversation) {
			return;
		}
        IMMessage recallMsg = (IMMessage) sendMessage;
        getRecallFlag(recallMsg, errorMessage);
        // Only flag 2 persists the recall. Any recall text is attached as a "recall" ext after the
        // save, so it travels on the in-memory message handed to the conversation and the
        // dispatcher.
        if(recallMsg.getRecallFlag() == 2){
            //将这条消息写入db
            MessageDbOperator.saveOrUpdate(recallMsg);
            IMSDKMessageUtils.removeTransmittingTask(recallMsg);
            MessageSearchDb.delete(recallMsg.getLocalMsgID());
            String errMsg = recallMsg.getRecallMsg();
            if (!TextUtils.isEmpty(errMsg)) {
                MessageExt ext = new MessageExt("recall", errMsg);
                recallMsg.addExt(ext);
            }
        }
        ((IMConversationImpl) conversation).onMessageRecalled(recallMsg);
        MessageDispatcher.instance.onMessageRecalled(recallMsg);
    }
}
