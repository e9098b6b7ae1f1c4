package com.nd.sdp.uc.nduc.util;

import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;

/**
 * The mobile region codes as the uc pages show them ("+86"): the same region codes as the
 * wallet's (WalletRegionCodeUtil).
 */
public final class RegionCodeUtil {

    private RegionCodeUtil() {
    }

    /** The region code of the device's country, or "" when it has none. */
    public static String getRegionCodeStr() {
        return WalletRegionCodeUtil.getRegionCodeStr();
    }

    public static String getRegionCodeStr(int regionCode) {
        return WalletRegionCodeUtil.getRegionCodeStr(regionCode);
    }
}
