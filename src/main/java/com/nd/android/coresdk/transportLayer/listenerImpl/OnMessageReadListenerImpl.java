/*
 * Applies read cursors reported for the current account from its other terminals. Each cursor's
 * conversation is looked up only in the ConversationManager cache and is told the last message id
 * read there.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.im.imcore.callback.OnMessageReadListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;

import java.util.List;

public class OnMessageReadListenerImpl implements OnMessageReadListener {

	private static final String TAG = "OnMessageReadListener";

	/**
	 * 当前账号其他终端已读会话
	 * 
	 * @param cursorList
	 */
	@Override
	public void onMessageReadBySelf(List<ConvReadCursor> cursorList) {

		// An empty list returns at once.
		if (ArrayUtils.isEmpty(cursorList)) {
			return;
		}

		for (ConvReadCursor convReadCursor : cursorList) {
			IIMConversation conversation = Instance.get(ConversationManager.class)
					.getConversationFromCache(convReadCursor.conversationId);
			ChatLog.d(TAG,
					"onMessageReadBySelf: " + convReadCursor.conversationId + "," + convReadCursor.lastReadMsgId);
			// Conversations not in the cache are skipped, and a lastReadMsgId of 0 or less is not
			// synced; for example a cursor for convA with id 0 only produces the log line.
			if (conversation != null) {
				if (convReadCursor.lastReadMsgId > 0) {
					((IMConversationImpl) conversation).syncReadMessage(convReadCursor.lastReadMsgId);
				}
			}
		}
	}

	/**
	 * 暂不使用
	 * 
	 * @param cursorList
	 */
	@Override
	public void onMessageReadByPartner(List<ConvReadCursor> cursorList) {
	}

}
