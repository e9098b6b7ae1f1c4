package com.nd.android.smartcan.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Hands out the network clients: one shared default, and one for each URL prefix that a request names. */
public final class NetworkClientManager {
    private static final NetworkClientManager INSTANCE = new NetworkClientManager();

    private final NetworkClientOkImpl defaultClient = new NetworkClientOkImpl();
    private final Map<String, NetworkClientOkImpl> clients = new ConcurrentHashMap<>();

    public static NetworkClientManager instance() {
        return INSTANCE;
    }

    public NetworkClientOkImpl getNetworkClient(HttpExtendInfo info) {
        if (info == null || info.getUrlPrefix() == null) {
            return defaultClient;
        }
        NetworkClientOkImpl client = clients.get(info.getUrlPrefix());
        if (client == null) {
            synchronized (clients) {
                client = clients.get(info.getUrlPrefix());
                if (client == null) {
                    client = new NetworkClientOkImpl();
                    clients.put(info.getUrlPrefix(), client);
                }
            }
        }
        return client;
    }
}
