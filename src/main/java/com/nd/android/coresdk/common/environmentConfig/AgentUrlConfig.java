package com.nd.android.coresdk.common.environmentConfig;

/**
 * The agent (public account) service's address and the content service of agents' avatars.
 */
public final class AgentUrlConfig {

    private AgentUrlConfig() {
    }

    public static String getAgentUrl() {
        return IMConfigManager.getConfig("AGENT_URL");
    }

    public static String getAvatarService() {
        return IMConfigManager.getConfig("AGENT_AVATAR_SERVICE");
    }
}
