package com.nd.android.coresdk.business.ip;

import com.nd.android.coresdk.common.enumConst.Platform;

/**
 * One of the user's logins on other devices.
 */
public class LoginDetailInfo {
    public String deviceName;
    public String networkType;
    public String version;
    public String encrypt;
    public String isAgent;
    public long loginTime;
    public String loginAddress;
    public Platform platform;
    public long pointId;
}
