/*
 * Implements a one-to-one conversation that can exist before the server has given it a
 * conversation id, and until then uses the locally generated id. The first message sent without a
 * server id triggers a ConversationRequester call for the chatter URI, and the message waits in
 * pendingMessages with status 1 (sending). The requester answers through
 * notifyGetConversationIdResult. An empty id marks every waiting message with status 2. A real id
 * rewrites stored messages and the search index to the new id, saves the conversation, resends the
 * waiting messages and publishes the result on convIdSubject. Burn-after-read messages held by
 * BurnMessageImpl are merged into message history and last-message lookups.
 */
package com.nd.android.coresdk.conversation.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.burnMessage.BurnMessage;
import com.nd.android.coresdk.business.burnMessage.BurnMessageImpl;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.creator.ConversationRequester;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_ForceOffline;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.interfaces.INoNeedCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * P2P 会话类
 */
public class IMConversationImpl_P2P extends IMConversationImpl {

	/**
	 * Gets one map per resolved id, with keys RESULT_CONVERSATION_ID and RESULT_CONTACT_ID; as a
	 * PublishSubject it gives a subscriber only results emitted after it subscribed.
	 */
	private PublishSubject<Map<String, String>> convIdSubject = PublishSubject.create();

	public IMConversationImpl_P2P(ConversationBean bean) {
		super(bean);

		// Any bean whose group value is not 0 is rejected, and 0 is also the type
		// P2PConversationCreator reports, so only one-to-one beans reach this class.
		if(bean.getEntityGroupValue() != 0){
			throw new IllegalArgumentException("ConversationBean is null or EntityGroupType is not EntityGroupTypeConst.P2P");
		}

		// Registering BurnMessageImpl here lets every later getBusiness(BurnMessage.class) call in
		// this class cast its result to BurnMessageImpl.
		mBusinessMap.put(BurnMessage.class, BurnMessageImpl.class);
	}

	public Observable<Map<String, String>> getConvIdObs(){
		return convIdSubject.asObservable();
	}

	/**
	 * 获取当前会话的ID
	 * 1.有服务端的ConversationId返回服务端的
	 * 2.没有服务端的ConversationId返回本地的生成的ConversationId
	 */
	@Override
	public String getConversationId() {
		// An empty server id means resolveConversationId has not run yet, so the local id is
		// returned until it has.
		if (TextUtils.isEmpty(this.mBean.getConversationId())) {
			return this.mBean.getLocalConversationId();
		}
		return this.mBean.getConversationId();
	}

	/**
	 * 获取早期的消息
	 *
	 * @param msgTime 时间上限，为0时不限制
	 * @param nCount  拉取的数量
	 */
	@Override
	protected List<IMMessage> getEarlierMessages(long msgTime, int nCount) {
		List<IMMessage> imMessageList = super.getEarlierMessages(msgTime, nCount);

		//查询阅后即焚消息服务
		BurnMessageImpl burnMessageBusiness = (BurnMessageImpl) getBusiness(BurnMessage.class);
		List<IMMessage> burningMessages = burnMessageBusiness.getBurningMessage();

		if (burningMessages.isEmpty()) {
			return imMessageList;
		}

		// With msgTime 0 every burning message is appended; otherwise only those older than
		// msgTime and not already in the list are added, e.g. msgTime 500 with burning messages at
		// 400 and 600 adds only the one at 400.
		if (msgTime == 0) {
			imMessageList.addAll(burningMessages);
		} else {
			for (IMMessage item : burningMessages) {
				if (item.getTime() < msgTime && !imMessageList.contains(item)) {
					imMessageList.add(item);
				}
			}
		}

		//将等待发送的消息设置为正在发送状态
		if(!pendingMessages.isEmpty()){
			// Messages still waiting for a server id may have a different stored status, so they
			// are shown as status 1 (sending) while they wait.
			for (IMMessage imMessage : imMessageList) {
				if (pendingMessages.contains(imMessage)) {
					imMessage.setStatus(1);
				}
			}
		}

		//按时间正序排列再取最后几条
		Collections.sort(imMessageList);
		// Example: 25 merged messages with nCount 20 keep indexes 5 to 24, the 20 latest after the
		// ascending sort, which the reverse below then puts newest first.
		if (imMessageList.size() > nCount) {
			imMessageList = imMessageList.subList(imMessageList.size() - nCount, imMessageList.size());
		}

		//按逆序返回
		Collections.reverse(imMessageList);

		return imMessageList;
	}

	@Override
	protected void initMessageParam(IMMessage imMessage) {
		super.initMessageParam(imMessage);

		// The QoS flag 4 is set only for messages that are saved to the database.
		if(imMessage.isSaveDb()){
			imMessage.setQosFlag(4);
		}
	}

	/**
	 * 等待发送的消息
	 */
	private final ArrayList<IMMessage> pendingMessages = new ArrayList<>();

	@Override
	public boolean deleteMessage(IMessage msg) {

		if (msg == null) {
			return false;
		}

		IMMessage imMessage = (IMMessage) msg;

		// The check outside the lock only skips locking when nothing is waiting; the removal
		// itself runs under the lock.
		if(!pendingMessages.isEmpty()){
			synchronized (pendingMessages) {
				pendingMessages.remove(imMessage);
			}
		}

		// Burn messages are also held by BurnMessageImpl under their local id, and
		// getEarlierMessages would merge them back into history unless they are removed there as
		// well.
		if(imMessage.isBurn()){
			BurnMessageImpl burnMessageBusiness = (BurnMessageImpl) getBusiness(BurnMessage.class);
			burnMessageBusiness.remove(imMessage.getLocalMsgID());
		}

		return commonProcessOnDeleteMessage(msg);
	}

	@Override
	public boolean deleteAllMessages() {
		// The waiting queue is cleared whatever the result, but the burn store is cleared only
		// when the shared delete succeeded.
		boolean isSuccess = commonProcessOnDeleteAllMessages();
		synchronized (pendingMessages) {
			pendingMessages.clear();
		}
		if (isSuccess) {
			BurnMessageImpl burnMessageBusiness = (BurnMessageImpl) getBusiness(BurnMessage.class);
			burnMessageBusiness.clear();
		}
		return isSuccess;
	}

	public void notifyGetConversationIdResult(String conversationId) {

		// The requester passes an empty id when no server id came back; the waiting messages are
		// then marked failed but stay in the queue.
		if (TextUtils.isEmpty(conversationId)) {
			failPendingMessages();
		} else {
			resolveConversationId(conversationId);
		}
	}

	private void failPendingMessages(){
		if (!pendingMessages.isEmpty()) {
			synchronized (pendingMessages) {
				for (IMMessage imMessage : pendingMessages) {
					IMSDKMessageUtils.setStatusAndNotify(2, imMessage, IMConversationImpl_P2P.this);
				}
			}
		}
	}

	private void sendPendingMessages(String newConvId){

		if (!pendingMessages.isEmpty()) {

			synchronized (pendingMessages) {
				// Each waiting message takes the new id and is sent again, and the queue is
				// emptied only after the loop, with the lock held throughout.
				for (IMMessage imMessage : pendingMessages) {
					imMessage.setConversationId(newConvId);
					sendMessage(imMessage);
				}
				pendingMessages.clear();
			}
		}
	}

	@Override
	protected boolean subClassProcessMessageSend(IMMessage imMessage) {

		// With a known server id or an INoNeedCache body, false is returned and the message goes
		// on as normal; otherwise it is queued behind an id request and true is returned.
		if(!TextUtils.isEmpty(this.mBean.getConversationId()) || imMessage.getBody() instanceof INoNeedCache){
			return false;
		}

		// 通过IM获取会话ID
		ConversationRequester requester = Instance.get(ConversationRequester.class);

		String uri = getChatterURI();
		// Every uncached send issues its own request, while the contains check below keeps one
		// message from being queued twice.
		requester.doRequest(uri);
		synchronized (pendingMessages) {
			if (!pendingMessages.contains(imMessage)) {
				pendingMessages.add(imMessage);
			}
		}
		IMSDKMessageUtils.setStatusAndNotify(1, imMessage, IMConversationImpl_P2P.this);

		resetLastMsg(imMessage);
		if(imMessage.isSaveDb()){
			ConversationDbOperator.saveOrUpdateConversation(this);
		}

		return true;
	}

	@Override
	public void onMessageSend(IMMessage imMessage ){
		IMessageBody imessageBody =  imMessage.getBody();

		// Forced-offline control messages skip the base onMessageSend: status 3 removes the login
		// entry for the sender's Support-Platform header and point id, status 2 calls
		// removeLoginInfo with null and 0, and any other status does nothing.
		if(imessageBody instanceof ControlBody_ForceOffline){
			//强制下线控制消息：根据发送状态移除对应端的登录信息或清除全部登录信息
			String sponsorPlatform = imMessage.getHeader("Support-Platform");
			long subPointID = ((ControlBody_ForceOffline) imessageBody).getPointId();

			MultiLoginImpl multiLoginImpl = (MultiLoginImpl) Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);

			if (imMessage.getStatus() == 3){
				multiLoginImpl.removeLoginInfo(sponsorPlatform , subPointID);
			}else if(imMessage.getStatus() == 2){
				multiLoginImpl.removeLoginInfo(null , 0L);
			}
		}else {
			super.onMessageSend(imMessage);
		}
	}

	@Override
	public IMMessage getConversationLastMessage() {
		// On a cache miss the newest stored message is compared with each burning message, a null
		// stored result counting as time 0; e.g. stored 100 and burning 150 picks the burning one,
		// and resetLastMsg caches the pick for later calls.
		if (this.mLastMessage.get() == null) {
			IMMessage imMessage = MessageDbOperator.getLatestMessage(this.getConversationId());

			//比较阅后即焚最新的消息
			BurnMessageImpl burnMessageBusiness = (BurnMessageImpl) getBusiness(BurnMessage.class);
			for (IMMessage item : burnMessageBusiness.getBurningMessage()) {
				if(item.getTime() > (imMessage == null ? 0L : imMessage.getTime())){
					imMessage = item;
				}
			}

			//将等待发送的消息设置为正在发送状态
			if(!pendingMessages.isEmpty() && (imMessage != null && pendingMessages.contains(imMessage))){
				imMessage.setStatus(1);
			}

			resetLastMsg(imMessage);
			return imMessage;
		}

		return this.mLastMessage.get();
	}

	private void resolveConversationId(String conversationId){

		// The old server id is read before it is overwritten: if it was empty, rows stored under
		// the local id are moved to the new id; otherwise rows under the old server id are moved
		// along with their message ids.
		String previousConversationId = this.mBean.getConversationId();

		this.mBean.setConversationId(conversationId);//这里设置ConversationId

		String localConvId = this.mBean.getLocalConversationId();
		String newConvId = this.mBean.getConversationId();

		if (previousConversationId == null || previousConversationId.isEmpty()) {
			MessageDbOperator.resetMessageConversationId(localConvId, newConvId);
		} else {
			MessageDbOperator.resetMessageConversationIdAndMsgId(previousConversationId, newConvId);
		}
		MessageSearchDb.replaceConversationId(localConvId, newConvId);

		// The new id is already on the bean before the queue is resent, so if a resend reaches
		// subClassProcessMessageSend, its non-empty-id check returns false and the message is not
		// queued again.
		ConversationDbOperator.saveOrUpdateConversation(this);

		sendPendingMessages(newConvId);

		//更新最后一条消息的会话ID
		IMMessage lastMessage = this.mLastMessage.get();
		if(lastMessage != null)	{
			lastMessage.setConversationId(newConvId);
		}

		//通知获取会话ID
		Map<String, String> notifyInfo = new HashMap<>();
		notifyInfo.put("RESULT_CONVERSATION_ID", newConvId);
		notifyInfo.put("RESULT_CONTACT_ID", mBean.getContactId());
		convIdSubject.onNext(notifyInfo);
	}
}
