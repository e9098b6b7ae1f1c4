package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SearchConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchHistoryMsgResult;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches one conversation's messages on the history service.
 */
public class ServerSearchInConversationRequester extends BaseSearchRequester {

    ServerSearchInConversationRequester(BaseSearchRequester requester) {
        super(requester);
    }

    @Override
    protected ISoughtResult doSearch(String key) throws ProxyException {
        MessageSoughtResultList list = new MessageSoughtResultList();
        SearchHistoryMsgResult result = new SearchConversationMessageDao(mConversationId, key, null, null, limit,
                before).get();
        if (result == null || result.getHistoryMsgs() == null) {
            return list;
        }
        List<SoughtMessage> items = new ArrayList<>();
        for (HistoryMsg msg : result.getHistoryMsgs()) {
            SoughtMessage soughtMessage = new SoughtMessage();
            soughtMessage.setMsg(msg);
            soughtMessage.setConversationId(mConversationId);
            soughtMessage.setFromServer(true);
            items.add(soughtMessage);
        }
        list.setItems(items);
        return list;
    }

    @Override
    public BaseSearchRequester fromServer() {
        return this;
    }
}
