package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The JS-bridge modules that the web container's pages reach, by name; cleared when the container goes. */
public final class JsBridgeManager {
    private static final JsBridgeManager INSTANCE = new JsBridgeManager();
    private final Map<String, IJsModule> mModules = new ConcurrentHashMap<>();

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    public void destroy() {
        mModules.clear();
    }
}
