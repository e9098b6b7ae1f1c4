package com.nd.android.coresdk.message.search.history;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches a conversation's messages on the history service by a keyword, before a time.
 */
public class SearchConversationMessageDao extends HistoryMsgDao {
    private final String conversationId;
    private final Map<String, Object> params = new HashMap<>();

    public SearchConversationMessageDao(String conversationId, String keyword, String sender, String receiver, int count,
                                        long time) {
        this.conversationId = conversationId;
        params.put("keyword", keyword);
        if (sender != null) {
            params.put("sender", sender);
        }
        if (receiver != null) {
            params.put("receiver", receiver);
        }
        params.put("$limit", count);
        params.put("before", time);
    }

    public SearchHistoryMsgResult get() throws ProxyException {
        return get("/conversations/" + conversationId + "/messages/search", params, SearchHistoryMsgResult.class);
    }
}
