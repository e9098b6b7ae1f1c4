/*
 * Gives the service loader a fixed one-element list with the class CallInvitedItemProvider,
 * rebuilt on each call.
 */
package com.nd.rtc.biz.activity;

import com.nd.rtc.client.videocall.views.CallInvitedItemProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IInvitedItemProvider implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{CallInvitedItemProvider.class});
    }
}
