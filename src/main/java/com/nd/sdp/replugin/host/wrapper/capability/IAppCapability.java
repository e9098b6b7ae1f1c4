package com.nd.sdp.replugin.host.wrapper.capability;

/**
 * What the app can do right now for a plugin download: storage permissions and the network.
 */
public interface IAppCapability {
    boolean lacksDownloadPermissions();

    boolean isWifiConnected();

    boolean isNetworkConnected();
}
