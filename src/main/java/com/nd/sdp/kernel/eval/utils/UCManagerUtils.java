/*
 * Returns the id of the user currently signed in, read from the shared UCManager instance.
 */
package com.nd.sdp.kernel.eval.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * UC manager tool.
 *
 */
public final class UCManagerUtils {

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
