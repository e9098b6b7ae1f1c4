/* Stand-in for the RTC SDK's audio routing controller, which the first commit lacks: routing the call's sound between
   earpiece, speaker, headset and Bluetooth drives the audio device and is not rebuilt; this keeps whether it monitors and
   which default it was given, and reports no route change. */
package com.nd.rtc.client.internal;

import android.content.Context;

import com.nd.rtc.client.IAudioRoutingController;

public class AudioRoutingController implements IAudioRoutingController {
    private final AudioRoutingListener listener;
    private boolean monitoring;
    private boolean defaultToSpeaker;

    public AudioRoutingController(Context context, AudioRoutingListener listener) {
        this.listener = listener;
    }

    public void init() {
        initialize();
    }

    @Override
    public int initialize() {
        return 0;
    }

    @Override
    public void dispose() {
        monitoring = false;
        listener.onAudioRoutingDestroyed();
    }

    @Override
    public void resetAudioRouting() {
    }

    @Override
    public void sendEvent(int event, int arg) {
    }

    @Override
    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        this.defaultToSpeaker = defaultToSpeaker;
    }

    @Override
    public boolean startMonitoring() {
        monitoring = true;
        return true;
    }

    @Override
    public void stopMonitoring() {
        monitoring = false;
    }
}
