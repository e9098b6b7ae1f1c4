/*
 * Wraps one MediaPlayer to play an audio URL, tracking its own state in currentState and reporting
 * to an OnAudioListener. open resets the player, sets the source and prepares it asynchronously,
 * and onPrepared then calls start, so playback begins without a further call. While playing, a
 * once-a-second TimerTask posts to a Handler, which passes the position and duration to onPlaying.
 * Pause, stop, completion and errors cancel that task, and release ends the Timer and drops the
 * player.
 */
package com.nd.hy.android.edu.multimedia.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class NDAudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnSeekCompleteListener {

    private final String TAG = "NDAudioPlayer_Android";

    /**
     * Plain state values compared with ==, not combined as bit flags; IDLE is the starting value.
     */
    public static final int MEDIA_PLAYER_STATE_ERROR = 0;
    public static final int MEDIA_PLAYER_STATE_IDLE = 1;
    public static final int MEDIA_PLAYER_STATE_PREPARING = 4;
    public static final int MEDIA_PLAYER_STATE_PREPARED = 8;
    public static final int MEDIA_PLAYER_STATE_STARTED = 16;
    public static final int MEDIA_PLAYER_STATE_PAUSED = 32;

    public MediaPlayer mediaPlayer;
    private String audioUrl;

    private PlayingTask playingTask;

    private OnAudioListener listener;

    private Context context;

    private int currentState = MEDIA_PLAYER_STATE_IDLE;
    /**
     * Shared by every progress task; it is cancelled only in release, so tasks can be scheduled
     * again after pause or stop until then.
     */
    private Timer playingTimer;



    /**
     * Registers this object as every MediaPlayer callback, so changes reported by the player reach
     * currentState and the listener.
     */
    public NDAudioPlayer(Context context) {
        this.playingTimer = new Timer();
        this.context = context;
        try {
            mediaPlayer = new MediaPlayer();
            // 设置播放的流类型为音乐
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置监听
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
    }

    /**
     * 回放
     */
    @SuppressWarnings("WeakerAccess")
    public void replay() {
        // While playing, this rewinds in place without changing state; otherwise it reopens the
        // last URL given to open, which prepares it again and starts it from onPrepared.
        Log.e(TAG, "replay");
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        } else {
            open(audioUrl);
        }
    }

    public boolean start() {
        Log.d(TAG, "start");
        // Only PREPARED or PAUSED may start; a second call while STARTED returns false and leaves
        // the running progress task alone.
        if (mediaPlayer != null && (currentState == MEDIA_PLAYER_STATE_PREPARED || currentState == MEDIA_PLAYER_STATE_PAUSED)) {
            mediaPlayer.start();
            currentState = MEDIA_PLAYER_STATE_STARTED;
            startPlayingTask();
            if (listener != null) {
                listener.onStart();
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean seekTo(int milliSeconds) {
        Log.d(TAG, "seekTo:" + milliSeconds);
        // Rejected only while IDLE or PREPARING or once released; the state is left unchanged.
        if (mediaPlayer != null && (currentState != MEDIA_PLAYER_STATE_IDLE && currentState != MEDIA_PLAYER_STATE_PREPARING)) {
            mediaPlayer.seekTo(milliSeconds);
        } else {
            return false;
        }
        return true;
    }

    public boolean pause() {
        Log.d(TAG, "pause");
        // Only a STARTED player pauses; cancelling the task stops onPlaying until start schedules
        // a new one.
        if (mediaPlayer != null && currentState == MEDIA_PLAYER_STATE_STARTED) {
            mediaPlayer.pause();
            currentState = MEDIA_PLAYER_STATE_PAUSED;
            cancelTask();
            if (listener != null) {
                listener.onPause();
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean stop() {
        Log.d(TAG, "stop");
        // Stops whatever the current state is. Afterwards the state is IDLE, so start returns
        // false until open is called again. In ERROR (the source could not be opened) the
        // MediaPlayer can't be stopped, so only the state is reset and the listener told.
        if (mediaPlayer != null) {
            if (currentState != MEDIA_PLAYER_STATE_ERROR) {
                mediaPlayer.stop();
            }
            currentState = MEDIA_PLAYER_STATE_IDLE;
            cancelTask();
            if (listener != null) {
                listener.onStop();
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean isPlaying() {
        Log.d(TAG, "isPlaying");
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void open(String url) {
        Log.e(TAG, "open audioUrl=" + url);
        this.audioUrl = url;
        try {
            // The reset is needed because setDataSource is only valid on an idle MediaPlayer, and
            // this one may hold an earlier source. If either call throws, the state becomes ERROR
            // and the listener is told through onError.
            mediaPlayer.reset();
            currentState = MEDIA_PLAYER_STATE_IDLE;
            mediaPlayer.setDataSource(url);
            prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
            currentState = MEDIA_PLAYER_STATE_ERROR;
            if (listener != null) {
                listener.onError();
            }
        }
    }

    private void prepare() {
        Log.d(TAG, "preparing");
        currentState = MEDIA_PLAYER_STATE_PREPARING;
        // Returns at once; onPrepared or onError later moves the state out of PREPARING, and until
        // then start and seekTo return false.
        mediaPlayer.prepareAsync();
    }

    private void startPlayingTask() {
        // Cancelling first keeps at most one task on the timer. A delay of 0 and a period of 1000
        // ms give one onPlaying right away, then one per second.
        cancelTask();
        playingTask = new PlayingTask();
        playingTimer.schedule(playingTask, 0, 1000);
    }

    private void cancelTask() {
        if (playingTask != null) {
            // A cancelled TimerTask cannot be scheduled again, so the reference is dropped and
            // startPlayingTask always builds a new one.
            playingTask.cancel();
            playingTask = null;
        }
    }

    /**
     * The TimerTask runs on the Timer's own thread; posting here moves the onPlaying call onto the
     * looper of the thread that created this player.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null && mediaPlayer != null) {
                listener.onPlaying(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            }
        }
    };

    private class PlayingTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    private void initMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.e(TAG, "onPrepared");
        // 准备开始
        currentState = MEDIA_PLAYER_STATE_PREPARED;
        if (listener != null) {
            listener.onPrepared(mp);
        }
        // The listener gets onPrepared and then onStart from this call.
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e(TAG, "onCompletion");
        // Back to IDLE, so start returns false and replay reopens the URL instead of seeking.
        currentState = MEDIA_PLAYER_STATE_IDLE;
        cancelTask();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.e(TAG, "onBufferingUpdate");
    }

    @Override
    public boolean onError(MediaPlayer mp, int i, int i1) {
        Log.e(TAG, "onError i=" + i + ", i1=" + i1);
        currentState = MEDIA_PLAYER_STATE_ERROR;
        cancelTask();
        if (listener != null) {
            listener.onError();
        }
        // Returning false makes MediaPlayer also call onCompletion, so the listener sees onError
        // followed by onCompletion and the state ends as IDLE.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onInfo i=" + what + ", i1=" + extra);
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.e(TAG, "onSeekComplete");
    }

    @SuppressWarnings("unused")
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * 释放对象
     */
    public boolean release() {
        Log.d(TAG, "release");
        cancelTask();
        // Timer.cancel ends its thread for good; with mediaPlayer null afterwards, start, pause,
        // stop and seekTo return false, and a second release returns false.
        playingTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = MEDIA_PLAYER_STATE_IDLE;
        } else {
            return false;
        }
        return true;
    }

    public void setListener(OnAudioListener listener) {
        this.listener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }

}
