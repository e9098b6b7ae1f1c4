package com.nd.brametra.common.sdk.net.plugin;

/**
 * The observers of the network plugin.
 */
public interface NetObservable {

    void registerObserver(NetObserver observer);

    void unregisterObserver(NetObserver observer);

    void notifyObservers(String uri, int responseCode, String resp);

    boolean hashObservers();
}
