/*
 * A Dagger factory that builds a new NDPluginDownloadService on each get call. It reads the
 * Context from the supplied provider at that moment.
 */
package com.nd.sdp.replugin.host.wrapper.internal.download;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NDPluginDownloadService_Factory implements Factory<NDPluginDownloadService> {
    private final Provider<Context> contextProvider;

    public NDPluginDownloadService_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NDPluginDownloadService get() {
        // Each call runs the service constructor, which sets up the engine and registers the new
        // service as a global listener.
        return new NDPluginDownloadService(contextProvider.get());
    }

    public static Factory<NDPluginDownloadService> create(Provider<Context> contextProvider) {
        return new NDPluginDownloadService_Factory(contextProvider);
    }
}
