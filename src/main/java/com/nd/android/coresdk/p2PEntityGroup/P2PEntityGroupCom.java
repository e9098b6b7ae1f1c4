/*
 * Looks up a point-to-point group over HTTP, either by conversation id or by the peer's URI. Both
 * lookups call the group_p2p endpoint under CoreUrlConfig.getCoreUrl() with agent_to_user=true.
 * Both share requestGroup, which keeps only the first group in the response.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

import java.util.List;

@Deprecated
public class P2PEntityGroupCom {

    private static P2PEntityGroup requestGroup(String uri) throws ProxyException {
        // Reads the response as a P2PEntityGroupInfo. A null result or an empty or missing items
        // list yields null instead of an exception, while a ProxyException from the call
        // propagates to the caller.
        P2PEntityGroupInfo p2PEntityGroupInfo = HttpDaoProxyFactory.createProxy().get(uri, null, P2PEntityGroupInfo.class);
        if (p2PEntityGroupInfo == null) {
            return null;
        }

        List<P2PEntityGroup> groups = p2PEntityGroupInfo.getMembers();
        if (groups == null || groups.isEmpty()) {
            return null;
        }

        return groups.get(0);
    }

    /**
     * p2p会话的情况下使用
     */
    public static P2PEntityGroup getP2PEntityGroupByConversation(String conversationId) throws ProxyException {
        String coreUrl = CoreUrlConfig.getCoreUrl();
        String uri = coreUrl + "/group_p2p" + "?convid=" + conversationId + "&agent_to_user=true";

        return requestGroup(uri);
    }


    public static P2PEntityGroup getP2PEntityGroupByUri(String jid) throws ProxyException {
        long startTime = System.currentTimeMillis();
        String coreUrl = CoreUrlConfig.getCoreUrl();
        String uri = coreUrl + "/group_p2p" + "?to_uri=" + jid + "&agent_to_user=true";
        try {
            return requestGroup(uri);
        } finally {
            // Runs in finally, so slow calls are logged even when requestGroup throws. A call
            // taking 1000 ms or more logs a warning with the elapsed time and the URI.
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time >= 1000) {
                LogProxy.w(P2PEntityGroupCom.class.getSimpleName(), "handleRequest end, time=" + time + ", uri=" + uri);
            }
        }
    }

}
