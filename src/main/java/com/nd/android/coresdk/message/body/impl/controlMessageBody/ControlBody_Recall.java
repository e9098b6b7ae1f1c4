/*
 * Handles a recall control message by marking the targeted stored message as recalled. The content
 * JSON gives the target's msg_time, and that time together with the conversation id finds the
 * message in the database. The found message is flagged and tagged with the recaller's uid when
 * one is present. It is then handed to the conversation, queued for saving, removed from search
 * and announced through the dispatcher.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.impl.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlBody_Recall extends ControlBody {
	private static final long serialVersionUID = 7530437070972121646L;

	public ControlBody_Recall() {
		mControlType = RECALL_MESSAGE;
	}

	@Override
	public ProcessorResult processBusiness(IMMessage message) {
		try {
			JSONObject jsobject = new JSONObject(mContent);
			// optLong gives 0 when msg_time is missing, so the lookup then searches for time 0.
			long msgTime = jsobject.optLong("msg_time");
			String conversationId = message.getConversationId();
			if (TextUtils.isEmpty(conversationId)) {
				return ProcessorResult.FINISH;
			}

			IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class)
					.getConversation(conversationId);
			if (conversation == null) {
				return ProcessorResult.FINISH;
			}
			// 信箱不处理此消息
			if (conversation.getEntityGroupTypeValue() == 3) {
				return ProcessorResult.CONTINUE;
			}

			IMMessage msg = MessageDbOperator.getMessageByTime(conversationId, msgTime);
			if (msg == null) {
				return ProcessorResult.FINISH;
			}
			// A message whose recall flag is already 2 or 5 is left alone; this method sets 5, so
			// a repeated recall for the same message stops here.
			if (msg.getRecallFlag() == 2) {
				return ProcessorResult.FINISH;
			}
			if (msg.getRecallFlag() == 5) {
				return ProcessorResult.FINISH;
			}
			msg.setRecallFlag(5);
			String recaller_uid = jsobject.optString("recaller_uid"); //撤回消息操作者
			if(!TextUtils.isEmpty(recaller_uid)){
				msg.addExt(new MessageExtDelayed("recaller_uid", recaller_uid));
			}

			conversation.onMessageRecalled(msg);
			// The save is queued as an action tied to the incoming control message.
			MessageProcessorFactory.getInstance().addAction(message, new SaveMessageAction(msg));
			MessageSearchDb.delete(msg.getLocalMsgID());

			MessageDispatcher.instance.onMessageRecalled(msg);
		} catch (JSONException e) {
			// Invalid content JSON is only printed, and the method still returns FINISH.
			e.printStackTrace();
		}

		return ProcessorResult.FINISH;
	}
}
