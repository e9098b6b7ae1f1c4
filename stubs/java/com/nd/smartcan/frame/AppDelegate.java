// Stand-in for the maker's frame SDK (com.nd.smartcan.frame): the application delegate that sets the frame up for
// the app; here it gives the frame (the REST client, the DAOs) the app's context.
package com.nd.smartcan.frame;

import android.app.Application;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

public class AppDelegate {
    private static final String TAG = "AppDelegate";
    private static volatile boolean sRetryAfterAssembled;

    public AppDelegate(Application application, boolean isContainer) {
        AppContextUtils.init(application);
    }

    /** Turns on the frame's prompt for answers 429 and 503 (Retry-After). */
    public static void addMafRetryAfterAssembleConfig() {
        sRetryAfterAssembled = true;
        Logger.i(TAG, "prompt for 429/503 answers on");
    }
}
