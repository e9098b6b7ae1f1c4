/*
 * Serializes the sending of messages flagged for in-order delivery within one conversation, so
 * only the head of a linked queue is in flight at a time. sendMessage puts flagged messages in the
 * queue and dispatches all others straight away. The first queued message is dispatched at once.
 * Later ones wait with status 1 until sendNext or deleteMessage moves the head forward. Every
 * queue change happens under one lock object, and dispatch picks a sender from the body, runs the
 * interceptor, then sends.
 */
package com.nd.android.coresdk.message.messageOrderControl;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IUploadBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.android.coresdk.message.interceptor.MessageInterceptor;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;
import com.nd.android.coresdk.message.messageSender.impl.TransmitMessageSender;

public class MessageSendOrderController {

    /**
     * Head of the queue, which is the message currently dispatched; null when no queued message is
     * pending.
     */
    private OrderedMessage firstMessage;
    private final IMConversationImpl conversation;

    private final Object lock = new Object();

    public MessageSendOrderController(IMConversationImpl conversation) {
        this.conversation = conversation;
    }

    /**
     * When the queue is empty, the new node becomes the head and is dispatched at once, still
     * inside the lock. Otherwise it is set to status 1 and appended at the tail, where
     * OrderedMessage.append drops it if an equal message is already queued.
     */
    private void enqueueMessage(IMMessage message) {
        synchronized (lock) {
            OrderedMessage node = new OrderedMessage(message);
            if (firstMessage == null) {
                firstMessage = node;
                dispatchMessage(firstMessage.getMessage());
            } else {
                IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
                firstMessage.append(node);
            }
        }
    }

    /**
     * A sender already set on a BaseBody is used first. Failing that, bodies that need uploading
     * get a TransmitMessageSender and all others a DefaultMessageSender. Status 1 is set before
     * the interceptor runs, so an intercepted message still shows that status but is never handed
     * to a sender.
     */
    private void dispatchMessage(IMMessage message) {

        IMessageSender sender = null;

        IMessageBody body = message.getBody();
        if (body instanceof BaseBody) {
            sender = ((BaseBody) body).getSender();
        }
        if (sender == null) {
            if (body instanceof IUploadBody) {
                sender = new TransmitMessageSender();
            } else {
                sender = new DefaultMessageSender();

            }
        }

        IMSDKMessageUtils.setStatusAndNotify(1, message, conversation);
        if (MessageInterceptor.intercept(conversation, message) == InterceptStatus.CONTINUE) {
            sender.sendMessage(message, conversation);
        }
    }

    /**
     * Drops the whole queue without dispatching or notifying any of its messages.
     */
    public void clear() {
        synchronized (lock) {
            firstMessage = null;
        }
    }

    /**
     * Removing the head moves the queue forward and dispatches the new head. Removing any other
     * message unlinks it without dispatching. Messages not flagged for in-order sending are
     * ignored, since they never enter the queue.
     */
    public void deleteMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getConfig().isSendInOrder()) {
            synchronized (lock) {
                if (firstMessage == null) {
                    return;
                }
                if (message.equals(firstMessage.getMessage())) {
                    firstMessage = firstMessage.getNext();
                    if (firstMessage != null) {
                        dispatchMessage(firstMessage.getMessage());
                    }
                } else {
                    firstMessage.removeNext(message);
                }
            }
        }
    }

    public void sendMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getConfig().isSendInOrder()) {
            enqueueMessage(message);
        } else {
            dispatchMessage(message);
        }
    }


    /**
     * Called with the message that just finished; the head is moved forward without checking that
     * the argument is the head. If the finished message has status 3, the rest of the queue is
     * renumbered from its time: finished time 1000 gives the following messages 1001, 1002 and so
     * on, so they sort after it. The new head is then dispatched.
     */
    public void sendNext(IMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getConfig().isSendInOrder()) {
            synchronized (lock) {
                if (firstMessage != null) {
                    firstMessage = firstMessage.getNext();
                    if (firstMessage != null) {
                        if (message.getStatus() == 3) {
                            long time = message.getTime();
                            firstMessage.shiftTime(time);
                        }
                        dispatchMessage(firstMessage.getMessage());
                    }
                }
            }
        }
    }
}
