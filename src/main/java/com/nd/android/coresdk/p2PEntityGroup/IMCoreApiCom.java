package com.nd.android.coresdk.p2PEntityGroup;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM core service's conversations (service setting IM_CORE_API): the person-to-person conversation of the user
 * and a contact, made where there is none yet, and a conversation's information.
 */
public final class IMCoreApiCom {

    private IMCoreApiCom() {
    }

    private static IHttpDaoProxy proxy() throws ProxyException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        if (proxy == null) {
            throw new ProxyException("no http proxy");
        }
        return proxy;
    }

    /** The conversation; null where the service can't be reached or refuses. */
    public static P2PConversationInfo createP2pConversation(String contactUri) {
        Map<String, Object> body = new HashMap<>();
        body.put("from_uri", com.nd.android.coresdk.common.IMSDKGlobalVariable.getCurrentUri());
        body.put("to_uri", contactUri);
        try {
            return proxy().post(CoreUrlConfig.getCoreApiUrl() + "/conversations/p2p", body, null, P2PConversationInfo.class);
        } catch (ProxyException e) {
            LogProxy.e("IMCoreApiCom", "createP2pConversation: " + e.getMessage());
            return null;
        }
    }

    /** The conversation's information; null where the service can't be reached or doesn't know it. */
    public static ConversationInfo getConversationInfo(String conversationId) {
        try {
            return getConversationInfoWithException(conversationId);
        } catch (ProxyException e) {
            LogProxy.e("IMCoreApiCom", "getConversationInfo: " + e.getMessage());
            return null;
        }
    }

    /** The conversation's information; the service's refusal (its status code) as the exception. */
    public static ConversationInfo getConversationInfoWithException(String conversationId) throws ProxyException {
        ConversationInfo info = proxy().get(CoreUrlConfig.getCoreApiUrl() + "/conversations/" + conversationId,
                null, ConversationInfo.class);
        if (info != null) {
            info.setRequestConversationId(conversationId);
        }
        return info;
    }
}
