// Stand-in for the maker's audio recorder SDK (com.nd.android.social.audiorecorder), which no registry serves: stops the recording
// that plays.
package com.nd.android.social.audiorecorder.util;

import android.content.Context;

public final class AudioRecordHelper {
    private AudioRecordHelper() {
    }

    public static void stopCurrentAudioPlay(Context context) {
        RecordPlayerManager.getInstance().stopMusic();
    }
}
