package com.nd.android.coresdk.conversation.impl;

import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.business.cloudMessage.CloudMessageImpl;
import com.nd.android.coresdk.business.convMsgComplete.ConvMsgCompleteImpl;
import com.nd.android.coresdk.business.convMsgComplete.IConvMsgComplete;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageOrderControl.MessageSendOrderController;
import com.nd.sdp.im.imcore.IMCore;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A conversation of the signed-in user: it fills in the messages it sends (conversation, sender, time), sends them
 * in order through its send controller, keeps its last message, unread count and time, and stores itself.
 * Subclasses (one a kind of conversation) hold messages back or process them further.
 */
public abstract class IMConversationImpl implements IIMConversation {

    protected final ConversationBean mBean;
    protected final AtomicReference<IMMessage> mLastMessage = new AtomicReference<>();
    /** The business interfaces of the conversation and the classes that implement them. */
    protected final Map<Class<?>, Class<?>> mBusinessMap = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> mBusinesses = new ConcurrentHashMap<>();
    private final MessageSendOrderController mSendController;

    protected IMConversationImpl(ConversationBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("ConversationBean is null");
        }
        mBean = bean;
        mSendController = new MessageSendOrderController(this);
        mBusinessMap.put(CloudMessage.class, CloudMessageImpl.class);
        mBusinessMap.put(IConvMsgComplete.class, ConvMsgCompleteImpl.class);
    }

    /** The conversation of the bean's kind, made by the creator registered for it. */
    public static IMConversationImpl createInstance(ConversationBean bean) {
        if (bean == null) {
            return null;
        }
        IConversationCreator creator = Instance.get(ConversationCreatorFactory.class).get(bean.getEntityGroupValue());
        return creator == null ? null : creator.createConversation(bean);
    }

    public ConversationBean getBean() {
        return mBean;
    }

    @Override
    public String getConversationId() {
        String id = mBean.getConversationId();
        return id == null || id.isEmpty() ? mBean.getLocalConversationId() : id;
    }

    @Override
    public String getChatterURI() {
        return mBean.getContactId();
    }

    @Override
    public int getEntityGroupTypeValue() {
        return mBean.getEntityGroupValue();
    }

    public String getEntityGroupId() {
        return mBean.getEntityGroupId();
    }

    public void setEntityGroupId(String entityGroupId) {
        mBean.setEntityGroupId(entityGroupId);
        ConversationDbOperator.saveOrUpdateConversation(this);
    }

    @Override
    public long getLastMsgTime() {
        return mBean.getLastMsgTime();
    }

    @Override
    public int getUnreadMessageCount() {
        return mBean.getUnreadCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBusiness(Class<T> clazz) {
        Object business = mBusinesses.get(clazz);
        if (business == null) {
            Class<?> implementation = mBusinessMap.get(clazz);
            if (implementation == null) {
                return null;
            }
            try {
                Constructor<?> constructor = implementation.getDeclaredConstructor(IIMConversation.class);
                constructor.setAccessible(true);
                business = constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create " + implementation.getName(), e);
            }
            mBusinesses.put(clazz, business);
        }
        return (T) business;
    }

    /** Fills in what a message that the user sends takes from the conversation. */
    protected void initMessageParam(IMMessage imMessage) {
        imMessage.setConversationId(getConversationId());
        imMessage.setEntityGroupType(getEntityGroupTypeValue());
        imMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
        if (imMessage.getTime() == 0) {
            imMessage.setTime(IMServerTimeUtil.getInstance().computeUniqueTime());
        }
        imMessage.setRead(true);
    }

    /** True where the subclass holds the message back instead of sending it now. */
    protected boolean subClassProcessMessageSend(IMMessage imMessage) {
        return false;
    }

    @Override
    public void sendMessage(IMessage message) {
        if (!(message instanceof IMMessage)) {
            return;
        }
        IMMessage imMessage = (IMMessage) message;
        initMessageParam(imMessage);
        if (subClassProcessMessageSend(imMessage)) {
            return;
        }
        resetLastMsg(imMessage);
        mSendController.sendMessage(imMessage);
    }

    /** Told of a message's send result (its status is set): the next waiting message goes. */
    public void onMessageSend(IMMessage imMessage) {
        IMMessage last = mLastMessage.get();
        if (last == null || last.equals(imMessage) || last.getTime() <= imMessage.getTime()) {
            resetLastMsg(imMessage);
        }
        if (imMessage.isSaveDb()) {
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        mSendController.sendNext(imMessage);
        Instance.get(ConversationManager.class).triggerChangeList();
    }

    /** A message of the conversation arrived: it becomes the last one and counts as unread unless read. */
    public void onMessageReceived(IMMessage imMessage) {
        IMMessage last = mLastMessage.get();
        if (last == null || last.getTime() <= imMessage.getTime()) {
            resetLastMsg(imMessage);
        }
        if (!imMessage.isRead() && imMessage.isSaveDb()) {
            mBean.addUnreadCount(1);
        }
        if (imMessage.isSaveDb()) {
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        Instance.get(ConversationManager.class).triggerChangeList();
    }

    /** A message of the conversation was recalled: it is stored as recalled and the observers are told. */
    public void onMessageRecalled(IMMessage imMessage) {
        MessageDbOperator.update(imMessage, IMMessage.COLUMN_RECALL_FLAG, IMMessage.COLUMN_RAW_MESSAGE,
                IMMessage.COLUMN_CONTENT_TYPE);
        IMMessage last = mLastMessage.get();
        if (last != null && last.equals(imMessage)) {
            resetLastMsg(imMessage);
        }
        MessageDispatcher.instance.onMessageRecalled(imMessage);
        Instance.get(ConversationManager.class).triggerChangeList();
    }

    /** A message that was stuck as sending is now failed. */
    public void resetMessageStatus(IMMessage imMessage) {
        IMMessage last = mLastMessage.get();
        if (last != null && last.equals(imMessage)) {
            last.setStatus(imMessage.getStatus());
        }
    }

    /** The partner read the conversation up to the message id. */
    public void syncReadMessage(long lastReadMsgId) {
        MessageDbOperator.syncMessageRead(getConversationId(), lastReadMsgId, IMDbUtils.createDefaultIM());
        mBean.setReadCursor(lastReadMsgId);
        mBean.setUnreadCount(MessageDbOperator.getUnreadMessageCount(getConversationId(), lastReadMsgId));
        ConversationDbOperator.saveOrUpdateConversation(this);
        Instance.get(ConversationManager.class).triggerChangeList();
    }

    @Override
    public void markAllMessagesRead() {
        MessageDbOperator.setAllMessageRead(getConversationId());
        mBean.setUnreadCount(0);
        ConversationDbOperator.saveOrUpdateConversation(this);
        IMessage last = getConversationLastMessage();
        if (last instanceof IMMessage) {
            IMCore.instance.getMessageService().markMessageRead((IMMessage) last);
        }
        Instance.get(ConversationManager.class).triggerChangeList();
    }

    protected void resetLastMsg(IMMessage imMessage) {
        mLastMessage.set(imMessage);
        if (imMessage != null) {
            mBean.setLastMsgTime(imMessage.getTime());
            mBean.setLastMsgId(imMessage.getLocalMsgID());
        }
    }

    @Override
    public IMMessage getConversationLastMessage() {
        IMMessage last = mLastMessage.get();
        if (last == null) {
            last = MessageDbOperator.getLatestMessage(getConversationId());
            mLastMessage.compareAndSet(null, last);
        }
        return last;
    }

    /** At most nCount stored messages older than the time (all times with 0), the newest first. */
    protected List<IMMessage> getEarlierMessages(long msgTime, int nCount) {
        List<IMMessage> list = MessageDbOperator.getEarlierMessages(getConversationId(), msgTime, nCount);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    @Override
    public List<IMessage> getEarlierMessages(IMessage message, int count) {
        return new ArrayList<IMessage>(getEarlierMessages(message == null ? 0 : message.getTime(), count));
    }

    @Override
    public boolean deleteMessage(IMessage msg) {
        return commonProcessOnDeleteMessage(msg);
    }

    @Override
    public boolean deleteAllMessages() {
        return commonProcessOnDeleteAllMessages();
    }

    protected boolean commonProcessOnDeleteMessage(IMessage msg) {
        if (!(msg instanceof IMMessage)) {
            return false;
        }
        IMMessage imMessage = (IMMessage) msg;
        mSendController.deleteMessage(imMessage);
        IMSDKMessageUtils.removeTransmittingTask(imMessage);
        boolean deleted = MessageDbOperator.deleteMessage(imMessage);
        IMMessage last = mLastMessage.get();
        if (last != null && last.equals(imMessage)) {
            mLastMessage.set(null);
            resetLastMsg(MessageDbOperator.getLatestMessage(getConversationId()));
            ConversationDbOperator.saveOrUpdateConversation(this);
        }
        MessageDispatcher.instance.onMessageDeleted(imMessage, getConversationId());
        Instance.get(ConversationManager.class).triggerChangeList();
        return deleted;
    }

    protected boolean commonProcessOnDeleteAllMessages() {
        boolean deleted = MessageDbOperator.deleteAllMessage(getConversationId());
        if (deleted) {
            mLastMessage.set(null);
            mBean.setUnreadCount(0);
            ConversationDbOperator.saveOrUpdateConversation(this);
            Instance.get(ConversationManager.class).triggerChangeList();
        }
        return deleted;
    }

    /** Deletes the messages and stops their transfers and the messages waiting to be sent. */
    public void deleteAllMessageAndExtraInfo() {
        IMSDKMessageUtils.removeAllTransmittingTask(this);
        mSendController.clear();
        deleteAllMessages();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IMConversationImpl && mBean.equals(((IMConversationImpl) o).mBean);
    }

    @Override
    public int hashCode() {
        return mBean.hashCode();
    }
}
