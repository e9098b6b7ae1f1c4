// Stand-in for the maker's audio recorder SDK (com.nd.android.social.audiorecorder), which no registry serves: the player of
// recordings (the device's media player); one plays at a time.
package com.nd.android.social.audiorecorder.util;

import android.media.MediaPlayer;

public final class RecordPlayerManager {
    private static final RecordPlayerManager INSTANCE = new RecordPlayerManager();
    private MediaPlayer player;
    private IOnAudioEnd onAudioEnd;
    private IPlayerListener playerListener;

    /** Told when a recording starts and stops playing. */
    public interface IPlayerListener {
        void onStopPlay(boolean isPlayComplete);

        void onStartPlay();

        void onPlayTimeChange(int playPosition, int totalTime);
    }

    public void setPlayerListener(IPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public synchronized boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays a recording (a file or an address); a recording that cannot be played stops at once. */
    public void playMusic(String path) {
        try {
            playMusic(path, mediaPlayer -> {
                if (playerListener != null) {
                    playerListener.onStopPlay(true);
                }
            });
            if (playerListener != null) {
                playerListener.onStartPlay();
            }
        } catch (java.io.IOException | RuntimeException e) {
            stopMusic();
        }
    }

    /** Told when a recording has played to its end. */
    public interface IOnAudioEnd {
        void onAudioEnd(String filePath);
    }

    public void setOnAudioEnd(IOnAudioEnd onAudioEnd) {
        this.onAudioEnd = onAudioEnd;
    }

    private RecordPlayerManager() {
    }

    public static RecordPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Plays the file, stopping what played before; the listener hears when it ends. */
    public synchronized void playMusic(String path, MediaPlayer.OnCompletionListener listener) throws java.io.IOException {
        stopMusic();
        player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnCompletionListener(mediaPlayer -> {
            if (listener != null) {
                listener.onCompletion(mediaPlayer);
            }
            if (onAudioEnd != null) {
                onAudioEnd.onAudioEnd(path);
            }
        });
        player.prepare();
        player.start();
    }

    public synchronized void stopMusic() {
        if (player != null) {
            if (playerListener != null) {
                playerListener.onStopPlay(false);
            }
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
            player = null;
        }
    }
}
