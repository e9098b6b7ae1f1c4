/*
 * Registers ScreenCastImpl with the service loader: provide returns a one-element list naming that
 * class as the implementation to load.
 */
package com.nd.rtc.client.ui.views.classroom;

import com.nd.rtc.client.ui.views.classroom.adapter.ScreenCastImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IScreenCast implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(ScreenCastImpl.class);
    }
}
