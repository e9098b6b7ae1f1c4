// Stand-in for the maker's audio recorder widget library (com.nd.android.common.widget.recorder.library), which no
// registry serves: the microphone and the player are devices; the states of a playback, told to the app.
package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.media.MediaPlayer;

public class SensorPlayerCallback {
    protected final Context context;

    public SensorPlayerCallback(Context context) {
        this.context = context;
    }

    public void onStartPlayer(MediaPlayer mediaPlayer) {
    }

    public void onPlayComplete() {
    }

    public void onStopPlayer() {
    }
}
