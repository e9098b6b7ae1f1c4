/*
 * Builds the conversation object for type 0 beans. A bean that already has a server id becomes an
 * IMConversationImpl_P2P directly. If the contact is a personal user and the connection is up, the
 * partner's read cursor is queried right away. Without a server id, a contact type matching the
 * contact id may build the conversation instead, and the creator then starts a
 * ConversationRequester request so the server id arrives later.
 */
package com.nd.android.coresdk.conversation.impl.creator;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.contact.ContactTypeManager;
import com.nd.android.coresdk.contact.interfaces.IContactType;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.transportLayer.request.QueryPartnerReadCursorHelp;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

class P2PConversationCreator implements IConversationCreator {

	@Override
	public int getConversationType() {
		return 0;
	}

	@Override
	public IMConversationImpl createConversation(ConversationBean conversationBean) {

		if(conversationBean == null){
			return null;
		}

		IMConversationImpl conversationImpl = null;

		//判断是否是个人用户
		boolean isPhoneUser = IMSDKMessageUtils.isPersonalUser(conversationBean.getContactId());

		// A non-empty id means the server already knows this conversation, so no id request is
		// made on this path.
		if(!TextUtils.isEmpty(conversationBean.getConversationId())){
			conversationImpl = new IMConversationImpl_P2P(conversationBean);

			//个人用户且处于连接状态时，主动请求【查询已读游标】
			if (isPhoneUser &&
					IMCore.instance.getConnectService().getConnectionStatus() == IMConnectionLayerStatus.Connected) {
				// The read-cursor query runs only for personal users while the connection status
				// is Connected; in any other state nothing is queried here.
				String conversationId = conversationImpl.getConversationId();
				QueryPartnerReadCursorHelp .queryReadCursor(conversationId, conversationImpl.getChatterURI());
			}

		} else {
			ContactTypeManager manager = Instance.get(ContactTypeManager.class);
			IContactType contactType = manager.getTypeByUri(conversationBean.getContactId());

			// With no registered contact type for the contact id, a plain P2P conversation is
			// used.
			if(contactType == null) {
				conversationImpl = new IMConversationImpl_P2P(conversationBean);
			} else {
				conversationImpl = contactType.createConversation(conversationBean);
			}

			// The request is made only when a conversation was built and the bean still has no id,
			// and the contact id is passed as the URI.
			if(conversationImpl != null && TextUtils.isEmpty(conversationBean.getConversationId())) {
				ConversationRequester requester = Instance.get(ConversationRequester.class);

				String uri = conversationBean.getContactId();
				requester.doRequest(uri);
			}
		}
		return conversationImpl;
	}


}
