package com.nd.android.coresdk.business.cloudMessage;

import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.sdp.android.proxylayer.ProxyException;
import java.util.List;
import rx.Observable;

public interface CloudMessage extends com.nd.android.coresdk.business.IBusiness {
    Observable<QueryHistoryResult> getAgentHistoryMessages(String agentId, long startMsgId, int count, int queryType);

    Observable<QueryHistoryResult> getHistoryMessages(final long msgId, final int count);

    List<IMessage> searchAgentHistoryMessage(String appId, String agentId, long beforeTime, int to, String from, String keyword) throws ProxyException;

    List<IMessage> searchHistoryMessage(String keyword, long time, int count, String sender, String receiver) throws ProxyException;

    /**
     * A page of a conversation's history from the server: its messages and the range of their ids.
     */
    class QueryHistoryResult {
        public String conversationId;
        public long minMsgId;
        public long maxMsgId;
        public long minTime;
        public List<IMessage> messages;
    }
}
