/*
 * Registry that maps a conversation type to an ordered list of receivers and routes incoming
 * messages through it. The constructor seeds type 0 with P2PMessageReceiver, then appends
 * receivers declared in metadata and then those found by the service loader. receiveMessage hands
 * a message to the first receiver in its type's list that accepts it.
 */
package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiverFactory extends AbstractFactory<Integer, List<IMessageReceiver>> implements SingleInstantiatable {

    /**
     * Lists only grow by appending, so P2PMessageReceiver stays first for type 0 and wins over any
     * later receiver of that type that also accepts a message. Metadata receivers are registered
     * before service-loaded ones, so they are tried earlier.
     */
    private MessageReceiverFactory() {
        // NOTE: 不可覆盖P2PMessageReceiver
        List<IMessageReceiver> initList = new ArrayList<>();
        initList.add(new P2PMessageReceiver());
        mMap.put(0, initList);

        List<IMessageReceiver> tmp = MetaDataUtils.initFromMetaData("MessageReceiver", IMessageReceiver.class);
        for (IMessageReceiver receiver : tmp) {
            if (receiver != null) {
                registerMessageReceiver(receiver.getConversationType(), receiver);
            }
        }

        Iterable<IMessageReceiver> list = ServiceLoaderUtils.getFromServiceLoader(IMessageReceiver.class);
        for (IMessageReceiver iMessageReceiver : list) {
            registerMessageReceiver(iMessageReceiver.getConversationType(), iMessageReceiver);
        }
    }

    /**
     * At most one receiver handles a message, because the loop stops at the first one whose
     * isValid returns true. A type with no list, or an empty list, drops the message without any
     * notice.
     */
    public void receiveMessage(IMMessage message) {
        if (message == null) {
            return;
        }
        List<IMessageReceiver> receivers = mMap.get(message.getConversationType());
        if (ArrayUtils.isEmpty(receivers)) {
            return;
        }
        for (IMessageReceiver receiver : receivers) {
            if (receiver.isValid(message)) {
                receiver.onReceiveMessage(message);
                break;
            }
        }
    }

    /**
     * The list key is the conversationType argument, while the log shows the receiver's own type;
     * the constructor passes the same value for both. Entries are not checked for duplicates, so
     * registering one receiver twice lists it twice.
     */
    public void registerMessageReceiver(int conversationType, IMessageReceiver receiver) {
        if (receiver == null) {
            return;
        }
        ChatLog.d("MessageReceiverFactory", "registerMessageReceiver: " + receiver.getConversationType() + "," + receiver);
        List<IMessageReceiver> list = mMap.get(conversationType);
        if (list == null) {
            list = new ArrayList<>();
            list.add(receiver);
            mMap.put(conversationType, list);
        } else {
            list.add(receiver);
        }
    }

}
