package com.nd.rtc.biz;

import com.nd.rtc.client.videocall.VideoCallComponentImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * The components' lifecycles that ConferenceComponent runs (through the service loader): the video call's.
 */
public final class Provider_IComponentLifecycle implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                VideoCallComponentImpl.class
        );
    }
}
