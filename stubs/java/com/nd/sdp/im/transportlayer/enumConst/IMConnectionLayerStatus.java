// Stand-in for the IM transport SDK (com.nd.sdp.im.transportlayer): the state of the connection to the IM server.
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMConnectionLayerStatus {
    Disconnected,
    Connecting,
    Connected
}
