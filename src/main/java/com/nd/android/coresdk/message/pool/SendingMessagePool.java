/*
 * Holds messages that are still being sent, under two keys: the local message ID in the inherited
 * map, and the message sequence number in a second map. replace registers a message under both
 * keys. changeSendStatus looks the message up by local ID, saves it and notifies the new status
 * through IMSDKMessageUtils, then drops it from both maps, so a pooled entry is finalized at most
 * once. getSeq finds a pending message by its sequence number, and clear empties both maps.
 */
package com.nd.android.coresdk.message.pool;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.imcore.IMCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 正在发送的消息池。
 */
public class SendingMessagePool extends AbstractFactory<String, IMMessage> implements Clearable {
    /**
     * Entries are added only by replace and removed by removeMessage and clear, which keeps this
     * map in step with the inherited one.
     */
    private final Map<Long, IMMessage> messageSeqMap = new ConcurrentHashMap<>(); //以消息序号索引的发送中消息
    private final Object lock = new Object();

    private SendingMessagePool() {
    }

    /**
     * The sequence entry is removed using the message's current sequence number, so it must be the
     * same number replace used when it stored the message.
     */
    private void removeMessage(IMMessage message) {
        remove(message.getLocalMsgID());
        messageSeqMap.remove(message.getMsgSeq());
    }

    public static SendingMessagePool getInstance() {
        return Instance.get(SendingMessagePool.class);
    }


    /**
     * 更改发送消息到状态
     */
    public void changeSendStatus(IMMessage message, IMConversationImpl conversation, int status) {
        if (message == null) {
            return;
        }
        String key = message.getLocalMsgID();
        if (key == null) {
            return;
        }
        // 3: 发送成功
        if (status == 3) {
            // The success path runs under the lock, so two success calls for the same local ID
            // cannot both find the cached entry; the second one sees null and only logs.
            synchronized (lock) {
                IMMessage cacheMessage = mMap.get(key);
                if (cacheMessage == null) {
                    ChatLog.d("SendingMessagePool", "notifySuccess: message has already been notified");
                    return;
                }

                // The ID and time are copied from the incoming message onto the pooled instance,
                // because the pooled instance is the one that gets saved, notified and marked
                // read.
                cacheMessage.setMsgId(message.getMsgId());
                cacheMessage.setTime(message.getTime());

                IMSDKMessageUtils.saveAndNotify(cacheMessage, conversation, status);
                removeMessage(cacheMessage);

                // Only messages flagged for database storage are marked read.
                if (cacheMessage.isSaveDb()) {
                    IMCore
                            .instance
                            .getMessageService()
                            .markMessageRead(cacheMessage);
                }
            }
        } else {
            // Other statuses take no lock; if the entry is already gone, the call does nothing.
            IMMessage cacheMessage = mMap.get(key);
            if (cacheMessage == null) {
                return;
            }

            IMSDKMessageUtils.saveAndNotify(cacheMessage, conversation, status);
            removeMessage(cacheMessage);
        }

    }

    @Override
    public void clear() {
        super.clear();
        messageSeqMap.clear();
    }


    public IMMessage getSeq(long seq) {
        ChatLog.d("SendingMessagePool", "getSeq: current size:" + messageSeqMap.size());
        return this.messageSeqMap.get(seq);
    }

    @Override
    public boolean replace(String key, IMMessage value) {
        boolean exist = super.replace(key, value);
        long seq = value.getMsgSeq();
        // A sequence number of 0 is never indexed, so getSeq(0) always returns null.
        if (seq != 0) {
            messageSeqMap.put(seq, value);
        }
        return exist;
    }
}
