package com.nd.sdp.nduc.base.util;

import com.nd.sdp.uc.agreement.utlis.NdUcClickUtils;

/**
 * Keeps a button from acting on repeated taps: the same window as the uc module's other click
 * checks (NdUcClickUtils).
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    public static boolean isAllowClick() {
        return NdUcClickUtils.isAllowClick();
    }

    public static void reset() {
        NdUcClickUtils.reset();
    }
}
