/* Stand-in for the RTC SDK's newer audio routing controller (the beta one), which the first commit lacks: like
   AudioRoutingController, it drives the audio device and is not rebuilt. */
package com.nd.rtc.client.internal;

import android.content.Context;

public class AudioRoutingController411 extends AudioRoutingController {
    public AudioRoutingController411(Context context, AudioRoutingListener listener) {
        super(context, listener);
    }
}
