/*
 * Builds agent avatar paths and fetches one agent user's record from the agent service over HTTP
 * through the proxy layer.
 */
package com.nd.android.coresdk.agent;

import com.nd.android.coresdk.common.environmentConfig.AgentUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

public class AgentUserCom {


    /**
     * For uid u1 this yields /<avatar service>/agent_user_avatar/u1.jpg, with the service segment
     * taken from AgentUrlConfig.
     */
    public static String getAgentAvatarPath(String uid) {
        return String.format("/%s/agent_user_avatar/%s.jpg", AgentUrlConfig.getAvatarService(), uid);
    }

    /**
     * 从服务端获取客服用户信息
     *
     * @param userUri 用户URI
     * @return 客服用户信息
     */
    public static AgentUser getAgentUser(String userUri) throws ProxyException {
        // userUri is appended as given; the JSON reply is mapped onto AgentUser, which ignores
        // unknown fields.
        String url = AgentUrlConfig.getAgentUrl() + "/agents/users/" + userUri;
        return HttpDaoProxyFactory.createProxy().get(url, null, AgentUser.class);
    }
}
