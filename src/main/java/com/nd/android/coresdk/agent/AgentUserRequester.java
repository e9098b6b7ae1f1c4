package com.nd.android.coresdk.agent;

import com.nd.android.coresdk.common.SimpleRequester;
import com.nd.sdp.android.proxylayer.ProxyException;

/**
 * Asks the agent service for an agent user, and keeps what it answers with the time and language of the answer.
 */
class AgentUserRequester extends SimpleRequester<String, AgentUser> {

    @Override
    protected AgentUser request(String uri) {
        try {
            AgentUser agentUser = AgentUserCom.getAgentUser(uri);
            if (agentUser != null) {
                agentUser.setLocalUpdateTime(System.currentTimeMillis());
                agentUser.setLocale(AgentUserManager.getLocaleLanguage());
                AgentUserManager.addAgentUser(uri, agentUser);
            }
            return agentUser;
        } catch (ProxyException e) {
            return null;
        }
    }

    @Override
    protected void doOnNext(AgentUser agentUser) {
    }

    @Override
    protected boolean filterRequest(String uri) {
        return super.filterRequest(uri);
    }
}
