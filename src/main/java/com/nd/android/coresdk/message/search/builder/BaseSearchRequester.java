/*
 * A fluent search request over stored messages. limit, offset, before and filter record a setting
 * and return the same object, while fromServer and inConversation return requesters of other
 * subclasses built with the copy constructor. doSearch here pages through MessageSearchDb results
 * across all conversations and attaches the chatter URI and entity group of each message's
 * conversation. It stops once limit results have been kept or the database returns no more rows.
 */
package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;
import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.utils.string.ISO8601Format;

import java.util.Date;
import java.util.List;

public class BaseSearchRequester implements ISearch<BaseSearchRequester, IMessageSoughtFilter> {
    protected String mConversationId;
    /**
     * Searches return up to 100 results unless limit is called.
     */
    int limit = 100;
    long offset;
    long before;
    private IMessageSoughtFilter messageFilter;


    BaseSearchRequester() {

    }

    /**
     * Formats epoch milliseconds as an ISO 8601 string in GMT.
     */
    String formatTime(long time) {
        return ISO8601Format.formatDateTimeGMT(new Date(time));
    }

    protected ISoughtResult doSearch(String key) throws ProxyException {


        MessageSoughtResultList finalList = new MessageSoughtResultList();

        List<SoughtMessage> resultList = finalList.getItems();

        // Each round asks for limit rows, starting at the caller's offset plus the number of rows
        // already consumed, so rows that were examined are not fetched again. For example, with
        // offset 10 and 100 rows consumed, the next query starts at 110.
        while (resultList.size() < limit) {
            List<SoughtMessage> list = MessageSearchDb.searchMessageByKey(key, before, limit, offset + finalList.getOffset());
            if (list.size() == 0) {
                return finalList;
            }

            for (SoughtMessage msg : list) {
                // The count grows for every row, kept or skipped, so the returned offset marks
                // where the next page begins.
                finalList.setOffset(finalList.getOffset() + 1);

                String conversation_id = msg.getConversationId();
                IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(conversation_id);
                // Rows whose conversation is not found are skipped but still counted in the
                // offset. With a filter set, only rows passing it are kept; with no filter, every
                // row is kept.
                if (conversation != null) {
                    msg.setChatterUri(conversation.getChatterURI());
                    msg.setEntityGroupValue(conversation.getEntityGroupTypeValue());
                    if (null == messageFilter || messageFilter.isValid(msg)) {
                        resultList.add(msg);
                    }

                    // Stops in the middle of a batch once limit is reached, so later rows in that
                    // batch are not counted in the offset.
                    if (resultList.size() == limit) {
                        return finalList;
                    }
                }

            }
        }

        return finalList;
    }

    @Override
    public BaseSearchRequester before(long time) {
        this.before = time;
        return this;
    }

    @Override
    public BaseSearchRequester filter(IMessageSoughtFilter filter) {
        this.messageFilter = filter;
        return this;
    }

    @Override
    public BaseSearchRequester fromServer() {
        // Returns a new requester and leaves this one unchanged.
        return new ServerSearchRequester(this);
    }


    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        this.mConversationId = conversationId;
        // Stores the ID on this object too, so the new requester built by the copy constructor
        // picks it up.
        return new LocalSearchInConversationRequester(this);
    }


    @Override
    public BaseSearchRequester limit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public BaseSearchRequester offset(long offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Copies the conversation ID, limit, offset and before time from the given requester.
     */
    BaseSearchRequester(BaseSearchRequester requester) {
        this.mConversationId = requester.mConversationId;
        this.limit = requester.limit;
        this.offset = requester.offset;
        this.before = requester.before;
    }
}
