package com.nd.android.coresdk.message.search.history;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches all the user's messages on the history service by a keyword, between two times, a page at a time.
 */
public class SearchMessageDao extends HistoryMsgDao {
    private final Map<String, Object> params = new HashMap<>();

    public SearchMessageDao(String keyword, String beginTime, String endTime, int limit, long offset) {
        params.put("keyword", keyword);
        params.put("begin_time", beginTime);
        params.put("end_time", endTime);
        params.put("$limit", limit);
        params.put("$offset", offset);
    }

    public MessageSoughtResultList get() throws ProxyException {
        return get("/messages/search", params, MessageSoughtResultList.class);
    }
}
