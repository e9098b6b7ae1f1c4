/*
 * Supplies the service loader with a one-element collection naming PluginServiceFetcher as the
 * class it provides, building a new fixed-size list on each call.
 */
package com.nd.sdp.android.plugin.capability;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.replugin.host.wrapper.capability.PluginServiceFetcher;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IServiceFetcher implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                PluginServiceFetcher.class
                );
    }

}
