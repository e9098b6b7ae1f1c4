// Stand-in for the IM transport SDK (com.nd.sdp.im.imcore): a listener of the transport that the IM core SDK implements.
package com.nd.sdp.im.imcore.callback;

import com.nd.sdp.im.imcore.message.IReceivedMessage;
import java.util.List;

public interface OnMessageReceivedListener {
    void onCompleteMessagesReceived(List<IReceivedMessage> receivedMessageList);

    void onOfflineMessagesReceived(List<IReceivedMessage> receivedMessageList, long startInboxId);

    void onOnlineMessageReceived(IReceivedMessage receivedMessage);

    void onQueryMessagesReceived(List<IReceivedMessage> msgList, String convId);

    void onBigConvOfflineMessagesReceived(String cid, int cid1, List<IReceivedMessage> messageList, long startId);

    void onBigConvOnlineMessageReceived(String cid, int cid1, List<IReceivedMessage> messageList);
}
