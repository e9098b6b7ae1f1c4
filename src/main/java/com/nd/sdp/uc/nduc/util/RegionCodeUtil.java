package com.nd.sdp.uc.nduc.util;

import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;

/**
 * The mobile region codes as the uc pages show them ("+86").
 */
public final class RegionCodeUtil {

    private RegionCodeUtil() {
    }

    /** The app's default region code, or "" when it sets none. */
    public static String getRegionCodeStr() {
        return ConfigPropertyHelper.getDefaultMobileRegionCode();
    }

    public static String getRegionCodeStr(int regionCode) {
        return "+" + regionCode;
    }
}
