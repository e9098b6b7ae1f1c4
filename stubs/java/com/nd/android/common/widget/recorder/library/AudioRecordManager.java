// Stand-in for the maker's audio recorder widget library (com.nd.android.common.widget.recorder.library), which no
// registry serves: the microphone and the player are devices; records from a button and plays a recording
// through android.media.MediaPlayer.
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.media.MediaPlayer;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;

public final class AudioRecordManager {
    private static MediaPlayer sPlayer;
    private static AudioRecordPlayerConfig sPlaying;

    private AudioRecordManager() {
    }

    public static AudioRecordTouchListener getTouchListener(AudioRecordConfig config) {
        return new AudioRecordTouchListener(config);
    }

    public static synchronized void play(Context context, final AudioRecordPlayerConfig config) {
        stopPlayer();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(config.getFilePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release(player);
                    config.getCallback().onPlayComplete();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            config.getCallback().onStopPlayer();
            return;
        }
        sPlayer = player;
        sPlaying = config;
        config.getCallback().onStartPlayer(player);
    }

    public static synchronized void stopPlayer() {
        AudioRecordPlayerConfig playing = sPlaying;
        if (sPlayer != null && release(sPlayer)) {
            playing.getCallback().onStopPlayer();
        }
    }

    private static synchronized boolean release(MediaPlayer player) {
        if (sPlayer != player) {
            return false;
        }
        sPlayer.release();
        sPlayer = null;
        sPlaying = null;
        return true;
    }
}
