// Stand-in for the live player SDK (com.nd.sdp.liveplay): the states of the device's connection.
package com.nd.sdp.liveplay.common.network.constants;

public enum ConnectivityStatus {
    UNKNOWN,
    WIFI_CONNECTED,
    MOBILE_CONNECTED,
    OFFLINE
}
