package com.nd.android.coresdk.common.enumConst;

/**
 * The platforms that a user signs in from: the IM server's number of each and the name that messages carry in their
 * Support-Platform header.
 */
public enum Platform {
    UNKNOWN(0, "unknown"),
    ANDROID(1, "android"),
    IOS(2, "ios"),
    PC(3, "pc"),
    WEB(4, "web");

    private final int value;
    private final String desc;

    Platform(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /** The platform of the server's number; UNKNOWN for one it doesn't know. */
    public static Platform getType(int value) {
        for (Platform platform : values()) {
            if (platform.value == value) {
                return platform;
            }
        }
        return UNKNOWN;
    }
}
