package com.nd.module_im.im.util;

import android.view.View;

/**
 * The conversation list's header tip that asks the user to let the app run in the background, so that messages keep
 * arriving. The app's host keeps it running, so the header shows no tip.
 */
public final class BgPermissionHelper {
    private BgPermissionHelper() {
    }

    public static void initBgPrivilegeHeader(View header) {
    }
}
