/*
 * Supplies NDRtcPermission as the single class this IServiceProvider returns to the service
 * loader.
 */
package com.nd.rtc.client.ui.utils;

import com.nd.rtc.biz.utils.NDRtcPermission;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IPermissionInterface implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[] {
                NDRtcPermission.class
        });
    }
}
