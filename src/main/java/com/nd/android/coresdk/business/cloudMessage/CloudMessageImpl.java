/*
 * Fetches and searches server-side history messages for one conversation and turns each HistoryMsg
 * into an IMessage through getMessageInterfaces, using the conversation id and the entity group
 * value read when the object is built. The two Observable methods differ: the agent variant calls
 * a DAO inside the subscription and maps its result into a QueryHistoryResult with the min and max
 * ids, while getHistoryMessages sends a request through IMCore's query service and then waits on
 * the shared CloudMessagePublishSubject for the first result whose conversation id matches. The
 * two search methods make blocking DAO calls and let ProxyException reach the caller.
 */
package com.nd.android.coresdk.business.cloudMessage;

import android.text.TextUtils;

import com.nd.android.coresdk.business.AbstractConversationBusiness;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.search.history.GetAgentHistoryMsgDao;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.coresdk.message.search.history.IHistoryMsgResult;
import com.nd.android.coresdk.message.search.history.SearchAgentConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchConversationMessageDao;
import com.nd.android.coresdk.message.search.history.SearchHistoryMsgResult;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CloudMessageImpl extends AbstractConversationBusiness implements CloudMessage {
    /**
     * Read once in the constructor, then passed both to message translation and to the history
     * request, so both use the same group value.
     */
    private int mEntityGroupValue;

    private CloudMessageImpl(IIMConversation conv) {
        super(conv);
        // The cast needs conv to be an IMConversationImpl; any other IIMConversation throws
        // ClassCastException here.
        mEntityGroupValue = ((IMConversationImpl) conv).getBean().getEntityGroupValue();
    }

    /**
     * Returns null, not an empty list, when the result has no history messages. Entries that
     * translateHistoryMsg turns into null are dropped, so a non-empty input can still give an
     * empty list.
     */
    private List<IMessage> getMessageInterfaces(IHistoryMsgResult msgResult) {
        List<HistoryMsg> msgList = msgResult.getHistoryMsgs();
        if (msgList == null || msgList.isEmpty()) {
            return null;
        }
        List<IMessage> msgIntfList = new ArrayList<>();
        for (HistoryMsg msg : msgList) {
            IMMessage intf = IMSDKMessageUtils.translateHistoryMsg(msg, getConversationId(), mEntityGroupValue);
            if (intf != null) {
                msgIntfList.add(intf);
            }
        }
        return msgIntfList;
    }

    @Override
    public Observable<QueryHistoryResult> getAgentHistoryMessages(final String agentId, final long startMsgId,
                                                                  final int count, final int queryType) {

        // An empty agentId emits a single null. The map turns that null into a null
        // QueryHistoryResult. A ProxyException is passed to onError.
        return Observable.create(new Observable.OnSubscribe<SearchHistoryMsgResult>() {
            @Override
            public void call(Subscriber<? super SearchHistoryMsgResult> subscriber) {
                if (TextUtils.isEmpty(agentId)) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                // The DAO call blocks on the subscribing thread, because no scheduler is applied
                // here; the caller must add subscribeOn to keep it off the main thread.
                SearchHistoryMsgResult result = null;
                try {
                    result = new GetAgentHistoryMsgDao().get(agentId, startMsgId, count, queryType);
                } catch (ProxyException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).map(new Func1<SearchHistoryMsgResult, QueryHistoryResult>() {
            @Override
            public QueryHistoryResult call(SearchHistoryMsgResult searchHistoryMsgResult) {

                if (searchHistoryMsgResult == null) {
                    return null;
                }

                // A non-null list can still be empty if every entry failed translation; the loop
                // below then leaves the sentinels in place, so maxMsgId stays Long.MIN_VALUE and
                // minMsgId stays Long.MAX_VALUE.
                List<IMessage> list = getMessageInterfaces(searchHistoryMsgResult);
                if (list == null) {
                    return null;
                }

                long maxMsgId = Long.MIN_VALUE;
                long minMsgId = Long.MAX_VALUE;

                // For messages with ids 5, 9 and 7 this gives minMsgId 5 and maxMsgId 9.
                for (IMessage msg : list) {
                    maxMsgId = Math.max(maxMsgId, msg.getMsgId());
                    minMsgId = Math.min(minMsgId, msg.getMsgId());
                }

                QueryHistoryResult result = new QueryHistoryResult();
                result.maxMsgId = maxMsgId;
                result.minMsgId = minMsgId;
                result.conversationId = CloudMessageImpl.this.getConversationId();
                result.messages = list;
                return result;
            }
        });
    }

    @Override
    public Observable<QueryHistoryResult> getHistoryMessages(final long msgId, final int count) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // An empty conversation id completes without emitting, so flatMap never subscribes
                // to the subject and the caller gets an empty, completed stream.
                if (TextUtils.isEmpty(getConversationId())) {
                    subscriber.onCompleted();
                    return;
                }
                Logger.d("getHistoryMessages", "getHistoryMessages:" + msgId);
                // This null Void item only exists to trigger the flatMap that subscribes to the
                // shared subject, before the request goes out, so that a quick answer is not missed.
                subscriber.onNext(null);
                // The answer does not come back from this call; it arrives later as a
                // QueryHistoryResult pushed through
                // CloudMessagePublishSubject.onGetHistoryMessageResult.
                IMCore.instance.getQueryService()
                        .getConvHistoryMessage(getConversationId(), msgId, count, mEntityGroupValue);
                // Completing the source does not end the stream, because flatMap stays open while
                // the inner subject observable is live; only take(1) below ends it.
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Void, Observable<QueryHistoryResult>>() {
            @Override
            public Observable<QueryHistoryResult> call(Void aVoid) {
                return CloudMessagePublishSubject.INSTANCE.getQueryObservable();
            }
        }).filter(new Func1<QueryHistoryResult, Boolean>() {
            @Override
            public Boolean call(QueryHistoryResult queryHistoryResult) {

                if (queryHistoryResult == null) {
                    return false;
                }

                boolean valid = getConversationId().equals(queryHistoryResult.conversationId);
                if (!valid) {
                    Logger.d("getHistoryMessages", "inValid result:" +
                            queryHistoryResult.conversationId + ",current:" + getConversationId());
                }
                return valid;
            }
        }).take(1);
    }

    @Override
    public List<IMessage> searchAgentHistoryMessage(String appId, String agentId, long beforeTime,
                                                    int to, String from, String keyword) throws ProxyException {
        // Any empty string argument returns null with no request sent; to and beforeTime are not
        // checked.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(agentId) || TextUtils.isEmpty(agentId) || TextUtils
                .isEmpty(from) || TextUtils.isEmpty(keyword)) {
            return null;
        }

        // A ProxyException from the DAO propagates to the caller here.
        return getMessageInterfaces((SearchHistoryMsgResult)
                new SearchAgentConversationMessageDao(appId, agentId, from, keyword, to, beforeTime).get());
    }

    @Override
    public List<IMessage> searchHistoryMessage(String keyword, long time, int count, String sender, String
            receiver) throws ProxyException {
        if (TextUtils.isEmpty(getConversationId()) || TextUtils.isEmpty(keyword) || TextUtils
                .isEmpty(sender) || TextUtils.isEmpty(receiver)) {
            return null;
        }
        // Blocks until the DAO answers; a ProxyException reaches the caller, and a null result
        // gives null.
        SearchHistoryMsgResult result_SDK = new SearchConversationMessageDao
                (getConversationId(), keyword, sender, receiver, count, time).get();
        if (result_SDK == null) {
            return null;
        }

        return getMessageInterfaces(result_SDK);
    }
}
