package com.nd.android.sdp.netdisk.sdk.constants;

/**
 * Settings of the netdisk component that the whole part reads: whether its images may be fetched as webp
 * (component property webp_enable).
 */
public final class NetdiskGlobalParam {
    private static volatile boolean sWebpEnable;

    private NetdiskGlobalParam() {
    }

    public static void setWebpEnable(boolean webpEnable) {
        sWebpEnable = webpEnable;
    }

    public static boolean isWebpEnable() {
        return sWebpEnable;
    }
}
