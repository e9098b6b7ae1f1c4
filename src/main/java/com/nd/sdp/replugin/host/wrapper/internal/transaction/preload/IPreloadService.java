package com.nd.sdp.replugin.host.wrapper.internal.transaction.preload;

/**
 * Downloads in the background the plugins that are to be preloaded.
 */
public interface IPreloadService {
    void preload();
}
