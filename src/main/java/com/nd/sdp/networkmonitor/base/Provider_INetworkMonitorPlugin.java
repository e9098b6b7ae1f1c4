/*
 * Supplies, through IServiceProvider.provide, a fixed list of three plugin classes for the network
 * monitor's service lookup.
 */
package com.nd.sdp.networkmonitor.base;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.rest.RestNetworkMonitorPlugin;
import com.nd.sdp.plutodiagnose.ApmDiagnosePlugin;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_INetworkMonitorPlugin implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        // Arrays.asList returns a fixed-size list backed by the array, so callers can read it but
        // not add or remove classes; the order given is the order returned.
        return Arrays.asList(new Class[]{
                ApmHttpNetworkMonitorPlugin.class,
                ApmDiagnosePlugin.class,
                RestNetworkMonitorPlugin.class
        });
    }
}
