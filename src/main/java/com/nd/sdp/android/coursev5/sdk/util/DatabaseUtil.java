package com.nd.sdp.android.coursev5.sdk.util;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Sets DBFlow up for the course database (V5).
 */
public final class DatabaseUtil {

    private static boolean sInited;

    private DatabaseUtil() {
    }

    /**
     * Inits DBFlow once; force inits it again (after the database was found missing).
     */
    public static synchronized void initDbFlow(Context context, boolean force) {
        if (sInited && !force) {
            return;
        }
        FlowManager.init(new FlowConfig.Builder(context).build());
        sInited = true;
    }
}
