package com.nd.android.coresdk.message.search.history;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the history of the user's messages with an agent, from a message id.
 */
public class GetAgentHistoryMsgDao extends HistoryMsgDao {

    public SearchHistoryMsgResult get(String agentId, long startMsgId, int count, int queryType) throws ProxyException {
        Map<String, Object> params = new HashMap<>();
        params.put("start_msg_id", startMsgId);
        params.put("$limit", count);
        params.put("type", queryType);
        return get("/agents/" + agentId + "/messages", params, SearchHistoryMsgResult.class);
    }
}
