/*
 * Resolves conversation ids whose messages arrived without a known local conversation. request
 * looks up conversation info for an id through IMCoreApiCom, and doOnNext applies that result: it
 * finds or creates the local conversation for the member, saves it, and releases the messages
 * parked in UnknownMessagePool under the requested id. request returns an object carrying the
 * requested id even on failure, so a failed lookup reaches doOnNext with an empty member or
 * convid, and the pooled messages are abandoned.
 */
package com.nd.android.coresdk.contact;

import android.text.TextUtils;

import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.SimpleRequester;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.db.ConversationDbOperator;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.smartcan.commons.util.logger.Logger;

public class UnknownContactProcessor extends SimpleRequester<String, ConversationInfo> implements Clearable {

    @Override
    public void doOnNext(ConversationInfo t) {
        // A null result is ignored, and the pool is left as it is.
        if (t == null) {
            return;
        }
        // The placeholder that request returns on failure ends here, and the messages pooled for
        // the requested id are dropped.
        if (TextUtils.isEmpty(t.getMember()) || TextUtils.isEmpty(t.getConvid())) {
            UnknownMessagePool.getInstance().abandonMessage(t.getRequestConversationId(), false);
            return;
        }

        String requestConversationId = t.getRequestConversationId();
        String requestContactId = t.getMember();
        ConversationManager conversationManager = Instance.get(ConversationManager.class);
        // Looks up an existing conversation by contact id, with type 0, which is also the type
        // used when creating one below.
        IMConversationImpl unknownImConversation = (IMConversationImpl) conversationManager.getConversationByUri(requestContactId, 0);
        String realConversationId = t.getConvid();

        if (unknownImConversation == null) {
            unknownImConversation = (IMConversationImpl) conversationManager.createConversation(realConversationId, requestContactId, 0);
        } else {
            String convId = unknownImConversation.getConversationId();
            // An existing P2P conversation whose stored id differs from the real one is told the
            // real id. Other conversation kinds keep their id.
            if (unknownImConversation instanceof IMConversationImpl_P2P && !realConversationId.equals(convId)) {
                IMConversationImpl_P2P p2p = (IMConversationImpl_P2P) unknownImConversation;
                p2p.notifyGetConversationIdResult(realConversationId);
            }
        }

        if (unknownImConversation != null) {
            // A numeric gid becomes its decimal string, for example 123 becomes "123".
            unknownImConversation.setEntityGroupId(t.getGid() + "");
            ConversationDbOperator.saveOrUpdateConversation(unknownImConversation);
            // If the requested id was 7 and the real id is 9, the messages pooled under 7 are
            // processed against 9. When the two match, they are processed in place.
            if (!requestConversationId.equals(realConversationId)) {
                Instance.get(UnknownMessagePool.class).processMessage(requestConversationId, realConversationId);
            } else {
                Instance.get(UnknownMessagePool.class).processMessage(requestConversationId);
            }
        } else {
            // createConversation gave no conversation, so the pooled messages are abandoned, as in
            // the empty-result case.
            UnknownMessagePool.getInstance().abandonMessage(t.getRequestConversationId(), false);
        }
    }

    @Override
    public ConversationInfo request(String s) {
        Logger.d(TAG, "request: " + s);
        // Placeholder holding only the requested id; every failure path below returns it.
        ConversationInfo conversationInfo = new ConversationInfo();
        conversationInfo.setRequestConversationId(s);
        ConversationInfo info = IMCoreApiCom.getConversationInfo(s);

        if (info == null) {
            LogProxy.e(TAG, "getP2PConversation：get entity group fail by conversation id:" + s);
            return conversationInfo;
        }

        if (TextUtils.isEmpty(info.getMember()) || TextUtils.isEmpty(info.getConvid())) {
            LogProxy.e(TAG, "getP2PConversation：get entity group fail by conversation id:" + s + "," + info);
            return conversationInfo;
        }

        String mSelfUserId = info.getMember();
        // An agent member whose agent record cannot be loaded synchronously is handled as a failed
        // lookup.
        if (IMSDKMessageUtils.isAgentUser(mSelfUserId) && AgentUserManager.getAgentUserSync(mSelfUserId) == null) {
            return conversationInfo;
        }

        // Stamps the requested id onto the fetched info so doOnNext can find the messages pooled
        // under it.
        info.setRequestConversationId(s);
        return info;
    }
}
