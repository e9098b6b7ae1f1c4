package com.nd.qrcode.rbac;

/**
 * The permission check before a scan's result is handled. No permission service is configured for the QR-code
 * component (as for the vote's), so no address is on a list that needs the check, and a result goes on at once.
 */
public final class RBACHelper {
    private RBACHelper() {
    }

    public static boolean isNeedRBACIntercept(String url) {
        return false;
    }

    public static void checkRBACEnableScanResultIntercept(Runnable onAllowed, boolean isWhiteList,
                                                          RBACProcessListener listener) {
        onAllowed.run();
    }
}
