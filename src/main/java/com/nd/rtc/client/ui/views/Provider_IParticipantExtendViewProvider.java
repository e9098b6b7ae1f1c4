/*
 * Lists CallExtendViewProvider as the only implementation class this service-loader provider
 * returns, for the participant extend-view service.
 */
package com.nd.rtc.client.ui.views;

import com.nd.rtc.client.call.views.extend.CallExtendViewProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IParticipantExtendViewProvider implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                CallExtendViewProvider.class
        );
    }
}
