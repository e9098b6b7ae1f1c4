package com.nd.sdp.replugin.host.wrapper.capability;

/**
 * Whether plugins may be downloaded over the cellular network.
 */
public interface ICellularDownloadPref {
    boolean isCellularDownloadable();
}
