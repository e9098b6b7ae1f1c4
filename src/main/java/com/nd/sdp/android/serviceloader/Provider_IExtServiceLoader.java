/*
 * Supplies, through IServiceProvider.provide, a fixed-size one-element collection whose only entry
 * is the ExtServiceLoader class, built fresh by Arrays.asList on each call.
 */
package com.nd.sdp.android.serviceloader;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.replugin.host.wrapper.capability.ExtServiceLoader;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IExtServiceLoader implements IServiceProvider{
	@Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{
                ExtServiceLoader.class
        });
    }
}
