/*
 * A singleton, obtained through Instance.get, that holds one producer-consumer for each message
 * origin: 1 online, 2 offline, 3 complete. It routes database actions to the package that produced
 * their message.
 */
package com.nd.android.coresdk.message.consumer;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.dbAction.interfaceDeclare.IDbAction;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageProcessorFactory implements SingleInstantiatable {
    private final Map<Integer, MessageProducerConsumer> consumers = new ConcurrentHashMap<>();

    public MessageProcessorFactory() {
        ChatLog.d("MessageProcessorFactory", "MessageProcessorFactory:new instance");
        consumers.put(1, new OnlineMessageProducerConsumer());
        consumers.put(2, new OfflineMessageProducerConsumer());
        consumers.put(3, new CompleteMessageProducerConsumer());
    }

    public static MessageProcessorFactory getInstance() {
        return Instance.get(MessageProcessorFactory.class);
    }

    /**
     * Uses the package id that MessagePackage.addMessage stored in the message. A message without
     * that id matches no package, so its action is dropped downstream.
     */
    public void addAction(IMMessage message, IDbAction action) {
        if (message == null) {
            return;
        }
        String key = message.getExtValue(MessagePackage.KEY);
        getConsumer(message.getMessageOrigin()).addAction(action, key);
    }

    /**
     * Destroys every consumer but keeps them in the map.
     */
    public void destroy() {
        ChatLog.d("MessageProcessorFactory", "destroy");
        for (MessageProducerConsumer consumer : consumers.values()) {
            consumer.destroy();
        }
    }

    /**
     * Any origin other than 1, 2 or 3 falls back to the online consumer.
     */
    public MessageProducerConsumer getConsumer(int origin) {
        MessageProducerConsumer consumer = consumers.get(origin);
        if (consumer == null) {
            return consumers.get(1);
        }
        return consumer;
    }
}
