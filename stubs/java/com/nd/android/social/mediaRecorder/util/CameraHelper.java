// Plain stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves:
// what the recorder's stand-in camera (RecorderCommand) offers. It is always there and free, with a flash.
package com.nd.android.social.mediaRecorder.util;

import android.content.Context;

public final class CameraHelper {
    private CameraHelper() {
    }

    public static boolean checkIsHasCamera(Context context) {
        return true;
    }

    public static boolean checkIsCameraValid() {
        return true;
    }

    public static boolean checkIsFlashLightValid(Context context) {
        return true;
    }
}
