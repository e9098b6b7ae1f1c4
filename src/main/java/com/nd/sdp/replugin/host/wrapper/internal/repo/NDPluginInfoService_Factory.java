/*
 * Dagger factory that builds NDPluginInfoService from a Context provider. Each get call makes a
 * new service, so the constructor's DBFlow setup and binder registration run again every time.
 */
package com.nd.sdp.replugin.host.wrapper.internal.repo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NDPluginInfoService_Factory implements Factory<NDPluginInfoService>
{

    private final Provider<Context> contextProvider;

    public NDPluginInfoService_Factory(Provider<Context> contextProvider)
    {
        this.contextProvider = contextProvider;
    }

    @Override
    public NDPluginInfoService get()
    {
        return new NDPluginInfoService(contextProvider.get());
    }

    public static Factory<NDPluginInfoService> create(Provider<Context> contextProvider)
    {
        return new NDPluginInfoService_Factory(contextProvider);
    }
}
