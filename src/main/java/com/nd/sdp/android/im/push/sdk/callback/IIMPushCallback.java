package com.nd.sdp.android.im.push.sdk.callback;

/**
 * What the push service tells the app: its state, the device's token and each message.
 */
public interface IIMPushCallback {
    void onPushShutdown();

    void onPushStatus(boolean status);

    void onPushDeviceToken(String token);

    void onPushMessage(IMPushMessage message);
}
