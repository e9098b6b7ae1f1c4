// Stand-in for the live player SDK (com.nd.sdp.liveplay): told when the network changes (what 1: a
// ConnectivityChanged event).
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveNetworkListener {
    void onNetworkChange(int what, Object event, String extra);
}
