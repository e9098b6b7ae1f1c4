package com.nd.android.censorsdk.common;

/**
 * The censor SDK's settings: the address of the sensitive-word server (service setting new_censor_url).
 */
public final class CensorSdkConfig {
    public static String NEW_BASE_URL;

    private CensorSdkConfig() {
    }
}
