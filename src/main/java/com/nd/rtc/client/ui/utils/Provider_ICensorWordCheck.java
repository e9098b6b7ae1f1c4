/*
 * Supplies NDRtcCensorWordCheck as the single class this IServiceProvider returns to the service
 * loader.
 */
package com.nd.rtc.client.ui.utils;

import com.nd.rtc.biz.utils.NDRtcCensorWordCheck;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_ICensorWordCheck implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[] {
                NDRtcCensorWordCheck.class
        });
    }
}
