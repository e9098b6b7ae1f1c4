/*
 * Searches messages on the server through SearchMessageDao, using the key, a time window from
 * epoch 0 to the before time, the limit and the offset. Each returned message's entity group value
 * is set according to whether it has a chatter URI. inConversation switches to the server search
 * scoped to one conversation.
 */
package com.nd.android.coresdk.message.search.builder;

import android.text.TextUtils;

import com.nd.android.coresdk.message.search.history.MessageSoughtResultList;
import com.nd.android.coresdk.message.search.history.SearchMessageDao;
import com.nd.android.coresdk.message.search.history.SoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;

public class ServerSearchRequester extends BaseSearchRequester {
    ServerSearchRequester(BaseSearchRequester requester) {
        super(requester);
    }

    @Override
    protected ISoughtResult doSearch(String key) throws ProxyException {
        MessageSoughtResultList finalList = new MessageSoughtResultList();
        String beginTime = formatTime(0);
        // A before value of zero or less means now. The value is written back to the field, so
        // later searches on this requester reuse that same end time.
        if (before <= 0) {
            before = System.currentTimeMillis();
        }
        String endTime = formatTime(before);
        SearchMessageDao messageDao = new SearchMessageDao(key, beginTime, endTime, limit, offset);
        finalList = messageDao.get();
        // A null from the DAO becomes an empty result.
        if (finalList == null) {
            return new MessageSoughtResultList();
        }
        for (ISoughtMessage message : finalList.getSearchedMessageList()) {
            if (TextUtils.isEmpty(message.getChatterUri())) { //没有chatterUri的设为 1
                ((SoughtMessage)message).setEntityGroupValue(1);
            } else {
                ((SoughtMessage)message).setEntityGroupValue(0);//有chatterUri的设为 0
            }
        }
        return finalList;
    }


    @Override
    public BaseSearchRequester inConversation(String conversationId) {
        this.mConversationId = conversationId;
        return new ServerSearchInConversationRequester(this);
    }


}
