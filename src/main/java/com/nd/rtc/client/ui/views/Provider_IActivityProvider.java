/*
 * Lists ActivityProviderTabletImpl as the only implementation class this service-loader provider
 * returns.
 */
package com.nd.rtc.client.ui.views;

import com.nd.rtc.client.ui.tablet.ActivityProviderTabletImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IActivityProvider implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                ActivityProviderTabletImpl.class
        );
    }
}
