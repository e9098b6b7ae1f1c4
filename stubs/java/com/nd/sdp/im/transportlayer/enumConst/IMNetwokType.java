// Stand-in for the IM transport SDK (com.nd.sdp.im.transportlayer): the kind of network that the device is on, as the
// IM login info names it.
package com.nd.sdp.im.transportlayer.enumConst;

public enum IMNetwokType {
    WIFI("wifi"),
    MOBILE("mobile"),
    UNKNOWN("unknown");

    private final String mDesc;

    IMNetwokType(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
