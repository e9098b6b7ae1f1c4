package com.nd.smartcan.appfactory.vm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers of the address protocols, by protocol name.
 */
public class ProtocolManager {
    private final Map<String, IResourceProtocol> mProtocols = new ConcurrentHashMap<>();

    public void addProtocol(String name, IResourceProtocol protocol) {
        mProtocols.put(name, protocol);
    }

    /** The handler of that protocol, or null. */
    public IResourceProtocol getProtocol(String name) {
        return name == null ? null : mProtocols.get(name);
    }
}
