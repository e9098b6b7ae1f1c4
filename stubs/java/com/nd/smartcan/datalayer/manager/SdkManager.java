// Stand-in for the maker's data-layer SDK (com.nd.smartcan.datalayer.manager): gives the data layer the app, the
// one that the app's start hands to AppContextUtils.init.
package com.nd.smartcan.datalayer.manager;

import android.app.Application;
import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    /** The app, or null before the start has handed it in. */
    public Application getApp() {
        Context context = AppContextUtils.getContext();
        return context instanceof Application ? (Application) context : null;
    }
}
