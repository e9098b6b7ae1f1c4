/*
 * Searches the local database within one conversation. doSearch returns an empty result unless the
 * conversation exists and has a positive last-message time. Otherwise it runs one query with the
 * key, before time, limit and offset, and stamps each row with the conversation's chatter URI and
 * entity group. fromServer switches to the server search for the same conversation.
 */
package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;

import java.util.List;

public class LocalSearchInConversationRequester extends BaseSearchRequester {
    LocalSearchInConversationRequester(BaseSearchRequester requester) {
        super(requester);
    }

    @Override
    protected ISoughtResult doSearch(String key) {
        MessageSoughtResultList list = new MessageSoughtResultList();
        IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(mConversationId);
        // A conversation whose last-message time is zero or less is treated as having nothing to
        // search.
        if (null != conversation && conversation.getLastMsgTime() > 0) {
            // This is a single query with no paging loop and no filter step, so fewer than limit
            // rows may come back.
            List<SoughtMessage> soughtMessages = MessageSearchDb.searchConversationMessageByKey(mConversationId, key, before, limit, offset);
            for (SoughtMessage message : soughtMessages) {
                message.setChatterUri(conversation.getChatterURI());
                message.setEntityGroupValue(conversation.getEntityGroupTypeValue());
            }
            list.setItems(soughtMessages);
        }
        return list;
    }

    @Override
    public BaseSearchRequester fromServer() {
        return new ServerSearchInConversationRequester(this);
    }
}
