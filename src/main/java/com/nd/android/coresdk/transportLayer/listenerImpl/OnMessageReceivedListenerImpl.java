/*
 * Turns messages delivered by the core into SDK messages and routes them. Complete, offline and
 * online messages are cast with origin code 3, 2 or 1 and put into the MessageProducerConsumer
 * with that same code. Query results are decoded, filtered and published through
 * CloudMessagePublishSubject. Complete batches tell MessageCompleteManager to continue from the
 * smallest inbox id in the batch. An empty offline batch ends offline delivery with a
 * LastEmptyPackage and sets the start inbox id once the consumer reports everything consumed.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessagePublishSubject;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.SimpleSubscriber;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.BaseCNFBody;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.ISysMsgProcessor;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SysMsgProcessorFactory;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.consumer.LastEmptyPackage;
import com.nd.android.coresdk.message.consumer.MessagePackage;
import com.nd.android.coresdk.message.consumer.MessagePackageOnline;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.consumer.MessageProducerConsumer;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCodec.MessageDecoder;
import com.nd.android.coresdk.message.messageComplete.MessageCompleteManager;
import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.util.ArrayList;
import java.util.List;

public class OnMessageReceivedListenerImpl implements OnMessageReceivedListener {

	private static final String TAG = "MessageReceivedListener";

	/**
	 * Delegates to IMSDKMessageUtils.castMessage; the complete and online paths skip a null
	 * result.
	 */
	private IMMessage castMessage(IReceivedMessage message, int origin) {
		return IMSDKMessageUtils.castMessage(message, origin);
	}
	
	/**
	 * 获取被已存在的替换消息
	 * @param replaceId
	 * @param list
	 * @return
	 */
	private IMMessage getExistReplaceMessage(String replaceId, ArrayList<IMMessage> list) {
		// Returns the first message in list whose replace id equals replaceId, or null when the
		// list is null or empty or replaceId is empty.
		if (list == null || list.isEmpty() || TextUtils.isEmpty(replaceId)) {
			return null;
		}
		for (IMMessage message : list) {
			if (replaceId.equals(message.getReplaceId())) {
				return message;
			}
		}
		return null;
	}

	/**
	 * 完整消息列表通知
	 * 
	 * @param receivedMessageList
	 */
	@Override
	public void onCompleteMessagesReceived(List<IReceivedMessage> receivedMessageList) {
		// A null list is reported to MessageCompleteManager as a failure, and nothing else
		// happens.
		if(receivedMessageList == null){
			MessageCompleteManager.INSTANCE.notifyFailed();
			return;
		}
		
		int size = receivedMessageList.size();
		TransportLogUtils.UploadLogI("MessageCompleteManagerE", "onCompleteMessagesReceived: " + size + ", thread:" + Thread.currentThread());
		
		// startInboxId starts at Long.MAX_VALUE so the first message always replaces it. It ends
		// as the smallest inbox id in the batch, paired with that message's time, and messages
		// that later cast to null still count. For ids 12, 7, 9 it ends as 7 with message 7's
		// time.
		long startInboxId = Long.MAX_VALUE;
		long startInboxTime = 0;

		// An empty batch still asks MessageCompleteManager to continue, passing Long.MAX_VALUE and
		// time 0.
		if (size == 0) {
			MessageCompleteManager.INSTANCE.continueCompleteMessages(startInboxId, startInboxTime);
			return;
		}

		MessagePackage messagePackage = new MessagePackage("onCompleteMessagesReceived");

		for (int i = 0; i < size; ++i) {
			IReceivedMessage receivedMessage = receivedMessageList.get(i);
			long uInboxId = receivedMessage.getInboxMsgId();
			long time = receivedMessage.getTime();
			if(startInboxId > uInboxId) {
				startInboxId = uInboxId;
				startInboxTime = time;
			}
			
			IMMessage message = castMessage(receivedMessage, 3);
			if (message == null) {
				continue;
			}

			// CNF messages go into the package as separate SaveInboxItemAction entries instead of
			// as ordinary messages.
			if (message.getBody() instanceof BaseCNFBody) {
				TransportLogUtils.UploadLogI("MessageReceivedListener", "onCompleteMessagesReceived: a cnf message:" + message.getBody().getContent());
				
				//CNF消息单条处理
				SaveInboxItemAction saveInboxItemAction = new SaveInboxItemAction(message);
				messagePackage.addAction(saveInboxItemAction);
				
			} else {
				messagePackage.addMessage(message);
			}
		}

		MessageProducerConsumer messageProcessor = MessageProcessorFactory.getInstance().getConsumer(3);
		// A put after the consumer already has its last package is only logged; the package is
		// still put.
		if (messageProcessor.hasPutLastPackage()) {
			TransportLogUtils.UploadLogE("MessageCompleteManager", "onCompleteMessagesReceived consumer already finished, size:" + receivedMessageList.size() + "thread:" + Thread.currentThread());
		}
		messageProcessor.put(messagePackage);
		
		// Continuation is requested once the package is queued, not once it is consumed.
		MessageCompleteManager.INSTANCE.continueCompleteMessages(startInboxId, startInboxTime);

	}

	/**
	 * 离线消息通知
	 * 
	 * @param receivedMessageList
	 */
	@Override
	public void onOfflineMessagesReceived(List<IReceivedMessage> receivedMessageList, final long startInboxId) {
		
		TransportLogUtils.UploadLogI("MessageCompleteManager", "onOfflineMessagesReceived: " + receivedMessageList.size() + ", thread:" + Thread.currentThread());

		// Offline messages use consumer 2, matching the origin passed to castMessage.
		MessageProducerConsumer messageProcessor = MessageProcessorFactory.getInstance().getConsumer(2);
		// An empty list is the end signal. A LastEmptyPackage is put and partner read cursors are
		// fetched in a batch. take(1) means only the first all-consumed notification sets
		// MessageCompleteManager's start inbox id.
		if (receivedMessageList.size() == 0) {
			messageProcessor.put(new LastEmptyPackage("_offline"));
			Instance.get(ConversationManager.class).getPartnerReadCursorBatch();
			messageProcessor.getAllConsumedObservable().take(1).subscribe(new SimpleSubscriber<Boolean>() {
				@Override
				public void onNext(Boolean aBoolean) {
					MessageCompleteManager.INSTANCE.setStartInboxId(startInboxId);
				}
			});
			return;
		}
		if (messageProcessor.hasPutLastPackage()) {
			TransportLogUtils.UploadLogE("MessageCompleteManager", "onOfflineMessagesReceived consumer already finished, size:" + receivedMessageList.size() + "thread:" + Thread.currentThread());
		}
		// All messages of one call go into a single package with origin 2.
		MessagePackage messagePackage = new MessagePackage("_offline");
		for (IReceivedMessage receivedMessage : receivedMessageList) {
			messagePackage.addMessage(castMessage(receivedMessage, 2));
		}
		messageProcessor.put(messagePackage);
	}

	/**
	 * 在线消息通知
	 * 
	 * @param receivedMessage
	 */
	@Override
	public void onOnlineMessageReceived(IReceivedMessage receivedMessage) {
		if (receivedMessage == null) {
			return;
		}
		IMMessage message = castMessage(receivedMessage, 1);
		if (message == null) {
			return;
		}
		// Each online message gets its own MessagePackageOnline and goes to consumer 1.
		MessagePackage messagePackage = new MessagePackageOnline("normal");
		messagePackage.addMessage(message);
		MessageProducerConsumer messageProcessor = MessageProcessorFactory.getInstance().getConsumer(1);
		messageProcessor.put(messagePackage);
	}
	
	/**
	 * 本地搜索历史消息通知
	 * @param msgList
	 * @param convId
	 */
	@Override
    public void onQueryMessagesReceived(List<IReceivedMessage> msgList, String convId) {
		// For an unknown conversation the query ends with a log line and nothing is published.
		IMConversationImpl conversation = (IMConversationImpl) Instance.get(ConversationManager.class).getConversation(convId);
		if (conversation == null) {
			TransportLogUtils.UploadLogI("chatLog", "onGetConvMessageResponse can't find conversation:" + convId);
			return;
		}
		
		// An empty result is still published, with messages set to null and the id and time bounds
		// left unset.
		if (msgList.isEmpty()) {
			TransportLogUtils.UploadLogI("chatLog", "onGetConvMessageResponse success but no data response:" + convId);
			CloudMessage.QueryHistoryResult queryHistoryResult = new CloudMessage.QueryHistoryResult();
			queryHistoryResult.messages = null;
			queryHistoryResult.conversationId = convId;
			CloudMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(queryHistoryResult);
			return;
		}

		ArrayList<IMMessage> items = new ArrayList<IMMessage>();
		// The conversation's entity group value is passed to the decoder as the conversation type.
		int convType = conversation.getBean().getEntityGroupValue();
		// Bounds start at -1 and Long.MAX_VALUE and are updated for every returned message before
		// any filtering, so recalled or dropped messages still widen them; ids 5, 8, 3 give a max
		// of 8 and a min of 3.
		long maxMsgId = -1;
		long minTime = Long.MAX_VALUE;
		long minMsId = Long.MAX_VALUE;
		for (IReceivedMessage message : msgList) {
			long msgId = message.getMsgId();
			long time = message.getTime();
			String peerId = message.getSender();
			String content = message.getSendContent();
			maxMsgId = Math.max(maxMsgId, msgId);
			minMsId = Math.min(minMsId, msgId);
			minTime = Math.min(minTime, time);
			if (message.isRecall() == true) {
				continue;
			}
			IMMessage imMessage = MessageDecoder.parseChatContent(content, peerId, msgId, time,
					0, convId, false, convType, message.getFlag(), message.getAttrs());
			
			// Messages that fail to decode, for which isBurn() is true, or that are not marked for
			// saving are dropped; the rest get origin 5.
			if (imMessage == null || imMessage.isBurn() || !imMessage.isSaveDb()) {
				continue;
			}
			imMessage.setMessageOrigin(5);
			IMessageBody body = imMessage.getBody();
			if (body instanceof BaseCNFBody) {
				continue;
			}
			// A system message is also dropped when no processor is generated for it.
			if (body instanceof SystemMessageBody) {//对于不需要入库的系统消息可以不存到库中
				ISysMsgProcessor sysMsgProcessor = SysMsgProcessorFactory.getInstance().generateProcessor(imMessage, (SystemMessageBody)body);
				if (sysMsgProcessor == null || !sysMsgProcessor.needStore()) {
					continue;
				}
			}
			// FROM_SEARCH marks each message in the result as coming from this query.
			imMessage.addExtValue("FROM_SEARCH", "true", false);
			// Messages that share a replace id in the same conversation collapse to the one with
			// the larger msgId. With 10 then 12, message 10 is removed and 12 added; with 12 then
			// 10, message 10 is skipped.
			IMMessage existReplaceMessage = getExistReplaceMessage(imMessage.getReplaceId(), items);
			if (existReplaceMessage != null && imMessage.getConversationId().equals(existReplaceMessage.getConversationId())) {
				if (imMessage.getMsgId() > existReplaceMessage.getMsgId()) {
					items.remove(existReplaceMessage);
				} else {
					continue;
				}
			}
			items.add(imMessage);

		}
		
		CloudMessage.QueryHistoryResult queryHistoryResult = new CloudMessage.QueryHistoryResult();
		queryHistoryResult.maxMsgId = maxMsgId;
		queryHistoryResult.minMsgId = minMsId;
		queryHistoryResult.minTime = minTime;
		// The published list is a new ArrayList filled from items.
		queryHistoryResult.messages = new ArrayList<>();
		queryHistoryResult.messages.addAll(items);
		queryHistoryResult.conversationId = convId;

		CloudMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(queryHistoryResult);
    }

	@Override
	public void onBigConvOfflineMessagesReceived(String cid, final int cid1, List<IReceivedMessage> messageList,
			long startId) {
	}

	@Override
	public void onBigConvOnlineMessageReceived(String cid, int cid1, List<IReceivedMessage> messageList) {
	}
	
	
}
