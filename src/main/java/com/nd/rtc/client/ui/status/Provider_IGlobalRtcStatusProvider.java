/*
 * Implements the service-loader provider interface by returning a fixed-size list whose single
 * entry is the CallStatusProvider class.
 */
package com.nd.rtc.client.ui.status;

import com.nd.rtc.client.call.status.CallStatusProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 *  RTC状态提供者
 */
public final class Provider_IGlobalRtcStatusProvider implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{
                CallStatusProvider.class
        });
    }

}
