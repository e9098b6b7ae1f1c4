// Stand-in for the IM transport SDK (com.nd.sdp.im.transportlayer): the device of one of the user's logins.
package com.nd.sdp.im.transportlayer.aidl.instream;

public class DeviceInfo {
    private final String deviceName;
    private final String networkType;
    private final String version;
    private final int encrypt;
    private final int isAgent;

    public DeviceInfo(String deviceName, String networkType, String version, int encrypt, int isAgent) {
        this.deviceName = deviceName;
        this.networkType = networkType;
        this.version = version;
        this.encrypt = encrypt;
        this.isAgent = isAgent;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getVersion() {
        return version;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getIsAgent() {
        return isAgent;
    }
}
