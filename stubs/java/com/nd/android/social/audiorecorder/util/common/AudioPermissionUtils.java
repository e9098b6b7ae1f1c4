// Stand-in for the maker's audio recorder SDK (com.nd.android.social.audiorecorder), which no registry serves: whether the app may
// record (the microphone permission); where it may not, the system is asked and the caller hears "no".
package com.nd.android.social.audiorecorder.util.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class AudioPermissionUtils {
    private AudioPermissionUtils() {
    }

    public interface AudioPermissionCallback {
        void onCheckFinish(boolean hasPermission);
    }

    public static void asyncCheckAudioPermission(Activity activity, AudioPermissionCallback callback) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0x5051);
        }
        callback.onCheckFinish(granted);
    }
}
