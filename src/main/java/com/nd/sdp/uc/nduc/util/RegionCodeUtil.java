package com.nd.sdp.uc.nduc.util;

import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;

/**
 * The mobile region codes as the uc pages show them ("+86"): the same region codes as the
 * wallet's (WalletRegionCodeUtil).
 */
public final class RegionCodeUtil {

    private RegionCodeUtil() {
    }

    /** The region code that the component's config gives a mobile by default (default_mobile_region_code), or "". */
    public static String getRegionCodeStr() {
        return ConfigPropertyHelper.getDefaultMobileRegionCode();
    }

    public static String getRegionCodeStr(int regionCode) {
        return WalletRegionCodeUtil.getRegionCodeStr(regionCode);
    }
}
