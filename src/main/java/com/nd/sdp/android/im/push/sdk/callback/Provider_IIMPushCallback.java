/*
 * Supplies a fixed list of three push callback classes to the service loader, with the video-call
 * one first and the default one last.
 */
package com.nd.sdp.android.im.push.sdk.callback;

import com.nd.rtc.client.videocall.push.VideoCallPushCallbackImpl;
import com.nd.sdp.android.im.push.SdpIMPushCallback;
import com.nd.sdp.android.im.push.callback.DefaultIMPushCallback;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IIMPushCallback implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(VideoCallPushCallbackImpl.class, SdpIMPushCallback.class, DefaultIMPushCallback.class);
    }
}
