/*
 * Receives NDAudioPlayer events; onPlaying gets position and duration in milliseconds about once a
 * second while playing.
 */
package com.nd.hy.android.edu.multimedia.mediaplayer;

import android.media.MediaPlayer;

public interface OnAudioListener {
    void onStart();
    void onPrepared(MediaPlayer mediaPlayer);
    void onCompletion();
    void onError();
    void onStop();
    void onPause();
    void onPlaying(int current, int total);
}
