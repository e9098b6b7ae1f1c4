/*
 * Asks the IM core to create a one-to-one conversation for a contact URI and gives the result to
 * the matching conversation object. On that result it looks up the cached type-0 conversation for
 * the returned member URI and creates one with the returned id if none exists. A P2P conversation
 * then gets notifyGetConversationIdResult, which either resolves the id or fails its waiting
 * messages.
 */
package com.nd.android.coresdk.conversation.impl.creator;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.SimpleRequester;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.android.coresdk.p2PEntityGroup.P2PConversationInfo;

/**
 * 会话请求器
 */
public class ConversationRequester extends SimpleRequester<String, P2PConversationInfo> {

	private ConversationRequester(){
		// The inherited SimpleRequester flag is set to true at construction, and this constructor
		// is private.
		this.mIsNeedCacheUnSendRequest = true;
	}

	/**
	 * 真正调用SDK执行请求的方法
	 */
	@Override
	protected P2PConversationInfo request(String contactUri) {
		ChatLog.d(TAG , "request: " + contactUri);
		P2PConversationInfo data = IMCoreApiCom.createP2pConversation(contactUri);
		return data;
	}

	@Override
	protected void doOnNext(P2PConversationInfo data) {
		// A null result is dropped without calling notifyGetConversationIdResult, so waiting
		// messages keep their sending status.
		if(data == null){
			return;
		}

		String uri = data.getMember();

		ConversationManager imConversationManager = Instance.get(ConversationManager.class);

		//获取对应的会话，为空则新创建一个
		IIMConversation conversation =  imConversationManager.getConversationByUriFromCache(uri , 0);
		String convId = data.getConvid();

		// When nothing is cached for the member URI, a conversation is created with the returned
		// id, and that conversation is still notified below.
		if (conversation == null){
			conversation = imConversationManager.createConversation(convId , uri, 0);
		}

		// Only a P2P conversation is notified; any other type returned by the manager is left as
		// it is.
		if(conversation != null && conversation instanceof IMConversationImpl_P2P) {
			IMConversationImpl_P2P conversationImpl = (IMConversationImpl_P2P) conversation;
			conversationImpl.notifyGetConversationIdResult(convId);
		}
	}
}
