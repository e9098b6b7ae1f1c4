package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's configurations by session: a dialog that
 * is given only the session id finds the configuration of its exam here.
 */
public final class ExpConfigManager {

    private static final ExpConfigManager sInstance = new ExpConfigManager();

    private final Map<String, ExpCoreConfig> mConfigs = new HashMap<>();
    private final Map<String, StandardResponseContainerConfig> mResponseConfigs = new HashMap<>();
    private final Map<String, StandardAnalyseContainerConfig> mAnalyseConfigs = new HashMap<>();

    private ExpConfigManager() {
    }

    public static ExpConfigManager getInstance() {
        return sInstance;
    }

    public synchronized void setCoreConfig(ExpCoreConfig config) {
        if (config != null) {
            mConfigs.put(config.getSessionId() == null ? "" : config.getSessionId(), config);
        }
    }

    public synchronized ExpCoreConfig getCoreConfig(String sessionId) {
        return mConfigs.get(sessionId == null ? "" : sessionId);
    }

    public synchronized void setResponseConfig(StandardResponseContainerConfig config) {
        mResponseConfigs.put(config.getSessionId() == null ? "" : config.getSessionId(), config);
    }

    public synchronized StandardResponseContainerConfig getResponseConfig(String sessionId) {
        return mResponseConfigs.get(sessionId == null ? "" : sessionId);
    }

    public synchronized void setAnalyseConfig(StandardAnalyseContainerConfig config) {
        mAnalyseConfigs.put(config.getSessionId() == null ? "" : config.getSessionId(), config);
    }

    public synchronized StandardAnalyseContainerConfig getAnalyseConfig(String sessionId) {
        return mAnalyseConfigs.get(sessionId == null ? "" : sessionId);
    }
}
