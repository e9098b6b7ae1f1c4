/*
 * Common handling for an incoming message: find its conversation, mark own messages read, queue an
 * inbox save, then either discard the message as already stored or save it, hand it to the
 * conversation and ack it. Subclasses supply getConversation, and a null result makes the message
 * ignored. Discarded messages are acked and added to the inbox through a utility call instead of
 * reaching the conversation.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.dbAction.impl.SaveInboxItemAction;
import com.nd.android.coresdk.dbAction.impl.SaveMessageAction;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.consumer.MessageProcessorFactory;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.transportLayer.request.IMAckPoster;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

public abstract class AbstractMessageReceiver implements IMessageReceiver {

    protected abstract IIMConversation getConversation(IMMessage message);

    private void processInbox(IMMessage message) {
        SaveInboxItemAction action = new SaveInboxItemAction(message);
        MessageProcessorFactory.getInstance().addAction(message, action);
    }

    /**
     * Returns true when the message must go no further. With database saving on, a match from the
     * abandon query discards it. For own messages of platform type 3 with a positive msgSeq, a
     * stored copy with that seq is looked up. If it is still in status 1 or 2, it takes the
     * incoming time and msgId and moves to status 3, and the incoming message is discarded either
     * way. Otherwise the message is saved and false is returned.
     */
    private boolean processMessageDb(IMMessage message, IMConversationImpl conversation, String localMsgId) {
        if (message.isSaveDb()) {
            String sql = AbandonConditionBuilder.getAbandonString(message);
            if (MessageDbOperator.isAbandon(sql)) {
                IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + getClass().getSimpleName());
                return true;
            }
            if (message.isFromSelf() && message.getPlatformType() == 3 && message.getMsgSeq() > 0) {
                IMMessage tmp = MessageDbOperator.getMessageByMsgSeq(message.getConversationId(), message.getMsgSeq());
                if (tmp != null) {
                    int status = tmp.getStatus();
                    if (status == 1 || status == 2) {
                        tmp.setTime(message.getTime());
                        tmp.setMsgId(message.getMsgId());
                        IMSDKMessageUtils.setStatusAndNotify(3, tmp, conversation);
                    }
                    IMSDKMessageUtils.ackAndAddToInbox(message, "exist local message on " + getClass().getSimpleName());
                    return true;
                }
            }
            saveMessageOnReceived(message, localMsgId);

        }else {
            IMLogger.i("AbstractMessageReceiver", "processMessageDb isSaveDb()==false msg:"+message.getDebugString());
        }
        return false;
    }

    /**
     * Own messages are marked read, except those from a platform type other than 3 in a
     * conversation whose chatter URI equals the fixed value here; messages from others are left
     * unchanged.
     */
    private void setRead(IMMessage message, IIMConversation iimConversation) {
        if (message.isFromSelf()) {
            if (message.getPlatformType() != 3) {
                if (!"281474976720003".equals(iimConversation.getChatterURI())) {
                    message.setRead(true);
                }
            } else {
                message.setRead(true);
            }
        }
    }

    /**
     * Order matters here. Read state is set before the abandon query is built, and an already-read
     * message drops the msgId match. The inbox save is queued before the duplicate check, so
     * discarded messages are queued too. The cast relies on getConversation returning an
     * IMConversationImpl.
     */
    @Override
    public void onReceiveMessage(IMMessage message) {
        if (message == null) {
            return;
        }

        IIMConversation iimConversation = getConversation(message);
        if (iimConversation == null) {
            return;
        }
        setRead(message, iimConversation);
        String localMsgId = message.getLocalMsgID();

        processInbox(message);

        IMConversationImpl conversation = (IMConversationImpl) iimConversation;
        if (processMessageDb(message, conversation, localMsgId)) {
            return;
        }

        conversation.onMessageReceived(message);

        // Only messages saved to the database reach the global dispatcher, while every message
        // that gets this far is acked.
        if (message.isSaveDb() ) {
            MessageDispatcher.instance.onMessageReceived(message);
        }

        IMAckPoster.INSTANCE.ackMessage(message);

    }

    /**
     * Queues a database save through the processor factory and indexes the message for search;
     * subclasses can override this step.
     */
    protected void saveMessageOnReceived(IMMessage message, String localMsgId) {
        MessageProcessorFactory.getInstance().addAction(message, new SaveMessageAction(message));
        MessageSearchDb.saveMessage(message);
    }

}
