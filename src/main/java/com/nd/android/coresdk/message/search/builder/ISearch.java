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

public interface ISearch<BaseSearchRequester, IMessageSoughtFilter> {
    BaseSearchRequester before(long time);

    BaseSearchRequester filter(IMessageSoughtFilter filter);

    BaseSearchRequester fromServer();

    BaseSearchRequester inConversation(String conversationId);

    BaseSearchRequester limit(int limit);

    BaseSearchRequester offset(long offset);
}
