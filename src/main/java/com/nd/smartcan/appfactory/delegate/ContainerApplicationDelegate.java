package com.nd.smartcan.appfactory.delegate;

import android.content.Context;

import com.nd.sdp.module.improc.ImProcUtils;

/** The quick-start ("mini") container process, in which AppFactory is not brought up. */
public final class ContainerApplicationDelegate {
    private ContainerApplicationDelegate() {
    }

    /** True when the current process is the app's mini process (a name ending in ":mini"). */
    public static boolean quickStart(Context context) {
        String name = ImProcUtils.getCurrentProcessName(context.getApplicationContext());
        return name != null && name.endsWith(":mini");
    }
}
