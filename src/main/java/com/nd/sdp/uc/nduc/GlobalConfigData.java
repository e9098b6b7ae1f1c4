package com.nd.sdp.uc.nduc;

import com.nd.uc.account.bean.Org;

/**
 * What the component has found out once per run and keeps for later screens.
 */
public final class GlobalConfigData {

    /** Whether the institution has been checked for a single real organisation. */
    public static boolean sHasCheckedOnlyOrg;

    /** That organisation, or null when there is none (or it has not been checked). */
    public static Org sOnlyRealOrg;

    private GlobalConfigData() {
    }
}
