/*
 * Wraps a one-to-one conversation and adds peer-only behaviour to the shared conversation base:
 * online-status lookup, a message burner, read receipts, and history queries that use cloud
 * agent-history calls for non-personal contacts whose conversation id is null or contains an
 * underscore. On construction it builds an extension manager for the current id. When that id may
 * still change, it listens once on the conversation-id stream so picture keys, stored extra info
 * and the manager move to the server's id. Read receipts pass from notifyMessageBeRead through the
 * receipt extension, are saved, then go out on getReceiptObservable.
 */
package nd.sdp.android.im.core.im.conversation;

import android.text.TextUtils;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.burnMessage.BurnMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.queryOnlineStatus.QueryOnlineStatus;
import com.nd.android.coresdk.business.queryOnlineStatus.UserOnlineInfo;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExtManager;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.conversation.IMessageBurner;
import nd.sdp.android.im.sdk.im.conversation.MessageBurnerImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * 一对一会话实现
 *
 */
public class ConversationImpl_P2P extends ConversationImpl<IMConversationImpl_P2P> implements IConversation_P2P {


	/**
	 * A PublishSubject keeps no history, so a subscriber only gets receipts pushed after it
	 * subscribed.
	 */
	private PublishSubject<IConversationExt_Receipt> mReceiptSubject = PublishSubject.create();
	/**
	 * Built on the first call to getMessageBurner and reused after that.
	 */
	private MessageBurnerImpl mMessageBurner;

	public ConversationImpl_P2P(IMConversationImpl_P2P conv) {
		super(conv);
		// Keyed by the id known at construction; takeConvid swaps it for a manager on the server
		// id once one arrives.
		mExtManager = new ConversationExtManager(getConversationId());
		// Only conversations whose id may still change listen for a new id; the rest keep their
		// construction-time id.
		if (isConversationIdShouldBeChanged()) {
			takeConvid();
		}
	}

	/**
	 * Moves locally stored data from the old local id to the id the server assigns. Only the first
	 * map on the id stream is handled.
	 */
	private void takeConvid() {
		Subscriber<Map<String, String>> subscriber = new Subscriber<Map<String, String>>() {
			@Override
			public void onCompleted() {
			}

			/**
			 * 根据服务端拿到的convid修改本地一些与convid相关的内容
			 * 包括图片key，拓展信息
			 */
			@Override
			public void onNext(Map<String, String> map) {
				if (null == map) {
					return;
				}

				String cid = map.get("RESULT_CONTACT_ID");
				// The map may describe another contact; it is ignored unless its contact id equals
				// this chatter, and a null contact id never matches.
				if (!getChatterURI().equals(cid)) {
					return;
				}

				String oldConvId = mBean.getLocalConversationId();
				String newConvId = map.get("RESULT_CONVERSATION_ID");
				// Both tables are re-keyed from the old to the new id before the manager is
				// replaced and initExt runs on it.
				PictureKeyTableOperator.resetPictureKeyConversationId(oldConvId, newConvId);
				Instance.get(ConversationExtDBOperator.class).resetExtraInfoConversationId(oldConvId, newConvId);
				mExtManager = new ConversationExtManager(newConvId);
				initExt();
			}

			@Override
			public void onError(Throwable e) {
				ChatLog.d("ConversationImpl", "takeConvid error :" + e.getMessage());
				e.printStackTrace();
			}
		};

		// take(1) ends the subscription after one emission, so later id changes are not followed
		// here.
		getConvIdObs().take(1).subscribe(subscriber);
	}

	/**
	 * 该会话的id可能会在服务构建会话后发生变化
	 *
	 * @return 是否会发生变化
	 */
	private boolean isConversationIdShouldBeChanged() {
		// Rules: an empty id may change; an id containing "_" is fixed; any other id changes only
		// for agent contacts. For example, "" gives true, "a_b" gives false, and an id without "_"
		// gives true only when the contact is an agent.
		String conId = mBean.getConversationId();
		if (TextUtils.isEmpty(conId)) {
			return true;
		}

		if (conId.contains("_")) {
			return false;
		}

		if (IMSDKMessageUtils.isAgentUser(mBean.getContactId())) {
			return true;
		}

		return false;
	}

	@Override
	public String getServerConversationId() {
		// Reads the id from the wrapped conversation's bean.
		return mConversation.getBean().getConversationId();
	}

	@Override
	public Observable<UserOnlineInfo> getQueryOnlineStatusObservable() {
		CoreBusinessManager bm = Instance.get(CoreBusinessManager.class);
		QueryOnlineStatus qos = bm.getBusiness(QueryOnlineStatus.class);

		// With no online-status business registered, callers get one default UserOnlineInfo
		// instead of an error.
		if (qos == null) {
			return Observable.just(new UserOnlineInfo());
		}

		return qos.getQueryOnlineStatusObservable(getChatterURI());
	}

	@Override
	public IMessageBurner getMessageBurner() {
		if (mMessageBurner == null) {
			mMessageBurner = new MessageBurnerImpl(mConversation.getBusiness(BurnMessage.class));
		}
		return mMessageBurner;
	}

	@Override
	public Observable<IConversationExt_Receipt> getReceiptObservable() {
		// onBackpressureLatest means a slow subscriber skips to the newest receipt instead of
		// failing.
		return mReceiptSubject.asObservable().onBackpressureLatest();
	}

	@Override
	public Observable<Map<String, String>> getConvIdObs() {
		return mConversation.getConvIdObs();
	}

	@Override
	public List<ISDPMessage> searchHistory(String keyword, long fromMsgId,
										   int countBefore, String conversationId,
										   String lastFailTime) throws ProxyException {
		String contactId = mBean.getContactId();
		if (MessageEntity.isPersonalUser(contactId)) {
			return super.searchHistory(keyword, fromMsgId, countBefore, conversationId, lastFailTime);
		}

		String conversationId1 = mBean.getConversationId();
		// A non-null id without "_" uses the base search, so the cloud path is taken only for a
		// null id or one containing "_".
		if (conversationId1 != null && !conversationId1.contains("_")) {
			return super.searchHistory(keyword, fromMsgId, countBefore, conversationId, lastFailTime);
		}

		// 客服会话通过CloudMessage搜索历史消息
		return MessageTransfer.translate(mConversation
				.getBusiness(CloudMessage.class)
				.searchAgentHistoryMessage(contactId, keyword, fromMsgId, countBefore,
						conversationId, lastFailTime));
	}

	@Override
	public Observable<IConversation.QueryHistoryResult> getHistoryMessages(long fromMsgId, int direction, int... messageTypes) {
		String contactId = mBean.getContactId();
		if (MessageEntity.isPersonalUser(contactId)) {
			// The base call gets only fromMsgId and direction; messageTypes are not passed on.
			return super.getHistoryMessages(fromMsgId, direction);
		}

		// With no message types there is no value to use below, so the base path is taken.
		if (null == messageTypes || messageTypes.length < 1) {
			return super.getHistoryMessages(fromMsgId, direction);
		}

		String conversationId = mBean.getConversationId();
		if (conversationId != null && !conversationId.contains("_")) {
			return super.getHistoryMessages(fromMsgId, direction);
		}

		CloudMessage cloudMessage = mConversation.getBusiness(CloudMessage.class);
		// On the first page (fromMsgId 0) lastFailTime stays 0. Later pages reuse the first
		// messageTypes value: fromMsgId 5021 with messageTypes {1700} passes 1700.
		int lastFailTime = 0;
		if (fromMsgId != 0) {
			lastFailTime = messageTypes[0];
		}
		return translate(cloudMessage.getAgentHistoryMessages(contactId, fromMsgId, direction, lastFailTime));
	}

	/**
	 * Ignores ids of zero or less, a missing receipt extension, and ids that setMsgId rejects.
	 * Only after all three checks is the read time set, the receipt saved and then published.
	 */
	public void notifyMessageBeRead(long msgId, long readTime) {
		if (msgId <= 0) {
			return;
		}

		ConversationExt_Receipt receipt = (ConversationExt_Receipt) getExtraInfo(IConversationExt_Receipt.class);
		if (null == receipt) {
			return;
		}

		if (!receipt.setMsgId(msgId)) {
			return;
		}

		receipt.setReadTime(readTime);
		saveOrUpdateExtraInfo(receipt);

		mReceiptSubject.onNext(receipt);
	}

}
