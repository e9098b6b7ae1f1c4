package com.nd.brametra.common.sdk.net.plugin;

/**
 * Told of each REST response that the network plugin handles.
 */
public interface NetObserver {

    void sendRestResponse(String uri, int responseCode, String resp);
}
