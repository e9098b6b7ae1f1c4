/* Stand-in for the WebRTC library (org.webrtc), which no Maven Central package serves: the media engine is a device and is not rebuilt; this keeps the calls the RTC SDK makes, with no media. */
package org.webrtc;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
