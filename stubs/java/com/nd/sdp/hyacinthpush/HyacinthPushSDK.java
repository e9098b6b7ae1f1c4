// Stand-in for the push SDK (com.nd.sdp.hyacinthpush), a third-party service: no push channel is on the device.
package com.nd.sdp.hyacinthpush;

public final class HyacinthPushSDK {
    private HyacinthPushSDK() {
    }

    /** The name of the device's push channel; none here. */
    public static String getSdkName() {
        return "";
    }
}
