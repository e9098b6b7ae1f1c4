package com.nd.android.coresdk.message.search.history;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches the messages between a user and an app's agent on the history service by a keyword.
 */
public class SearchAgentConversationMessageDao extends HistoryMsgDao {
    private final Map<String, Object> params = new HashMap<>();

    public SearchAgentConversationMessageDao(String appId, String agentId, String from, String keyword, int to,
                                             long beforeTime) {
        params.put("app_id", appId);
        params.put("agent_id", agentId);
        params.put("from", from);
        params.put("keyword", keyword);
        params.put("to", to);
        params.put("before", beforeTime);
    }

    public IHistoryMsgResult get() throws ProxyException {
        return get("/agents/messages/search", params, SearchHistoryMsgResult.class);
    }
}
